/*
 * Runs one timed round of a word-search game. It shuffles the level's word list, puts the first
 * gridSize - 2 words into the grid view and lists them as labels beside it. A two-second loading
 * countdown starts the round clock, which lasts the word count times twice the grid size, in
 * seconds. Each word the grid reports as selected and that matches a label strikes the label and
 * adds points scaled by the clock time left. The last match saves scores and stars to shared
 * preferences and opens the level-complete dialog. Every dialog stops the clocks first.
 */
package app.wordsearch;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pionner.wordsearch.R;
import com.selvavex.two.mobidev.GridView;
import com.selvavex.two.mobidev.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself both as the grid's change listener and as the click listener for the sound,
 * menu, pause and restart buttons, so grid selections and button presses all update the same
 * score, clock and found-word state.
 */
public class GameFragment extends BackHandledFragment implements View.OnClickListener, GridView.OnGridChangedListener {

    // Dialogs
    static int DIALOG_PAUSE = 1;
    /**
     * Dialog ids 1 to 3 match the case labels in showDialog's switch; any other id shows the
     * dialog layout with no button listeners set.
     */
    static int DIALOG_GAME_OVER = 2;

    static int DIALOG_LEVEL_COMPLETE = 3;
    /**
     * Stars awarded per completed round, kept as text and parsed with Integer.valueOf.
     * onCreateView sets it to 1, 2 or 3 for grid sizes 6, 8 or 12; a new best score doubles it.
     */
    String starValue = "1";
    private int starsEarned = 0;
    private CountdownTimer timer;
    private Button menuButton, pauseButton, restartButton;
    private ImageView soundButton;
    private TextView hintText, timerText, scoreText, foundText;
    private LinearLayout wordsList;
    private GridView wordGrid;
    private ProgressBar timerBar;
    /**
     * gridSize is the grid's side and also sets the word count (gridSize - 2). tickCount counts
     * clock ticks since the last found word or restart. maxProgress is the round length in seconds
     * and also the timer bar's maximum.
     */
    private int score = 0, tickCount = 0, maxProgress, gridSize = 2, bestScore = 0;
    private ArrayList<String> foundWords;
    /**
     * The words placed in the grid this round, a prefix of the shuffled words array; their
     * uppercased forms are the label tags that markWordFound matches.
     */
    private String[] gridWords;
    // sounds
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load; they belong to the soundPool built in onCreateView
     * and released in onDestroyView.
     */
    private int correctSoundId, gameOverSoundId, buttonSoundId, congratSoundId;
    private GameListener gridListener;
    private SharedPreferences prefs;
    private Context appContext;
    private String[] words;
    /**
     * Milliseconds left at the latest clock tick; startTimer(0) resumes from this after a pause.
     */
    private long remainingMillis;
    private View loadingView;
    /**
     * Countdown behind the loading view that starts the round clock when it ends; showDialog and
     * restartGame cancel it so it cannot start a second clock.
     */
    private CountdownTimer loadingTimer;
    /**
     * Prefix of every per-level preference key: _score, _stars, _plays, and the level name
     * directly followed by the grid size.
     */
    private String currentLevel;


