/*
 * Runs under Robolectric so Android classes work on the JVM. It covers ActivityLifecycleHelper
 * relaying callbacks until unregister, WordSearchGrid rejecting a word that cannot fit, Logger's
 * priority filter, RssParser on a mixed feed, and the analytics labels logged when menu levels are
 * tapped. Logged output is read back through ShadowLog by tag, which is how the Logger and
 * analytics tests observe what was written.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.pionner.wordsearch.R;
import com.selvavex.two.mobidev.MainActivity;
import com.selvavex.two.mobidev.SplashActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Collects only the message text of each entry logged under the tag, in the order ShadowLog
     * returns them, so asserts can compare against a plain list.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void lifecycleEventsArriveInOrderUntilUnregister() {
        final List<String> events = new ArrayList<>();
        // Registered against the test Application, so it receives callbacks for the activities
        // Robolectric drives below.
        ActivityLifecycleHelper helper = new ActivityLifecycleHelper(RuntimeEnvironment.getApplication());
        helper.register(new ActivityLifecycleHelper.LifecycleListener() {
            @Override public void onActivityCreated(Activity a, Bundle b) { events.add("created"); }
            @Override public void onActivityStarted(Activity a) { events.add("started"); }
            @Override public void onActivityResumed(Activity a) { events.add("resumed"); }
            @Override public void onActivityPaused(Activity a) { events.add("paused"); }
            @Override public void onActivityStopped(Activity a) { events.add("stopped"); }
            @Override public void onActivityDestroyed(Activity a) { events.add("destroyed"); }
        });
        // setup runs create, start and resume; the explicit pause, stop and destroy complete the
        // cycle, giving six events in order.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        List<String> expected = List.of("created", "started", "resumed", "paused", "stopped", "destroyed");
        assertEquals(expected, events);

        // After unregister a second activity is driven up to pause; the list must stay exactly as
        // before, so any registration left behind would add entries.
        helper.unregister();
        Robolectric.buildActivity(SplashActivity.class).setup().pause();
        assertEquals(expected, events);
    }

    @Test
    public void aWordTwoLettersLongerThanTheGridIsNotPlaced() {
        // ELEPHANT has 8 letters against a side of 6, two more than a row, column or diagonal can
        // hold, so generateGrid must report failure.
        WordSearchGrid grid = new WordSearchGrid(6);
        grid.addWord("ELEPHANT");
        assertFalse(grid.generateGrid());
    }

    @Test
    public void loggerFiltersByMinimumPriorityUnlessBypassed() {
        // Minimum WARN: the INFO line is below it and dropped, the WARN line equals it and is
        // kept.
        Logger logger = new Logger(Log.WARN);
        logger.info("LoggerTest", "dropped");
        logger.warn("LoggerTest", "at minimum");
        // The trailing true bypasses the filter, letting a DEBUG line through despite the WARN
        // minimum.
        logger.println(Log.DEBUG, "LoggerTest", "bypassed", true);
        assertEquals(List.of("at minimum", "bypassed"), logs("LoggerTest"));
    }

    @Test
    public void rssParserReadsItemsAndSkipsUnknownTags() throws Exception {
        // The feed mixes cases the parser has to handle: a channel title and image that are not
        // items, an unknown nested media tag, a CDATA description with raw HTML, an entity-escaped
        // description, and an item without a guid.
        String feed = "<?xml version=\"1.0\"?>\n<rss version=\"2.0\"><channel>\n"
                + "<title>Feed</title><image><url>u</url><title>t</title></image>\n"
                + "<item><guid>g1</guid><title>One</title><link>http://a/1</link>"
                + "<media><media>x</media></media><pubDate>Mon, 1 Jan 2024</pubDate>"
                + "<description><![CDATA[<p>skip <img src=\"//img.test/1.png\"><font>Hello</font></p>]]></description></item>\n"
                + "<item><title>Two</title><description>&lt;img src=\"https://img.test/2.png\"&gt;"
                + "&lt;font&gt;A&lt;/font&gt;&lt;font&gt;B&lt;/font&gt;</description></item>\n"
                + "</channel></rss>";
        List<?> items = new RssParser().parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, items.size());
        FeedItem one = (FeedItem) items.get(0);
        FeedItem two = (FeedItem) items.get(1);
        // From the first description the parser keeps the img src, given an http: scheme because
        // it began with //, and the font text Hello, dropping the rest of the markup.
        assertEquals(List.of("g1", "One", "http://a/1", "Mon, 1 Jan 2024", "http://img.test/1.png", "Hello"),
                List.of(one.guid, one.title, one.link, one.pubDate, one.imageUrl, one.description));
        // The missing guid stays null, and the two font texts A and B are joined with a single
        // space.
        assertNull(two.guid);
        assertEquals(List.of("Two", "https://img.test/2.png", "A B"), List.of(two.title, two.imageUrl, two.description));
    }

    /**
     * h1000dp gives a screen tall enough for the ListView to lay out rows 2, 5 and 6, so
     * getChildAt returns real row views.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void tappedLevelIsLabelledForAnalytics() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs whatever the Play click posted before the list is queried.
        activity.findViewById(R.id.playBtn).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.menuList);
        for (int position : new int[] {2, 5, 6}) {
            list.performItemClick(list.getChildAt(position), position, position);
        }
        List<String> events = logs("FirebaseAnalytics");
        // Each tapped row must log its own label naming the level; passing the event list as the
        // failure message shows every label that was logged.
        assertTrue(events.toString(), events.contains("游戏难度界面 Countries关卡=已解锁，选择难度"));
        assertTrue(events.toString(), events.contains("游戏难度界面 Internet关卡=需要先解锁"));
        assertTrue(events.toString(), events.contains("游戏难度界面 Sport关卡=需要先解锁"));
    }
}
