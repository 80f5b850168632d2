/*
 * Runs the app's ad wiring under Robolectric and checks it mostly through lines logged under the
 * FirebaseAnalytics tag: requests counts the lines built from one unit id, and count matches any
 * exact line. Each test drives an activity, the main looper's clock or an AdPlacementManager and
 * asserts those counts, listener events or views. Tests change the AdConfig held by this test's
 * AdManager before building the managers, holders or activities that use it. Timed behaviour is
 * checked by advancing ShadowLooper against AdManager's constants. The last tests cover
 * AdFileCache, StatsTracker's name cleanup and FirebaseDebugLogger's log format.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.google.android.gms.ads.AdView;
import com.pionner.wordsearch.R;
import com.selvavex.two.mobidev.MainActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The ad plug-in as the app joins it, and the trackers; the SDK stand-ins fill every request. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    /** The default config's unit ids as the tracker sanitizes them: UNIT + 1 banner, 2 interstitial, 3 native. */
    private static final String UNIT = "ca_app_pub_0000000000000000_100000000";

    /**
     * Each test gets a new application, so AdManager.getInstance builds a new instance and config
     * starts from AdConfig's defaults.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdConfig config = AdManager.getInstance(app).getConfig();
    /**
     * Listener results as "type:index", or "failed"; manager() appends to it.
     */
    private final List<String> events = new ArrayList<>();

    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Only exact matches count; a longer line holding the text is not counted.
     */
    private static int count(String line) {
        int n = 0;
        for (String l : log("FirebaseAnalytics")) {
            n += l.equals(line) ? 1 : 0;
        }
        return n;
    }

    /**
     * The unit id sits between a fixed prefix and suffix, so ids that share a prefix, such as UNIT
     * + 1 and UNIT + 2, are counted apart.
     */
    private static int requests(String unit) {
        return count("ADSDK_广告位 " + unit + "=请求");
    }

    private static AdConfig.AdItems items(String... ids) {
        // Every slot gets width 0 and height 250; items("a", "b") gives count 2 with a at index 0
        // and b at index 1.
        AdConfig.AdItem[] items = new AdConfig.AdItem[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = new AdConfig.AdItem(ids[i], 0, 250);
        }
        return new AdConfig.AdItems(items);
    }

    /** A placement manager on the current config, with its loads on, reporting loads to events. */
    private AdPlacementManager manager() {
        AdPlacementManager m = new AdPlacementManager(app);
        // All five switches are turned on, as AdManager.start does; pauseStopsLoadsUntilResume
        // shows a load makes no request while its switch is off.
        m.setBannerLoadEnabled(true);
        m.setInterstitialLoadEnabled(true);
        m.setNativeAdLoadEnabled(true);
        m.setNativeExpressLoadEnabled(true);
        m.setAppInstallLoadEnabled(true);
        m.setListener(new AdEventListener() {
            public void onAdLoaded(AdEvent e, int i) { events.add(e.type + ":" + i); }
            public void onAdFailedToLoad(AdEvent e, int i, String error) { events.add("failed"); }
            public void onAdOpened(AdEvent e, int i) { }
            public void onAdClicked(AdEvent e, int i) { }
            public void onAdClosed(AdEvent e, int i) { }
        });
        return m;
    }

    private static ViewGroup group(MainActivity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void startLoadsBannerThatMainActivityShows() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = group(a, R.id.bannerAdView).getChildAt(0);
        // One request for the default banner unit, and its AdView is the first child of the banner
        // container and shown.
        assertEquals(1, requests(UNIT + 1));
        assertTrue(banner instanceof AdView && banner.isShown());
    }

    @Test
    public void gameShowsNativeAdAndInterstitialAndReloadsClosedInterstitial() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Presses play, picks the first menu item and then the easy button in the dialog that
        // opens, as a player starting a game does.
        a.findViewById(R.id.playBtn).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = a.findViewById(R.id.menuList);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.easyBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(group(a, R.id.nativeAdView).getChildAt(0) instanceof AdView);
        assertEquals(1, requests(UNIT + 3));
        // No show line for the interstitial yet; two more seconds on the clock bring exactly one.
        assertEquals(0, count("ADSDK_广告位 " + UNIT + "2=显示"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, count("ADSDK_广告位 " + UNIT + "2=显示"));
        // A second interstitial request follows the show, from reloading the slot after it closes.
        assertEquals(2, requests(UNIT + 2));
    }

    @Test
    public void pauseStopsLoadsUntilResume() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AdManager ads = AdManager.getInstance(app);
        // Pausing turns every load switch off through AdManager.pause.
        c.pause();
        ads.loadNativeAd();
        ads.showInterstitialAd();
        assertEquals(0, requests(UNIT + 3));
        // The one interstitial request counted was made before the pause; showing while paused
        // adds none, and the native load makes no request.
        assertEquals(1, requests(UNIT + 2));
        c.resume();
        ads.loadNativeAd();
        ads.loadInterstitialAd();
        assertEquals(1, requests(UNIT + 3));
        // After resume the switches are on, so each explicit load adds one request.
        assertEquals(2, requests(UNIT + 2));
    }

    @Test
    public void reloadConfigKeepsUnchangedSlotsAndReplacesChangedOne() {
        config.interstitials = items("i0", "i1");
        config.nativeExpress = items("e0", "e1");
        config.appInstalls = items("a0", "a1");
        AdPlacementManager m = manager();
        // Loads, changes slot 1's ids and reloads the config; the second round loads what that emptied.
        for (int round = 0; round < 2; round++) {
            m.loadAllInterstitials();
            m.loadAllNativeExpress();
            m.loadAllAppInstalls();
            config.interstitials.items[1].adUnitId = "i2";
            config.nativeExpress.items[1].adUnitId = "e2";
            config.appInstalls.items[1].adUnitId = "a2";
            m.reloadConfig();
        }
        // Each old and new id is requested once: round one loads i0 and i1, reloadConfig keeps
        // slot 0 and empties slot 1, round two loads i2 there, and setting i2 again changes
        // nothing.
        for (String kind : new String[] {"i", "e", "a"}) {
            assertEquals(kind, 1, requests(kind + 0));
            assertEquals(kind, 1, requests(kind + 1));
            assertEquals(kind, 1, requests(kind + 2));
        }
    }

    /** Loads an app-install and a native-express ad and takes their views, as a screen showing them does. */
    private View[] shownViews(AdPlacementManager m) {
        m.loadAllAppInstalls();
        m.loadAllNativeExpress();
        return new View[] {m.getFirstAppInstallView(), m.getFirstNativeExpressView()};
    }

    private static void attach(MainActivity a, View[] views) {
        for (View v : views) {
            group(a, R.id.content_frame).addView(v);
        }
    }

    private static void assertRequests(int n) {
        // Both slots are checked together since shownViews loads and attaches them side by side.
        assertEquals(n, requests("appX"));
        assertEquals(n, requests("expX"));
    }

    @Test
    @Config(instrumentedPackages = "app.wordsearch")
    public void shownViewsAreReloadedOnceAfterMinShowTime() {
        config.appInstalls = items("appX");
        config.nativeExpress = items("expX");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        attach(a, shownViews(manager()));
        // 29 seconds, just under minShowTimeMillis: still only the first request.
        ShadowLooper.idleMainLooper(AdManager.minShowTimeMillis - 1000, TimeUnit.MILLISECONDS);
        assertRequests(1);
        // Two seconds more passes 30 seconds, so each view is reloaded.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertRequests(2);
        // Two more minutes add no request, so a shown view is reloaded once, not every 30 seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertRequests(2);
    }

    @Test
    @Config(instrumentedPackages = "app.wordsearch")
    public void hiddenViewsAreNotReloadedUntilShown() {
        config.appInstalls = items("appX");
        config.nativeExpress = items("expX");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = group(a, R.id.content_frame);
        // The views are added to invisible content, so they count as not shown.
        content.setVisibility(View.INVISIBLE);
        attach(a, shownViews(manager()));
        // Two minutes pass with no reload while hidden.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertRequests(1);
        content.setVisibility(View.VISIBLE);
        // The reload follows within a second once the content becomes visible.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertRequests(2);
    }

    @Test
    @Config(instrumentedPackages = "app.wordsearch")
    public void interstitialIsReadyUntilItExpires() {
        AdPlacementManager m = manager();
        m.loadAllInterstitials();
        // No second request: loadInterstitial(0) on a loaded slot does nothing.
        m.loadInterstitial(0);
        assertEquals(1, requests(UNIT + 2));
        assertTrue(m.isInterstitialReady(0) && m.hasValidInterstitial());
        // Indices -1 and 1 lie outside the single default slot and report not ready instead of
        // throwing.
        assertFalse(m.isInterstitialReady(-1) || m.isInterstitialReady(1));
        // After INTERSTITIAL_LIFETIME, an hour, the ad no longer counts, and loading the slot
        // again sends a new request.
        ShadowLooper.idleMainLooper(AdManager.INTERSTITIAL_LIFETIME, TimeUnit.MILLISECONDS);
        assertFalse(m.isInterstitialReady(0) || m.hasValidInterstitial());
        m.loadInterstitial(0);
        assertEquals(2, requests(UNIT + 2));
        assertTrue(m.isInterstitialReady(0));
    }

    @Test
    public void loadedSlotsAreNotRequestedAgain() {
        AdPlacementManager m = manager();
        for (int round = 0; round < 2; round++) {
            m.loadAllBanners();
            m.loadAllNativeAds();
            m.loadAllNativeExpress();
            m.loadAllAppInstalls();
            // Index 1 is past the one banner slot and -1 before native slot 0, so neither adds an
            // event.
            m.loadBanner(1);
            m.loadNativeAd(-1);
        }
        // One event each for banner, native and native express, all from round one; app installs
        // are checked by request count instead.
        assertEquals(List.of("1:0", "2:0", "3:0"), events);
        assertEquals(1, requests(UNIT + 5));
    }

    @Test
    public void slotsAnswerForThemselvesAndHaveNoViewBeforeTheirAd() {
        config.banners = items("b0", "b1");
        config.appInstalls = items("appX");
        config.nativeExpress = items("expX");
        AdPlacementManager m = manager();
        // A slot has no view until it has loaded an ad.
        assertNull(m.getAppInstallView(0));
        assertNull(m.getNativeExpressView(0));
        m.loadAllBanners();
        // Each banner slot reports under its own index.
        assertEquals(List.of("1:0", "1:1"), events);
    }

    @Test
    public void nativeAdHolderLoadsFromBannerConfigAndNextButtonLoadsAnother() {
        config.bannerConfig = new AdConfig.SlotConfig(1, "fbBanner");
        NativeAdHolder h = new NativeAdHolder(app);
        h.loadConfig();
        h.loadAd();
        ShadowLooper.idleMainLooper();
        // The ids are the plug-in's own R class, so the holder's layout holds plug-in views.
        View next = h.container.findViewById(com.bestgo.adsplugin.R.id.ads_plugin_native_next);
        View progress = h.container.findViewById(com.bestgo.adsplugin.R.id.ads_plugin_pb);
        // The first load is request 1, so the clicks bring counts 2 and 3; after each, next is
        // visible again and the progress bar gone.
        for (int n = 2; n <= 3; n++) {
            next.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(n, requests("fbBanner"));
            assertEquals(n, count("ADSDK_广告位 fbBanner=加载成功"));
            assertEquals(View.VISIBLE, next.getVisibility());
            assertEquals(View.GONE, progress.getVisibility());
        }
    }

    @Test
    @Config(instrumentedPackages = "app.wordsearch")
    public void nativeAdHolderLoadsOnlyWhenEnabledAndNotWaitingForAnAnswer() {
        config.bannerConfig = new AdConfig.SlotConfig(0, "fbBanner");
        NativeAdHolder h = new NativeAdHolder(app);
        h.loadConfig();
        h.loadAd();
        // enabled 0 keeps the holder from requesting at all.
        assertEquals(0, requests("fbBanner"));
        config.bannerConfig.enabled = 1;
        h.loadConfig();
        h.loadAd();
        h.loading = true; // as if that request were never answered
        // With the holder marked as waiting, this load sends nothing, keeping the count at 1.
        h.loadAd();
        assertEquals(1, requests("fbBanner"));
        // After minLoadIntervalMillis the unanswered request may be sent again.
        ShadowLooper.idleMainLooper(AdManager.minLoadIntervalMillis, TimeUnit.MILLISECONDS);
        h.loadAd();
        assertEquals(2, requests("fbBanner"));
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void splashNativeAdHolderReadsSplashConfig() throws Exception {
        // enabled 2 is not 1, so the holder reads the ad as off while still taking the unit id.
        config.splashConfig = new AdConfig.SlotConfig(2, "fbSplash");
        SplashNativeAdHolder h = new SplashNativeAdHolder(app);
        h.loadConfig();
        assertEquals(false, field(h, "adEnabled"));
        assertEquals("fbSplash", field(h, "adUnitId"));
        config.splashConfig.enabled = 1;
        h.loadConfig();
        assertEquals(true, field(h, "adEnabled"));
    }

    @Test
    public void adFileCacheHandsOutNewestFreshFileOnce() {
        AdFileCache.packageName = app.getPackageName();
        File dir = new File("/data/data/" + app.getPackageName() + "/adCache/facebook/adPluginTest/p");
        File created = dir;
        // created climbs to the topmost missing directory, so finally deletes only what this test
        // created.
        while (!created.getParentFile().exists()) {
            created = created.getParentFile();
        }
        try {
            delete(dir);
            long now = System.currentTimeMillis();
            for (String name : new String[] {"stale", "older", "newest"}) {
                AdFileCache.saveCachedFile(name, "adPluginTest", "p", name + "-ad");
            }
            // stale is two hours old and older ten minutes; a count of 2 shows the two-hour file
            // is not counted.
            new File(dir, "stale").setLastModified(now - 2 * 3600_000L);
            new File(dir, "older").setLastModified(now - 600_000L);
            assertEquals(2, AdFileCache.countRecentFiles("adPluginTest", "p"));
            // The newest fresh file is handed out first, and the stale one is deleted.
            CachedAd ad = AdFileCache.takeCachedAd("adPluginTest", "p");
            assertEquals("newest", ad.fileName);
            assertEquals("newest-ad", ad.content);
            assertFalse(new File(dir, "stale").exists());
            assertEquals("older", AdFileCache.takeCachedAd("adPluginTest", "p").fileName);
            // Both fresh files are taken, so a third take returns null until markFileFree releases
            // one.
            assertNull(AdFileCache.takeCachedAd("adPluginTest", "p"));
            AdFileCache.markFileFree("newest");
            assertEquals("newest", AdFileCache.takeCachedAd("adPluginTest", "p").fileName);
            AdFileCache.deleteCachedFile("older", "adPluginTest", "p");
            assertEquals(1, AdFileCache.countRecentFiles("adPluginTest", "p"));
        } finally {
            // Releases both names so no file is left marked as taken after the test.
            AdFileCache.markFileFree("newest");
            AdFileCache.markFileFree("older");
            delete(created);
        }
    }

    private static void delete(File f) {
        // Children go first, since File.delete fails on a directory that is not empty; listFiles
        // is null for a plain file.
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    @Test
    public void statsTrackerSendsEventWithValidNamesAndCutValue() {
        // 150 characters, of which the logged line keeps the first 100.
        String value = "v".repeat(150);
        StatsTracker.getInstance(app).sendEvent("1 游戏-首页", "best score/" + "x".repeat(40), value);
        // The category gains a K before its leading digit and its space and hyphen become
        // underscores; the 51-character label becomes best_score_ plus 29 x, 40 characters.
        assertEquals(1, count("K1_游戏_首页 best_score_" + "x".repeat(29) + "=" + value.substring(0, 100)));
    }

    @Test
    public void trackEventSendsInstallOnlyTheFirstTime() {
        // getInstance first, so install is logged once before the two trackers, and neither logs
        // it again.
        StatsTracker.getInstance(app);
        new StatsTracker(app).trackEvent("Menu", "play");
        new StatsTracker(app).trackEvent("Menu", "play");
        assertEquals(1, count("Statistics action=install"));
        assertEquals(2, count("Menu action=play"));
    }

    @Test
    public void firebaseDebugLoggerLogsWhatItIsSent() {
        BaseTracker t = new FirebaseDebugLogger();
        t.sendActionEvent("a", "b");
        t.sendEvent("c", "d", "e");
        t.sendLongEvent("f", "g", 1);
        t.sendValueEvent("h", 2);
        // Each send call reaches FirebaseDebugLogger's log method through BaseTracker, giving
        // name=value, with param,value after the = for the three-argument forms.
        assertEquals(List.of("a=b", "c=d,e", "f=g,1", "h=2"), log("DebugFireBase"));
    }
}