    /**
     * Packs the arguments under the keys that onCreate and restartGame read back. The word array
     * needs at least gridSize - 2 entries, since that many are taken from it each round.
     */
    public static GameFragment newInstance(String[] words, int gridSize, String level) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putStringArray("wordsArray", words);
        args.putInt("dificulty", gridSize);
        args.putString("currentLevel", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleBackPressed() {
        // Always reports the back press as not consumed by this fragment.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback list used only when no arguments were set; with the default grid size of 2 it
        // yields zero grid words.
        words = new String[]{"house", "mouse", "birds", "bunny"};
        if (getArguments() != null) {
            words = new String[getArguments().getStringArray("wordsArray").length];
            words = getArguments().getStringArray("wordsArray");
            gridSize = getArguments().getInt("dificulty");
            currentLevel = getArguments().getString("currentLevel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_game, container, false);

        // The application context is used for loading sounds and animations, so those calls do not
        // hold the activity.
        appContext = getActivity().getApplicationContext();
        prefs = getActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // init soundPool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later build the pool with game usage attributes; older versions use the
            // constructor with up to 5 streams on the music stream.
            AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool loads samples asynchronously; the ids returned here are what playSound later
        // passes to play.
        correctSoundId = soundPool.load(appContext, R.raw.correct, 1);
        congratSoundId = soundPool.load(appContext, R.raw.congrat, 1);
        gameOverSoundId = soundPool.load(appContext, R.raw.gameover, 1);
        buttonSoundId = soundPool.load(appContext, R.raw.button, 1);
        // Only sizes 6, 8 and 12 change starValue; any other size keeps the field's default.
        switch (gridSize) {
            case 6:
                starValue = "1";
                break;
            case 8:
                starValue = "2";
                break;
            case 12:
                starValue = "3";
                break;
        }
        // Best score for this level from earlier rounds. The final score is compared against it to
        // decide between single and double stars.
        bestScore = prefs.getInt(currentLevel + "_score", 0);


        foundWords = new ArrayList<String>();
        // init views
        hintText = (TextView) view.findViewById(R.id.hintText);
        timerBar = (ProgressBar) view.findViewById(R.id.timerBar);
        timerText = (TextView) view.findViewById(R.id.timerTxt);
        wordsList = (LinearLayout) view.findViewById(R.id.wordsList);
        scoreText = (TextView) view.findViewById(R.id.scoreTxt);
        scoreText.setText("Score: 0");
        foundText = (TextView) view.findViewById(R.id.foundedTxt);
        menuButton = (Button) view.findViewById(R.id.menuButton);
        pauseButton = (Button) view.findViewById(R.id.pauseButton);
        restartButton = (Button) view.findViewById(R.id.restartButton);
        soundButton = (ImageView) view.findViewById(R.id.soundBtn2);
        soundButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        // A stored 0 means sounds are off. A missing key counts as 1, which playSound treats as
        // on.
        if (prefs.getInt("sounds", 1) == 0)
            soundButton.setImageResource(R.drawable.voice_on);
        else
            soundButton.setImageResource(R.drawable.voice_off);


        // Arrays.asList returns a fixed-size list backed by words, so the shuffle reorders words
        // itself; toArray then writes that same order back into it.
        List list = Arrays.asList(words);
        Collections.shuffle(list);
        list.toArray(words);
        // Takes the first gridSize - 2 shuffled words, e.g. 6 words for an 8 grid, so the list
        // must hold at least that many.
        gridWords = new String[gridSize - 2];
        for (int i = 0; i < gridWords.length; i++) {
            gridWords[i] = (String) list.get(i);
        }
        wordGrid = (GridView) view.findViewById(R.id.wordGrid);
        wordGrid.setOnGridChangedListener(this);
        wordGrid.setGridSize(gridSize);
        wordGrid.setWords(gridWords);
        wordGrid.fillGrid();


        // draw words
        addWordViews();
        // The total comes from the labels just added, so it equals gridWords.length.
        foundText.setText(foundWords.size() + "/" + wordsList.getChildCount());
        // Round length in seconds: words times twice the grid side. E.g. 6 words on an 8 grid
        // gives 6 * 16 = 96 seconds.
        maxProgress = wordsList.getChildCount() * (gridSize * 2);

        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_loading);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The game clock starts only when this finishes, 2000 ms after the view is built; until
        // then the loading view covers the game.
        loadingTimer = new CountdownTimer(2000, 100) {
            private boolean cancelled = false;

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                // maxProgress was set above, so the first round runs its full length.
                startTimer(maxProgress);
                AdManager.getInstance(getActivity()).showInterstitialAd();
            }
        };
        loadingTimer.start();

        // The native ad is requested first and then placed in its container frame, full width and
        // centered.
        AdManager.getInstance(getActivity()).loadNativeAd();
        FrameLayout nativeAdView = (FrameLayout) view.findViewById(R.id.nativeAdView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        AdManager.getInstance(getActivity()).showNativeAd(nativeAdView, params);

        return view;
    }

    /**
     * Resets the round in place without rebuilding views. It rereads the arguments, reshuffles,
     * picks new grid words, refills the grid and labels, zeroes score, ticks and bar, then starts
     * a fresh clock. The restart button and the dialogs' restart and next-level buttons all call
     * it, so each replays the same level arguments.
     */
    public void restartGame() {
        if (getArguments() != null) {
            words = new String[getArguments().getStringArray("wordsArray").length];
            words = getArguments().getStringArray("wordsArray");
            gridSize = getArguments().getInt("dificulty");
            System.out.println("gridSize------>" + gridSize);
            currentLevel = getArguments().getString("currentLevel");
        }
        // Reread because the round just completed may have raised the stored best.
        bestScore = prefs.getInt(currentLevel + "_score", 0);
        foundWords = new ArrayList<String>();
        List list = Arrays.asList(words);
        Collections.shuffle(list);
        list.toArray(words);
        gridWords = new String[gridSize - 2];
        for (int i = 0; i < gridWords.length; i++) {
            gridWords[i] = (String) list.get(i);
        }

        // The bar counts up one per tick from 0 toward maxProgress, so it is reset along with the
        // score.
        timerBar.setProgress(0);
        wordGrid.setWords(gridWords);
        wordGrid.fillGrid();
        // Old labels go first; otherwise addWordViews would append and the found total would count
        // both rounds.
        wordsList.removeAllViews();
        addWordViews();
        foundText.setText(foundWords.size() + "/" + wordsList.getChildCount());
        scoreText.setText("Score: 0");
        maxProgress = wordsList.getChildCount() * (gridSize * 2);

        // Cancelled here as well, because the restart button calls this while the timer is still
        // running. A restart during the loading view ends the loading, so its timer cannot start
        // a second game timer.
        loadingTimer.cancel();
        loadingView.setVisibility(View.GONE);
        cancelTimer();
        // Zeroed once the old clock has stopped, so the first word of the new round is scored
        // against a full clock.
        tickCount = 0;
        score = 0;
        timerText.setText("0");
        startTimer(maxProgress);


    }

    /**
     * Scans the labels for one whose tag equals the selected word. Tags are upper case, so only an
     * uppercase selection can match; null, already-found or unlisted words change nothing.
     */
    private void markWordFound(String word) {

        for (int i = 0; i < wordsList.getChildCount(); i++) {
            // The foundWords check means a repeated selection of a found word scores nothing.
            // After the word is added it also stops any later label with the same tag from
            // matching.
            if (word != null && !foundWords.contains(word)
                    && wordsList.getChildAt(i).getTag().equals(word)) {
                // strike the word
                ((TextView) wordsList.getChildAt(i)).setPaintFlags(((TextView) wordsList
                        .getChildAt(i)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) wordsList.getChildAt(i)).setAnimation(AnimationUtils.loadAnimation(
                        appContext, android.R.anim.fade_out));
                ((TextView) wordsList.getChildAt(i)).setTextColor(Color.parseColor("#B6B6B6"));
                foundWords.add(word);

                // calculate score
                foundText.setText(foundWords.size() + "/" + wordsList.getChildCount());
                // Points are maxProgress minus the ticks since the previous find, floored at zero,
                // times the word length. E.g. maxProgress 96 and HOUSE found 10 ticks after the
                // last word: (96 - 10) * 5 = 430. Resetting tickCount gives the next word its full
                // base again.
                score += Math.max(0, maxProgress - tickCount) * word.length();
                tickCount = 0;

                scoreText.setText(getString(R.string.scoreTxt) + String.valueOf(score));
                scoreText.setAnimation(AnimationUtils.loadAnimation(appContext, android.R.anim.fade_out));
                playSound(correctSoundId);
                // Found all words
                if (foundWords.size() == wordsList.getChildCount()) {

                    // All words found. The score is stored under the level name joined to the grid
                    // size (level L with size 8 gives key L8) when it beats the value stored
                    // there.
                    if (prefs.getInt(currentLevel +
                            gridSize, 0) < score) {
                        prefs.edit()
                                .putInt(currentLevel +
                                        gridSize, score)
                                .apply();
                    }
                    // A new best is saved and adds twice starValue to the level's stored star
                    // total; otherwise only starValue is added. E.g. size 12: a new best adds 6
                    // stars, otherwise 3. starsEarned records this round's award.
                    if (bestScore < score) {
                        prefs.edit().putInt(currentLevel + "_score", score).apply();
                        bestScore = score;
                        prefs.edit()
                                .putString(currentLevel + "_stars",
                                        String.valueOf(Integer.valueOf
                                                (prefs.getString(currentLevel +
                                                        "_stars", "0")) + (Integer.valueOf(starValue) * 2)))
                                .apply();
                        starsEarned = Integer.valueOf(starValue) * 2;
                    } else {
                        prefs.edit()
                                .putString(currentLevel + "_stars",
                                        String.valueOf(Integer.valueOf
                                                (prefs.getString(currentLevel +
                                                        "_stars", "0")) + Integer.valueOf(starValue)))
                                .apply();
                        starsEarned = Integer.valueOf(starValue);
                    }

                    // showDialog cancels the clock, so no game-over dialog can follow once this
                    // one opens.
                    showDialog(DIALOG_LEVEL_COMPLETE);
                }

            }
        }
        int total = Integer.valueOf(prefs.getString(currentLevel + "_stars", "0"));
    }

    /**
     * Adds one bold label per grid word, its text and tag both the word in upper case for the
     * current locale. markWordFound relies on that tag and on these labels being the children of
     * wordsList.
     */
    private void addWordViews() {
        for (int i = 0; i < gridWords.length; i++) {
            TextView txtWord = new TextView(getActivity());
            txtWord.setText(gridWords[i].toString().toUpperCase(getResources().getConfiguration().locale));
            txtWord.setTag(gridWords[i].toString().toUpperCase(getResources().getConfiguration().locale));
            txtWord.setTypeface(null, Typeface.BOLD);
            txtWord.setPadding(10, 10, 10, 10);
            txtWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.smallTextSize2));
            txtWord.setTextColor(getResources().getColor(R.color.game_word_text_color));
            wordsList.addView(txtWord);
        }

    }

