/*
 * Drives the app's activities under Robolectric on a tall screen: splash to menu, the level list
 * with plays, stars and locks, share-to-unlock, the difficulty dialog, and GameActivity's finding,
 * scoring, timer, pause, game-over and level-complete paths. Games start directly from a fixed
 * word list through play and game, words are found with Player over the grid view, and time passes
 * only by idling the main looper, so every timing assert counts whole ticks. Progress lives in the
 * appPrefs SharedPreferences, which tests seed and read under keys such as Animals_score,
 * Car_stars and Sport_plays.
 */
package com.selvavex.two.mobidev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.view.View;
import android.widget.*;

import com.pionner.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

import app.wordsearch.GridPoint;
import app.wordsearch.WordEntry;

/** A grid of 6 holds 4 words for 4 * 6 * 2 = 48 s; the timer ticks on start, then every second. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ActivityFlowTest {
    /**
     * Ten words of 3 to 6 letters; a grid of 6 uses 4 of them, and eleventhFoundWordIsDrawn takes
     * the first ten as its base.
     */
    private static final String[] WORDS = {"CAT", "DOG", "COW", "GOAT", "LION", "HORSE", "SHEEP", "TIGER", "ZEBRA", "MONKEY"};

    /**
     * The preferences file and private mode (0) whose keys the activities are checked against, so
     * tests can seed and inspect saved progress.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appPrefs", 0);
    }

    /**
     * Extra keys are spelled as the difficulty dialog's intent carries them, including dificulty
     * for the grid size; the word array is cloned so each game gets its own copy.
     */
    private static ActivityController<GameActivity> play(int grid, String level) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("wordsArray", WORDS.clone()).putExtra("dificulty", grid).putExtra("currentLevel", level);
        return Robolectric.buildActivity(GameActivity.class, i).setup();
    }

    private static GameActivity game(int grid, String level) {
        return play(grid, level).get();
    }

    private static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the i-th child of the words list, or null past the end, which findAll uses to stop.
     */
    private static TextView listed(Activity a, int i) {
        return (TextView) ((LinearLayout) a.findViewById(R.id.wordsList)).getChildAt(i);
    }

    /**
     * The listed word is taken from the view's tag, not from its displayed text.
     */
    private static String word(Activity a, int i) {
        return (String) listed(a, i).getTag();
    }

    /**
     * A found word is marked by the strike-through paint flag, so this bit is the test's sign that
     * an entry was struck.
     */
    private static boolean struck(Activity a, int i) {
        return (listed(a, i).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    private static void find(Activity a, String word, boolean backwards) throws Exception {
        Player.find(a, a.findViewById(R.id.wordGrid), word, backwards);
    }

    /** Finds every listed word at once and returns their letters. */
    private static int findAll(Activity a) throws Exception {
        int letters = 0;
        for (int i = 0; listed(a, i) != null; i++) {
            find(a, word(a, i), false);
            // Every find happens at the same clock time, so callers can derive the score from this
            // letter total and the ticks idled beforehand.
            letters += word(a, i).length();
        }
        return letters;
    }

    /**
     * Robolectric keeps returning the last dialog shown even after it is dismissed, so tests check
     * isShowing or compare with assertSame; it is null only when no dialog has appeared.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog d) {
        return String.valueOf(shadowOf(d).getTitle());
    }

    private static int stars(Dialog d) {
        return ((RatingBar) d.findViewById(R.id.dialogStars)).getProgress();
    }

    /**
     * Idling after the click runs what the click posted, such as dismissing the dialog or starting
     * an activity.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the main looper's clock and runs every timer tick that falls due; this is the only
     * way time passes in these tests.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static View row(Activity m, int pos) {
        return ((ListView) m.findViewById(R.id.menuList)).getChildAt(pos);
    }

    /**
     * performItemClick hands the item listener the row view, the position and, here, the position
     * again as the id.
     */
    private static void clickRow(Activity m, int pos) {
        ((ListView) m.findViewById(R.id.menuList)).performItemClick(row(m, pos), pos, pos);
        ShadowLooper.idleMainLooper();
    }

    private static int icon(Activity a) {
        // Compares the icon by the resource id its drawable was created from, since the sound
        // button switches between resources.
        return shadowOf(((ImageView) a.findViewById(R.id.soundBtn2)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Consumes the next started intent, so two calls see two different starts;
     * peekNextStartedActivity is used where the intent must remain.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void splashPlayOpensMenu() {
        SplashActivity s = splash();
        s.findViewById(R.id.playBtn).performClick();
        assertEquals(MenuActivity.class.getName(), started(s));
    }

    @Test
    public void splashBestScoreDialogListsTheSevenLevels() {
        // Countries is the third level name, so its 345 must appear in row 2 and 0 in every other
        // row.
        prefs().edit().putInt("Countries_score", 345).commit();
        SplashActivity s = splash();
        s.findViewById(R.id.bestScoreBtn).performClick();
        Dialog d = latest();
        ListView scores = d.findViewById(R.id.scoreList);
        String[] names = s.getResources().getStringArray(R.array.levelsName);
        assertEquals(7, scores.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            View row = scores.getAdapter().getView(i, null, scores);
            assertEquals(names[i], text(row, R.id.textView));
            assertEquals(i == 2 ? "345" : "0", text(row, R.id.textView2));
        }
        click(d, R.id.okbtn);
        assertFalse(d.isShowing());
    }

    @Test
    public void splashReleasesItsSoundsWhenDestroyed() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // The sound pool is read from SplashActivity's private field, and its state from the
        // platform's PlayerBase.mState by reflection.
        Field pool = SplashActivity.class.getDeclaredField("soundPool"), state = Class.forName("android.media.PlayerBase").getDeclaredField("mState");
        pool.setAccessible(true);
        state.setAccessible(true);
        Object sounds = pool.get(c.get());
        c.pause().stop().destroy();
        assertEquals(0, state.get(sounds)); // PLAYER_STATE_RELEASED
    }

    @Test
    public void menuListShowsTitlesPlaysStarsAndLocks() {
        // Plays and stars are stored as strings; Car is row 1, and rows 3 onward show a lock while
        // no levels are unlocked.
        prefs().edit().putString("Car_plays", "3").putString("Car_stars", "4").commit();
        MenuActivity m = menu();
        String[] names = m.getResources().getStringArray(R.array.levelsName);
        for (int i = 0; i < 7; i++) {
            View r = row(m, i);
            assertEquals(names[i], text(r, R.id.itemTitle));
            assertEquals(i == 1 ? "Plays: 3" : "Plays: 0", text(r, R.id.playNo));
            assertEquals(i == 1 ? 4 : 0, ((RatingBar) r.findViewById(R.id.levelStars)).getProgress());
            assertEquals(i >= 3, ((ImageView) r.findViewById(R.id.levelLock)).getDrawable() != null);
        }
        // The share bar is visible while levels are still locked.
        assertEquals(View.VISIBLE, m.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void lockedLevelAsksToShareAndStartsNoGame() {
        MenuActivity m = menu();
        // Row 3 is the first locked row: tapping it only shows a toast, with no dialog and no
        // activity started.
        clickRow(m, 3);
        assertEquals(m.getString(R.string.share_to_unlock), ShadowToast.getTextOfLatestToast());
        assertNull(latest());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void shareUnlocksTheLevelsOnlyWhenShared() {
        MenuActivity m = menu();
        m.findViewById(R.id.share_fb).performClick();
        // The share goes out through startActivityForResult with request code 100; Robolectric
        // records it in both started lists, which is why assertSame holds.
        ShadowActivity.IntentForResult share = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(100, share.requestCode);
        assertSame(share.intent, shadowOf(m).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent text = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(m.getString(R.string.app_url), text.getStringExtra(Intent.EXTRA_TEXT));
        // A cancelled share leaves levelsUnlocked at 0 and the menu open; only RESULT_OK sets it
        // to 1 and restarts the menu.
        shadowOf(m).receiveResult(share.intent, Activity.RESULT_CANCELED, null); // not shared
        assertEquals(0, prefs().getInt("levelsUnlocked", 0));
        assertFalse(m.isFinishing());
        shadowOf(m).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(1, prefs().getInt("levelsUnlocked", 0));
        assertTrue(m.isFinishing());
        // Peeking keeps the intent for building the restarted menu, while started() then consumes
        // it to check its class.
        Intent again = shadowOf(m).peekNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started(m));
        MenuActivity m2 = Robolectric.buildActivity(MenuActivity.class, again).setup().get();
        // Once unlocked, no row has a lock drawable, the share bar is gone, and the last row opens
        // the difficulty dialog instead of a toast.
        for (int i = 0; i < 7; i++) assertNull(((ImageView) row(m2, i).findViewById(R.id.levelLock)).getDrawable());
        assertEquals(View.GONE, m2.findViewById(R.id.bottomLayout).getVisibility());
        clickRow(m2, 6);
        assertEquals(m2.getString(R.string.dificultyTitle), title(latest()));
    }

    @Test
    public void difficultyDialogStartsTheLevelWithFilteredWords() {
        MenuActivity m = menu();
        // Easy, normal and hard map to grid sizes 6, 8 and 12.
        int[] buttons = {R.id.easyBtn, R.id.normalBtn, R.id.hardBtn}, sizes = {6, 8, 12};
        for (int b = 0; b < 3; b++) {
            clickRow(m, 0);
            Dialog d = latest();
            click(d, buttons[b]);
            assertFalse(d.isShowing());
            Intent game = shadowOf(m).peekNextStartedActivity();
            assertEquals(GameActivity.class.getName(), started(m));
            assertEquals(sizes[b], game.getIntExtra("dificulty", 0));
            assertEquals("Animals", game.getStringExtra("currentLevel"));
            Set<String> allowed = new HashSet<>();
            for (String w : m.getResources().getStringArray(R.array.animals_words)) {
                // Expected words are the Animals entries strictly shorter than the grid size,
                // upper-cased with the English locale; comparing sets ignores order and
                // duplicates.
                if (w.length() < sizes[b]) allowed.add(w.toUpperCase(Locale.ENGLISH));
            }
            Set<String> words = new HashSet<>(Arrays.asList(game.getStringArrayExtra("wordsArray")));
            assertEquals(allowed, words);
        }
    }

    @Test
    public void findingAWordEitherWayStrikesScoresAndCountsIt() throws Exception {
        // Each word scores (48 minus ticks since the previous find) times its length; with a tick
        // at start, idle(10) gives 11 ticks, so a 3-letter word would score 37 * 3 = 111.
        GameActivity a = game(6, "Animals");
        String first = word(a, 0), second = word(a, 1);
        idle(10); // 11 ticks
        find(a, first, false);
        assertTrue(struck(a, 0));
        assertFalse(struck(a, 1));
        assertEquals("Score: " + (48 - 11) * first.length(), text(a, R.id.scoreTxt));
        assertEquals("1/4", text(a, R.id.foundedTxt));
        idle(5); // 5 ticks since the last find
        // backwards drags from the word's last letter to its first, and it still counts as found.
        find(a, second, true);
        assertTrue(struck(a, 1));
        int score = (48 - 11) * first.length() + (48 - 5) * second.length();
        assertEquals("Score: " + score, text(a, R.id.scoreTxt));
        assertEquals("2/4", text(a, R.id.foundedTxt));
        find(a, first, true); // found already: no points
        assertEquals("Score: " + score, text(a, R.id.scoreTxt));
        assertEquals("2/4", text(a, R.id.foundedTxt));
    }

    @Test
    public void dragThatIsNoWordChangesNothing() throws Exception {
        GameActivity a = game(6, "Animals");
        GridView g = a.findViewById(R.id.wordGrid);
        WordEntry w = Player.word(g, word(a, 0));
        GridPoint s = w.getStart(), e = w.getEnd();
        // a word's first two letters: no word is two letters long
        Player.drag(a, g, s, new GridPoint(s.x + Integer.signum(e.x - s.x), s.y + Integer.signum(e.y - s.y)));
        assertEquals("Score: 0", text(a, R.id.scoreTxt));
        assertEquals("0/4", text(a, R.id.foundedTxt));
        // Neither the strike-through nor the grid's found flag changes for any of the 4 words.
        for (int i = 0; i < 4; i++) assertFalse(struck(a, i) || Player.grid(g).getWord(i).isFound());
    }

    @Test
    public void timerRunsDownAndGridUsesTheAssetFont() throws Exception {
        GameActivity a = game(6, "Animals");
        ProgressBar bar = a.findViewById(R.id.timerBar);
        // Both start from the full 48 s; the label counts down and the bar counts up, one step per
        // idle second.
        int seconds = Integer.parseInt(text(a, R.id.timerTxt)), progress = bar.getProgress();
        idle(10);
        assertEquals(seconds - 10, Integer.parseInt(text(a, R.id.timerTxt)));
        assertEquals(progress + 10, bar.getProgress());
        assertEquals(48, bar.getMax());
        // The grid's private typeface field is compared with a typeface built from the same asset.
        Field font = GridView.class.getDeclaredField("typeface");
        font.setAccessible(true);
        assertEquals(Typeface.createFromAsset(a.getAssets(), "fonts/Chunkfive.otf"), font.get(a.findViewById(R.id.wordGrid)));
    }

    @Test
    public void pauseStopsTheTimerAndResumeGoesOnFromThere() {
        GameActivity a = game(6, "Animals");
        idle(10); // 37 whole seconds left
        String left = text(a, R.id.timerTxt);
        a.findViewById(R.id.pauseButton).performClick();
        Dialog pause = latest();
        assertEquals(a.getString(R.string.paused), title(pause));
        // While paused, 100 idle seconds leave the timer label unchanged.
        idle(100);
        assertEquals(left, text(a, R.id.timerTxt));
        // go_menu on the pause dialog resumes play: with 37 s left, the game-over dialog must not
        // appear after 36 idle seconds, only after 37.
        click(pause, R.id.go_menu);
        assertFalse(pause.isShowing());
        idle(36);
        assertSame(pause, latest());
        idle(1);
        assertEquals(a.getString(R.string.game_over), title(latest()));
    }

    @Test
    public void timerGoesOnWhenThePlayerComesBack() {
        ActivityController<GameActivity> c = play(6, "Animals");
        idle(10); // 37 whole seconds left
        String left = text(c.get(), R.id.timerTxt);
        // Stopping the activity halts the timer just as the pause dialog does; after restart it
        // must carry on from the same remaining time.
        c.pause().stop();
        idle(100);
        c.restart().start().resume();
        assertEquals(left, text(c.get(), R.id.timerTxt));
        idle(36);
        assertNull(latest());
        idle(1);
        assertNotNull("no game over", latest());
        assertEquals(c.get().getString(R.string.game_over), title(latest()));
    }

    @Test
    public void timeUpShowsGameOverWithMenuAndRestart() {
        GameActivity a = game(6, "Animals");
        // No dialog through 47 idle seconds; the 48th second brings game over, matching the 48 s a
        // grid of 6 gets.
        idle(47);
        assertNull(latest());
        idle(1);
        assertEquals(a.getString(R.string.game_over), title(latest()));
        click(latest(), R.id.go_menu);
        assertTrue(a.isFinishing());
        // go_menu after game over finishes the game without starting any activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        GameActivity b = game(8, "Car");
        // 96 idle seconds are enough for the grid-of-8 game to run out and show its game-over
        // dialog.
        idle(96);
        click(latest(), R.id.share_score);
        assertTrue(b.isFinishing());
        // On game over, share_score finishes this game and relaunches it with its own intent.
        assertSame(b.getIntent(), shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void levelCompleteSavesScoreStarsAndPlays() throws Exception {
        GameActivity a = game(6, "Animals");
        idle(3); // 4 ticks before the first find, none before the others
        // All four finds happen after 4 ticks: the first loses 4 * its length, the rest lose
        // nothing, so the score is 48 * letters - 4 * first length.
        int score = 48 * findAll(a) - 4 * word(a, 0).length();
        Dialog d = latest();
        assertEquals(a.getString(R.string.levelCompleted), title(d));
        assertEquals("Score: " + score, ((TextView) d.findViewById(R.id.scoreText)).getText().toString());
        // A first finish on a grid of 6 shows 2 stars; stars and plays are saved as strings, the
        // score as an int.
        assertEquals(2, stars(d));
        assertEquals(score, prefs().getInt("Animals_score", 0));
        assertEquals("2", prefs().getString("Animals_stars", null));
        assertEquals("1", prefs().getString("Animals_plays", null));

        click(d, R.id.share_score);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String said = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry the score between spaces along with the app URL.
        assertTrue(said, said.contains(" " + score + " ") && said.contains(a.getString(R.string.app_url)));
        click(d, R.id.go_menu);
        assertTrue(a.isFinishing());
        assertEquals(MenuActivity.class.getName(), started(a));
        // Each dialog button is clicked in turn on the same dialog; next_level relaunches the
        // current game's intent.
        click(d, R.id.next_level);
        assertSame(a.getIntent(), shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void starsFollowGridSizeAndDoubleOnlyForANewBest() throws Exception {
        // A stored best of 1,000,000 is not beaten, so Car keeps that score and a grid of 8 adds
        // its undoubled 2 stars to the stored 5, giving 7.
        prefs().edit().putInt("Car_score", 1_000_000).putString("Car_stars", "5").commit();
        findAll(game(8, "Car"));
        assertEquals(2, stars(latest()));
        assertEquals("7", prefs().getString("Car_stars", null));
        assertEquals(1_000_000, prefs().getInt("Car_score", 0));

        // Sport's first finish on a grid of 12 is a new best, so its stars double to 6, and plays
        // goes from none to 1.
        findAll(game(12, "Sport"));
        assertEquals(6, stars(latest()));
        assertEquals("6", prefs().getString("Sport_stars", null));
        assertEquals("1", prefs().getString("Sport_plays", null));
    }

    @Test
    public void eleventhFoundWordIsDrawn() throws Exception {
        // A grid of 12 gets an 11-word list set directly; the eleventh word must be findable and
        // the grid must then draw without throwing.
        GameActivity a = game(12, "Animals");
        GridView g = a.findViewById(R.id.wordGrid);
        String[] words = Arrays.copyOf(WORDS, 11);
        words[10] = "BEAR";
        g.setWords(words);
        g.fillGrid();
        WordEntry w = Player.grid(g).getWord(10);
        Player.drag(a, g, w.getStart(), w.getEnd());
        assertTrue(w.isFound());
        // Drawing on a real square bitmap must complete; any exception fails the test.
        g.draw(new Canvas(Bitmap.createBitmap(g.getWidth(), g.getWidth(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void gridMeasuresSquareWithoutAskingForAnotherLayout() {
        GridView g = game(6, "Animals").findViewById(R.id.wordGrid);
        // Width exactly 300 and height at most 900: the grid must measure square, taking 300 for
        // its height too.
        g.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        assertEquals(300, g.getMeasuredHeight());
        // Measuring must not itself request another layout pass.
        assertFalse(g.isLayoutRequested());
    }

    @Test
    public void soundButtonTogglesThePreferenceAndIcon() {
        // Platform icons for sound on and off; the sounds preference holds 1 for on and 0 for off.
        int on = android.R.drawable.ic_lock_silent_mode_off, off = android.R.drawable.ic_lock_silent_mode;
        GameActivity a = game(6, "Animals");
        assertEquals(on, icon(a));
        a.findViewById(R.id.soundBtn2).performClick();
        assertEquals(0, prefs().getInt("sounds", 1));
        assertEquals(off, icon(a));
        assertEquals(off, icon(game(6, "Animals"))); // a new round keeps it off
        a.findViewById(R.id.soundBtn2).performClick();
        assertEquals(1, prefs().getInt("sounds", 0));
        assertEquals(on, icon(a));
    }
}
