/*
 * Drives MainActivity under Robolectric through its start screen, best-score dialog, level list,
 * difficulty dialog and game rounds, and checks views, toasts, dialogs, started intents and the
 * "appPrefs" preferences. Each test first calls launch(), which sets the shared main field that
 * every view helper reads, so launch must come before the others. Time moves only when the main
 * looper is idled for a span, and that is what drives the 2 s loading view and the clock that
 * ticks each second. Words are found through Player, which reads the grid's words and drags a
 * touch across them.
 */
package com.selvavex.two.mobidev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pionner.wordsearch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.wordsearch.GameFragment;
import app.wordsearch.WordSearchGrid;

/**
 * The fragment flow, from MainActivity, played as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    /**
     * Null until launch() runs. sharingUnlocksTheLevels replaces it with the restarted activity,
     * and later helpers then read the new one.
     */
    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void start() {
        // The file where scores, stars, plays, the unlock count and the sound setting are checked.
        // Values put here before launch() are already there when the activity builds its views.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appPrefs", 0);
    }

    private MainActivity launch() {
        // setup() runs create, start and resume, so the start screen's views exist when this
        // returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private ListView play() {
        main.findViewById(R.id.playBtn).performClick();
        // The click commits the menu fragment through the looper. Idling runs that commit, so
        // menuList can be found on return.
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.menuList);
    }

    private static void tap(ListView list, int position) {
        // The position doubles as the row id. getChildAt indexes laid-out rows, so it matches the
        // adapter position only while the list sits at its top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Starts a round of the given level with a difficulty button and waits out the loading view. */
    private GridView game(int level, int button) {
        tap(play(), level);
        // The latest dialog is the difficulty dialog opened by tapping the level.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Two seconds runs out the loading view, and the clock's first tick comes at its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main.findViewById(R.id.wordGrid);
    }

    private void findAll(GridView grid) throws Exception {
        WordSearchGrid words = Player.grid(grid);
        // Each word is dragged start to end in grid order, and the last find completes the level.
        for (int i = 0; i < words.getWordCount(); i++) {
            Player.find(main, grid, words.getWord(i).getText(), false);
        }
    }

    /**
     * Gives the sum used for an expected score, since each find scores the time left times the
     * word's length.
     */
    private int wordLengths(GridView grid) throws Exception {
        int total = 0;
        WordSearchGrid words = Player.grid(grid);
        for (int i = 0; i < words.getWordCount(); i++) {
            total += words.getWord(i).length();
        }
        return total;
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startScreenShowsPlayAndBestScore() {
        launch();
        assertTrue(main.findViewById(R.id.playBtn).isShown());
        assertEquals("Play", text(R.id.playBtn));
        assertEquals("Best scores", text(R.id.bestScoreBtn));
    }

    @Test
    public void bestScoreListsEachLevelsSavedScore() {
        // The score is an int keyed "<level>_score", while plays and stars below are strings.
        prefs.edit().putInt("Countries_score", 120).apply();
        launch().findViewById(R.id.bestScoreBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.scoreList);
        // There are seven level rows. Row 2 is Countries, and row 6 has no saved score, so it
        // shows "0".
        assertEquals(7, list.getAdapter().getCount());
        Map<?, ?> countries = (Map<?, ?>) list.getAdapter().getItem(2);
        assertEquals("Countries", countries.get("levelName"));
        assertEquals("120", countries.get("levelScore"));
        assertEquals("0", ((Map<?, ?>) list.getAdapter().getItem(6)).get("levelScore"));
        // The OK button closes the dialog.
        dialog.findViewById(R.id.okbtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void levelListShowsIconsPlaysStarsAndLocks() {
        prefs.edit().putString("Car_plays", "3").putString("Car_stars", "4").apply();
        launch();
        ListView list = play();
        // Row 1 is the Car level. Its icon and the icon's backing panel come from separate
        // drawables.
        View car = list.getChildAt(1);
        ImageView icon = car.findViewById(R.id.imageView1);
        assertEquals(R.drawable.ic_car, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_car_back,
                shadowOf(((LinearLayout) icon.getParent()).getBackground()).getCreatedFromResId());
        assertEquals("Car", ((TextView) car.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals("Plays: 3", ((TextView) car.findViewById(R.id.playNo)).getText().toString());
        assertEquals(4, ((RatingBar) car.findViewById(R.id.levelStars)).getProgress());
        // With nothing shared, row 2 has no lock image and row 3 has one.
        assertNull(((ImageView) list.getChildAt(2).findViewById(R.id.levelLock)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(3).findViewById(R.id.levelLock)).getDrawable());
    }

    @Test
    public void lockedLevelAsksToShareAndStartsNoGame() {
        launch();
        // Tapping a locked row only shows a toast: no difficulty dialog opens and no game fragment
        // is added.
        tap(play(), 3);
        assertEquals("Share the app to unlock this level", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
    }

    @Test
    public void sharingUnlocksTheLevels() {
        launch();
        play();
        main.findViewById(R.id.share_fb).performClick();
        // The share button starts a chooser for a result, and the wrapped intent carries the app
        // URL as its text.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_url), share.getStringExtra(Intent.EXTRA_TEXT));

        // A RESULT_OK answer raises levelsUnlocked to 1, then the activity finishes and starts
        // itself again. The test builds the new activity from that restart intent.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(1, prefs.getInt("levelsUnlocked", 0));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ListView list = play();
        assertNull(((ImageView) list.getChildAt(3).findViewById(R.id.levelLock)).getDrawable());
        // Once unlocked, the bottom bar holding the share button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void difficultyPicksGridSizeAndShortEnoughWords() throws Exception {
        launch();
        List<String> animals = Arrays.asList(main.getResources().getStringArray(R.array.animals_words));
        // Each pair is a difficulty button and its grid side: easy 6, normal 8, hard 12.
        int[][] choices = {{R.id.easyBtn, 6}, {R.id.normalBtn, 8}, {R.id.hardBtn, 12}};
        for (int[] choice : choices) {
            GridView grid = game(0, choice[0]);
            assertEquals(choice[1], Player.grid(grid).getSize());
            LinearLayout labels = main.findViewById(R.id.wordsList);
            // A round lists side minus two words: 4, 6 or 10.
            assertEquals(choice[1] - 2, labels.getChildCount());
            for (int i = 0; i < labels.getChildCount(); i++) {
                String word = (String) labels.getChildAt(i).getTag();
                // Each label's tag must be shorter than the grid side and, lowercased, appear in
                // the animals word array.
                assertTrue(word, word.length() < choice[1] && animals.contains(word.toLowerCase()));
                // Player.word throws an AssertionError if the tagged word is not placed on the
                // grid.
                Player.word(grid, word);
            }
            // The menu button returns to the level list, so the next pass can tap level 0 again.
            main.findViewById(R.id.menuButton).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void findingAWordStrikesItAndScoresTheTimeLeft() throws Exception {
        launch();
        tap(play(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.easyBtn).performClick();
        // One second in, the loading view still covers the round and the timer text is empty.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_view).getVisibility());
        assertEquals("", text(R.id.timerTxt));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
        GridView grid = main.findViewById(R.id.wordGrid);
        // The clock started when loading ended, and five more seconds add ticks at 1 through 5 s.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        LinearLayout labels = main.findViewById(R.id.wordsList);
        TextView label = (TextView) labels.getChildAt(0);
        String word = (String) label.getTag();
        // A drag that starts and ends on the same cell finds nothing, so the count stays 0/4.
        Player.drag(main, grid, Player.word(grid, word).getStart(), Player.word(grid, word).getStart());
        assertEquals("0/4", text(R.id.foundedTxt));
        // Dragging from the last letter to the first also finds the word.
        Player.find(main, grid, word, true);
        assertTrue((label.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Budget 4 words x 12 s; the clock ticked at 0 s and then each second: 6 ticks.
        assertEquals("Score: " + (48 - 6) * word.length(), text(R.id.scoreTxt));
        assertEquals("1/4", text(R.id.foundedTxt));
        // The hint text shows the word just found.
        assertEquals(word, text(R.id.hintText));
    }

    @Test
    public void levelCompleteSavesTheBestScoreAndOpensTheDialogs() throws Exception {
        launch();
        GridView grid = game(0, R.id.normalBtn);
        // Every word is found at once, right after game() returns at the 2 s mark.
        findAll(grid);
        // Budget 6 words x 16 s: the first find comes at the clock's first tick, the others at none.
        int score = 96 * wordLengths(grid) - Player.grid(grid).getWord(0).length();
        assertEquals(score, prefs.getInt("Animals_score", 0));
        // The same score is also stored under "Animals8".
        assertEquals(score, prefs.getInt("Animals8", 0));
        // A new best score earns "4" stars on this first play.
        assertEquals("4", prefs.getString("Animals_stars", ""));
        assertEquals("1", prefs.getString("Animals_plays", ""));

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The result dialog is second to last, because the rate dialog opens after it.
        Dialog result = dialogs.get(dialogs.size() - 2);
        assertEquals("Level completed!", dialogText(result, R.id.title));
        assertEquals("Score: " + score, dialogText(result, R.id.scoreText));
        assertEquals("Best score: " + score, dialogText(result, R.id.bestscoreTxt));

        // The share button starts a chooser, and its wrapped text is the shareScoreText format
        // filled with the score and the app URL.
        result.findViewById(R.id.share_score).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.shareScoreText, score, main.getString(R.string.app_url)),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // No store app answers, a browser does: the rate dialog opens the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws. Only this
        // web intent is registered, so it is the one the rate button can launch.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pionner.wordsearch"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.layout_play_store).performClick();
        // The rate dialog closes after opening the page.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(rate.isShowing());
    }

    @Test
    public void anUnbeatenScoreEarnsSingleStarsAndNextStartsANewRound() throws Exception {
        // Seeds a best score no round can reach, so every result here is unbeaten.
        prefs.edit().putInt("Animals_score", 1000000).apply();
        launch();
        GridView grid = game(0, R.id.easyBtn);
        findAll(grid);
        assertEquals("1", prefs.getString("Animals_stars", ""));
        // An unbeaten score leaves the saved best unchanged.
        assertEquals(1000000, prefs.getInt("Animals_score", 0));
        int shown = ShadowDialog.getShownDialogs().size();
        // next_level sits on the result dialog, which is second to last. The same GridView then
        // holds the new round, so findAll(grid) can be reused.
        ShadowDialog.getShownDialogs().get(shown - 2).findViewById(R.id.next_level).performClick();
        assertEquals("Score: 0", text(R.id.scoreTxt));
        assertEquals("0/4", text(R.id.foundedTxt));

        findAll(grid);
        // The second completed round, still unbeaten, stores "2" for both stars and plays.
        assertEquals("2", prefs.getString("Animals_stars", ""));
        assertEquals("2", prefs.getString("Animals_plays", ""));
        // The rate dialog opens only on the first success.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // go_menu on this round's result dialog removes the game fragment and shows the level
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_menu).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
        assertTrue(main.findViewById(R.id.menuList).isShown());
    }

    @Test
    public void pauseStopsTheTimerUntilContinue() {
        launch();
        game(0, R.id.easyBtn);
        // Three seconds of clock run before pausing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String left = text(R.id.timerTxt);
        ProgressBar bar = main.findViewById(R.id.timerBar);
        int ticks = bar.getProgress();
        main.findViewById(R.id.pauseButton).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertEquals("Paused", dialogText(pause, R.id.title));
        // Ten paused seconds change neither the shown time nor the bar.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(left, text(R.id.timerTxt));
        assertEquals(ticks, bar.getProgress());
        // On the pause dialog, go_menu continues the round and closes the dialog.
        pause.findViewById(R.id.go_menu).performClick();
        assertFalse(pause.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after continuing, the shown seconds drop by one while the bar gains two
        // ticks.
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(text(R.id.timerTxt)));
        assertEquals(ticks + 2, bar.getProgress());
    }

    /** Opens a round of the first level on the easy grid and stays 1 s into its 2 s loading view. */
    private void loading() {
        // Same steps as game(), but the looper is idled only halfway through the loading view.
        launch();
        tap(play(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.easyBtn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void pauseDuringLoadingHoldsTheClockAndContinueResumesTheLoading() {
        loading();
        // Pausing during loading keeps the loading from ending: two seconds later the timer text
        // is still empty.
        main.findViewById(R.id.pauseButton).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", text(R.id.timerTxt));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_menu).performClick();
        // From continue, 3.5 s passes the ticks at 2 s and 3 s but stops before the one at 4 s.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The loading ends 2 s after continue; the clock ticks then and 1 s later.
        assertEquals(2, ((ProgressBar) main.findViewById(R.id.timerBar)).getProgress());
    }

    @Test
    public void leavingDuringLoadingStartsNoClock() {
        loading();
        main.onBackPressed();
        // Sixty seconds is longer than the easy round's 48 s budget, yet no game-over dialog
        // appears.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
        // The latest dialog is still the difficulty dialog, which is already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timeUpOffersRestartAndMenu() {
        launch();
        game(0, R.id.easyBtn);
        // The easy budget is 4 words × 12 s = 48 s from the first tick, so 49 s reaches time up.
        ShadowLooper.idleMainLooper(49, TimeUnit.SECONDS);
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("Game over", dialogText(over, R.id.title));
        // On the game-over dialog the share_score button restarts the round and closes the dialog.
        over.findViewById(R.id.share_score).performClick();
        assertFalse(over.isShowing());
        assertEquals("Score: 0", text(R.id.scoreTxt));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The bar shows one tick at the restart and one a second later.
        assertEquals(2, ((ProgressBar) main.findViewById(R.id.timerBar)).getProgress());

        // Another 48 s runs the restarted round out, so a new game-over dialog offers go_menu.
        ShadowLooper.idleMainLooper(48, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.go_menu).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
    }

    @Test
    public void restartButtonStartsANewRoundAtOnce() throws Exception {
        launch();
        GridView grid = game(0, R.id.easyBtn);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // One word is found 3 s into the clock, so the count is 1/4 before the restart.
        Player.find(main, grid, Player.grid(grid).getWord(0).getText(), false);
        ProgressBar bar = main.findViewById(R.id.timerBar);
        assertEquals("1/4", text(R.id.foundedTxt));
        main.findViewById(R.id.restartButton).performClick();
        assertEquals("Score: 0", text(R.id.scoreTxt));
        assertEquals("0/4", text(R.id.foundedTxt));
        // Right after the restart the bar reads zero, and ticks come back within a second.
        assertEquals(0, bar.getProgress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(bar.getProgress() > 0);
        // The first label is no longer struck through in the new round.
        assertEquals(0, ((TextView) ((LinearLayout) main.findViewById(R.id.wordsList)).getChildAt(0)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void restartDuringLoadingRunsOneClock() {
        loading();
        // Restarting 1 s into the loading starts the clock at once.
        main.findViewById(R.id.restartButton).performClick();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        // One tick at the restart and one each second after it.
        assertEquals(4, ((ProgressBar) main.findViewById(R.id.timerBar)).getProgress());
    }

    @Test
    public void soundButtonTogglesTheSoundsPreference() throws Exception {
        launch();
        game(0, R.id.easyBtn);
        GameFragment fragment = (GameFragment) main.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT");
        // soundPool is private, so it is read by reflection to check which sounds played.
        Field field = GameFragment.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool sounds = (SoundPool) field.get(fragment);
        ImageView button = main.findViewById(R.id.soundBtn2);
        // With the default setting of 1, the button shows voice_off; the first click stores 0 and
        // shows voice_on.
        assertEquals(R.drawable.voice_off, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertEquals(0, prefs.getInt("sounds", 1));
        assertEquals(R.drawable.voice_on, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Clears earlier plays so only the restart click's sound is checked.
        shadowOf(sounds).clearPlayed();
        main.findViewById(R.id.restartButton).performClick();
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.button));

        button.performClick();
        assertEquals(1, prefs.getInt("sounds", 0));
        main.findViewById(R.id.restartButton).performClick();
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.button));
    }

    @Test
    public void backLeavesTheGameForTheListAndTheListForTheStart() {
        launch();
        game(0, R.id.easyBtn);
        // Back from the game removes the game fragment and returns to the level list.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT"));
        assertTrue(main.findViewById(R.id.menuList).isShown());
        // A second back removes the menu fragment and shows the start screen.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MENU_FRAGMENT"));
        assertTrue(main.findViewById(R.id.playBtn).isShown());
    }

    @Test
    public void everyFoundWordIsMarkedHalfTransparent() throws Exception {
        launch();
        GridView grid = game(0, R.id.hardBtn);
        findAll(grid);
        // The grid is drawn onto a square bitmap so the canvas shadow records each path it paints.
        Canvas canvas = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getWidth(), Bitmap.Config.ARGB_8888));
        grid.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The hard grid holds 12 - 2 = 10 words, and each found word paints one path.
        assertEquals(10, drawn.getPathPaintHistoryCount());
        for (int i = 0; i < 10; i++) {
            // The top byte of the color is alpha, and 0x80 is about half opaque.
            assertEquals(0x80, drawn.getDrawnPathPaint(i).getColor() >>> 24);
        }
    }
}