    /**
     * Starts the round clock for totalTime seconds, ticking each second. Passing 0 resumes from
     * remainingMillis, e.g. 45300 ms left gives 45 seconds after integer division. Each tick
     * stores the time left, counts a tick for scoring and advances the bar by one; when time runs
     * out the game-over dialog opens.
     */
    private void startTimer(int totalTime) {

        if (totalTime == 0)
            totalTime = (int) remainingMillis / 1000;

        // The bar's maximum is always the full round length, and a resume keeps its progress, so
        // the bar continues from where the pause left it.
        timerBar.setMax(maxProgress);
        timer = new CountdownTimer(totalTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                tickCount++;
                long secondsUntilFinished = millisUntilFinished / 1000;
                timerBar.setProgress(timerBar.getProgress() + 1);
                timerText.setText("" + secondsUntilFinished);
            }

            @Override
            public void onFinish() {
                showDialog(DIALOG_GAME_OVER);
            }
        }.start();
    }

    /**
     * Does nothing when no clock exists; nulling the field means a second call finds nothing to
     * cancel.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Plays only while the stored sounds value is above 0, at full volume on both channels, once,
     * at normal rate.
     */
    private void playSound(int sound) {
        if (prefs.getInt("sounds", 1) > 0)
            soundPool.play(sound, 1, 1, 0, 0, 1);
    }

    /**
     * Builds a fresh dialog from one layout and picks its title, image, texts and buttons by id.
     * The same three buttons are reused with different backgrounds and listeners for each kind of
     * dialog.
     */
    public void showDialog(int id) {
        // Every dialog stops the clock, and the loading view's timer, first. Only the pause dialog's
        // continue button restarts them; the other dialogs restart the round or leave the screen.
        cancelTimer();
        loadingTimer.cancel();
        // custom dialog
        final FragmentActivity context = getActivity();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.game_dialog);

        // set dialog
        TextView title = (TextView) dialog.findViewById(R.id.title);
        // Not cancelable, so the back key or an outside tap cannot close it; only a button action
        // can.
        dialog.setCancelable(false);
        Button bttClose = (Button) dialog.findViewById(R.id.go_menu);
        Button shareScore = (Button) dialog.findViewById(R.id.share_score);
        Button nextLevel = (Button) dialog.findViewById(R.id.next_level);
        TextView levelScore = (TextView) dialog.findViewById(R.id.scoreText);
        TextView levelBestScore = (TextView) dialog.findViewById(R.id.bestscoreTxt);
        ImageView levelStatus = (ImageView) dialog.findViewById(R.id.noAdImage);
        RatingBar levelStars = (RatingBar) dialog.findViewById(R.id.dialogStars);
        switch (id) {
            // Only the continue button stays; the score, best score, share and next views are
            // hidden.
            case 1: // pause dialog
                bttClose.setVisibility(View.VISIBLE);
                bttClose.setBackgroundResource(R.drawable.game_dialog_button_continue_selector);
                levelScore.setVisibility(View.GONE);
                levelBestScore.setVisibility(View.GONE);
                shareScore.setVisibility(View.GONE);
                nextLevel.setVisibility(View.GONE);
                title.setText(R.string.paused);
                levelStatus.setImageResource(R.drawable.paused);
                bttClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View continueButton) {
                        AdManager.getInstance(getActivity()).showInterstitialAd();
                        playSound(buttonSoundId);
                        // A pause during the loading view resumes the loading, as no game timer
                        // has run yet.
                        if (loadingView.getVisibility() == View.VISIBLE)
                            loadingTimer.start();
                        else
                            startTimer(0);
                        dialog.dismiss();
                        StatsTracker.getInstance(getActivity()).trackEvent("游戏界面", "点击继续");
                    }
                });
                break;
            // The share button is reused here as a restart button with the restart image.
            case 2: // game over dialog
                bttClose.setVisibility(View.VISIBLE);
                nextLevel.setVisibility(View.GONE);
                shareScore.setVisibility(View.VISIBLE);
                levelScore.setVisibility(View.GONE);
                levelBestScore.setVisibility(View.GONE);
                bttClose.setBackgroundResource(R.drawable.game_dialog_button_menu_selector);
                shareScore.setBackgroundResource(R.drawable.game_dialog_button_restart_selector);
                playSound(gameOverSoundId);
                levelStatus.setImageResource(R.drawable.gameover);
                title.setText(R.string.game_over);
                bttClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View main_menu) {
                        playSound(buttonSoundId);
                        AdManager.getInstance(getActivity()).showInterstitialAd();
                        dialog.dismiss();
                        // Leaves the game screen through the activity's back handling, after the
                        // dialog is dismissed.
                        getActivity().onBackPressed();
                        StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "GameOver__回到游戏难度界面");
                    }
                });
                shareScore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playSound(buttonSoundId);
                        AdManager.getInstance(getActivity()).showInterstitialAd();
                        restartGame();
                        dialog.dismiss();
                        StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "GameOver__重新一局");
                    }
                });

                break;
            // Shows this round's score and the best score, and counts one more play for the level.
            case 3: // level complete dialog

                bttClose.setVisibility(View.VISIBLE);
                shareScore.setVisibility(View.VISIBLE);
                nextLevel.setVisibility(View.VISIBLE);
                levelScore.setVisibility(View.VISIBLE);
                levelBestScore.setVisibility(View.VISIBLE);
                levelStars.setVisibility(View.GONE);

                // set buttons images
                bttClose.setBackgroundResource(R.drawable.game_dialog_button_menu_selector);
                shareScore.setBackgroundResource(R.drawable.game_dialog_button_score_selector);
                nextLevel.setBackgroundResource(R.drawable.game_dialog_button_next_selector);
                playSound(congratSoundId);
                levelStatus.setImageResource(R.drawable.welldone);
                title.setText(R.string.levelCompleted);
                levelScore.setText(getResources().getString(R.string.levelScore)
                        + ": " + score);
                levelBestScore.setText(getResources().getString(R.string.bestScore)
                        + ": " + bestScore);
                // The play count is kept as a string and parsed back before adding 1, like the
                // star total.
                prefs.edit()
                        .putString(currentLevel + "_plays",
                                String.valueOf(Integer.valueOf
                                        (prefs.getString(currentLevel + "_plays", "0"))
                                        + 1)).apply();


                // close button
                bttClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View go_menu) {
                        playSound(buttonSoundId);
                        getActivity().onBackPressed();
                        dialog.dismiss();
                        StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "CompleteGame__回到游戏难度界面");
                    }
                });

                // Sends plain text built from the share format string with the score and the app
                // address, through a chooser titled with the app name.
                shareScore.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View scoreButton) {
                        playSound(buttonSoundId);
                        // share score
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String shareBody = String.format(getResources().
                                        getString(R.string.shareScoreText),
                                score,
                                getResources().getString(R.string.app_url));

                        share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(share, getResources().
                                getString(com.bestgo.adsplugin.R.string.app_name)));
                        StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "CompleteGame__分享分数");
                        dialog.dismiss();
                    }
                });

                // Reruns restartGame with the same arguments, so it replays this level with a new
                // shuffle.
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View nextLevelButton) {

                        playSound(buttonSoundId);
                        ((MainActivity) getActivity()).scheduleHideUi(0);
                        AdManager.getInstance(getActivity()).showInterstitialAd();
                        restartGame();
                        StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "CompleteGame__重新一局");
                        dialog.dismiss();
                    }
                });
                StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "CompleteGame");
                break;

            default:
                break;
        }

        dialog.show();
        // On a first success recorded by FirstRunPrefs, the rating dialog opens over the
        // level-complete dialog, and then the flag is cleared.
        if (id == DIALOG_LEVEL_COMPLETE) {
            Dialog firstStarDialog = null;
            if (FirstRunPrefs.isFirstSuccess(getActivity())) {
                firstStarDialog = buildRateDialog();
                firstStarDialog.show();
                firstStarDialog = null;
                FirstRunPrefs.clearFirstSuccess(getActivity());
            }
        }
        ((MainActivity) getActivity()).scheduleHideUi(0);
    }

    /**
     * Every press plays the button sound first. The sound toggle reads the preference before
     * changing it, so turning sounds off still plays the click, while turning them on does not.
     */
    @Override
    public void onClick(View v) {
        playSound(buttonSoundId);
        switch (v.getId()) {
            case R.id.soundBtn2:
                // Toggles the stored value between 0 and 1 and swaps the icon with the same
                // mapping onCreateView uses.
                if (prefs.getInt("sounds", 1) == 0) {
                    prefs.edit().putInt("sounds", 1).apply();
                    soundButton.setImageResource(R.drawable.voice_off);
                    StatsTracker.getInstance(getActivity()).sendEvent("游戏界面", "点击喇叭", "光");
                } else {
                    prefs.edit().putInt("sounds", 0).apply();
                    soundButton.setImageResource(R.drawable.voice_on);
                    StatsTracker.getInstance(getActivity()).sendEvent("游戏界面", "点击喇叭", "开");
                }
                break;
            case R.id.menuButton:
                getActivity().onBackPressed();
                StatsTracker.getInstance(getActivity()).trackEvent("游戏界面", "点击菜单");
                break;
            case R.id.pauseButton:
                showDialog(DIALOG_PAUSE);
                StatsTracker.getInstance(getActivity()).trackEvent("游戏界面", "点击暂停");
                break;
            case R.id.restartButton:
                AdManager.getInstance(getActivity()).showInterstitialAd();
                // restartGame cancels both timers itself, so this works in the middle of a round.
                restartGame();
                StatsTracker.getInstance(getActivity()).sendAction("游戏界面", "点击底部栏__重新一局");
                break;
            default:
                break;
        }
    }

    /**
     * Called by the grid with the selected word; the hint shows it whether or not it matched a
     * listed word.
     */
    @Override
    public void onWordSelected(GridView view, String word) {
        markWordFound(word);
        hintText.setText(word);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loading and game timers so they cannot tick or open a dialog after the views
        // are gone, and releases the sound pool built with the views.
        loadingTimer.cancel();
        cancelTimer();
        soundPool.release();
    }

    public void setGridListener(GameListener gridListener) {
        this.gridListener = gridListener;
    }

    public interface GameListener {
    }


    /**
     * Builds, but does not show, a non-cancelable rating dialog. The close image dismisses it. The
     * store row opens the app's store page by market link, falling back to the web store page when
     * no app handles that link.
     */
    public Dialog buildRateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_star_gesture);

        final View cancle = dialog.findViewById(R.id.imgv_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final View playstore_module = dialog.findViewById(R.id.layout_play_store);
        playstore_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        return dialog;

    }

}
