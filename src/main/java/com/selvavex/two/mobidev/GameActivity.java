/*
 * Runs one timed word-search round. onCreate reads the difficulty, word array and level id from
 * the intent extras, shuffles the words, gives difficulty minus two of them to the GridView, lists
 * them as text views, and starts a countdown of maxProgress seconds. The grid calls back
 * onWordSelected, and markWordFound strikes the word out and scores it; on the last word it saves
 * scores, stars and a play count in the appPrefs preferences, then shows the level-complete
 * dialog. showGameDialog always cancels the countdown first, and resuming goes through
 * startTimer(0), which continues from remainingMillis. The "sounds" preference gates every sound,
 * since all playback goes through playSound.
 */
package com.selvavex.two.mobidev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pionner.wordsearch.R;

import app.wordsearch.CrashReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameActivity extends Activity implements android.view.View.OnClickListener, com.selvavex.two.mobidev.GridView.OnGridChangedListener {
    private CountDownTimer timer;
    private String[] allWords;
    private TextView hintText;
    private GridView wordGrid;
    private String[] levelWords;
    /**
     * Grid side length, and it also sets the word count (difficulty minus 2) and the time budget.
     * The values 6, 8 and 12 choose a star multiplier; any other value leaves it at "1".
     */
    private int difficulty = 6;
    /**
     * Best score for this level as read in onCreate; it is not refreshed during the round, so the
     * complete dialog shows the best from before this play.
     */
    private int bestScore = 0;
    private ArrayList<String> foundWords;
    private LinearLayout wordsList;
    private TextView scoreText;
    private TextView foundCountText;
    private ProgressBar timerBar;
    /**
     * Seconds counted by onTick since the last found word (or since the start), reset to zero on
     * each find; it lowers the points a word is worth.
     */
    private int ticksSinceFound;
    private TextView timerText;
    /**
     * Both the countdown length in seconds and the progress bar maximum: the number of listed
     * words times twice the difficulty.
     */
    private int maxProgress;
    /**
     * Time left as last reported by onTick, used by startTimer(0) to resume after a pause or stop.
     */
    private long remainingMillis;
    /**
     * Set by onStop only if a countdown was live, so onResume restarts just that case.
     */
    private boolean timerStopped;
    /**
     * Kept as a string and parsed with Integer.valueOf wherever stars are awarded.
     */
    String starMultiplier = "1";

    private Button pauseButton,menuButton,restartButton;
    private ImageView soundButton;
    private SharedPreferences  prefs ;
    private String levelId;
    private int starsEarned = 0;
    private Context appContext;
    private int score = 0;
    private SoundPool soundPool;
    private int correctSoundId;
    private int congratSoundId;
    private int gameOverSoundId;
    private int buttonSoundId;
    /**
     * Codes passed to showGameDialog; its switch matches the literals 1, 2 and 3, so these must
     * keep those values.
     */
    static int pauseDialogType = 1, gameOverDialogType =2, levelCompleteDialogType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporter.init(this, new Crashlytics());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_main);
        appContext = getApplicationContext();
        prefs = this.getSharedPreferences("appPrefs",Context.MODE_PRIVATE);
        // Default words used only when the intent has no extras; this array has four entries, so
        // it covers only difficulty 6 (four words needed).
        allWords = new String[]{"house", "mouse", "birds","bunny"};
        if( isNetworkAvailable()){
        }
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extras key is spelled "dificulty" and must match the sender exactly; a missing
            // key gives 0.
            difficulty = extras.getInt("dificulty");
            allWords = new String[extras.getStringArray("wordsArray").length];
            allWords = extras.getStringArray("wordsArray");
            levelId = extras.getString("currentLevel");
        }
        //Load Sounds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns an id at once while decoding runs asynchronously, so a play call made right
        // after loading may be silent.
        correctSoundId = soundPool.load(getApplicationContext(), R.raw.correct, 1);
        congratSoundId = soundPool.load(getApplicationContext(), R.raw.congrat, 1);
        gameOverSoundId = soundPool.load(getApplicationContext(), R.raw.gameover, 1);
        buttonSoundId = soundPool.load(getApplicationContext(), R.raw.button, 1);

        //stars
        switch (difficulty){
            case 6:
                starMultiplier = "1";
                break;
            case 8:
                starMultiplier = "2";
                break;
            case 12:
                starMultiplier = "3";
                break;
        }

        //get the best score
        bestScore = prefs. getInt(levelId + "_score", 0);

        foundWords = new ArrayList<String>();

        //hint text
        hintText = (TextView) findViewById(R.id.hintText);
        //progress bar
        timerBar = (ProgressBar) findViewById(R.id.timerBar);
        //timer text
        timerText = (TextView) findViewById(R.id.timerTxt);
        //a linearlayout to hold the word textviews that will be created dynamically
        wordsList = (LinearLayout) findViewById(R.id.wordsList);
        //showing the score
        scoreText = (TextView) findViewById(R.id.scoreTxt);
        // Shown before any find; later updates use the scoreTxt string resource as the prefix.
        scoreText.setText("Score: 0");
        //number of found words
        foundCountText = (TextView) findViewById(R.id.foundedTxt);
        //buttons
        menuButton = (Button) findViewById(R.id.menuButton);
        pauseButton = (Button) findViewById(R.id.pauseButton);
        restartButton = (Button) findViewById(R.id.restartButton);
        soundButton = (ImageView) findViewById(R.id.soundBtn2);
        soundButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);

        //show the icon matching the sound setting
        if(prefs.getInt("sounds", 1) == 0){
            soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
        }else{
            soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        }
        //word grid to add words to
        wordGrid = (GridView) findViewById(R.id.wordGrid);
        //random shuffle and take the number of words we need based on the level
        List<String> shuffledWords = Arrays.asList(allWords);
        Collections.shuffle(shuffledWords);
        shuffledWords.toArray(allWords);
        //level words
        levelWords = new String[difficulty -2];
        for (int x = 0; x < levelWords.length; x++) {
            levelWords[x] = shuffledWords.get(x);
        }
        //init grid with words
        wordGrid.setOnGridChangedListener(this);
        wordGrid.setGridSize(difficulty);
        wordGrid.setWords(levelWords);
        wordGrid.setFont("fonts/Chunkfive.otf");
        wordGrid.fillGrid();
        //add words to the list view
        addWordViews();
        //set the found count
        foundCountText.setText(foundWords.size() + "/" + wordsList.getChildCount());
        // Example: difficulty 8 lists 6 words, giving 6 × 16 = 96 seconds and a bar maximum of 96.
        maxProgress = wordsList.getChildCount() * (difficulty*2);
        startTimer(maxProgress);
    }

    @Override
    public void onClick(View v) {
        //play sound
        playSound(buttonSoundId);
        switch (v.getId()) {
            case R.id.menuButton:
                finish();
                break;
            case R.id.pauseButton:
                showGameDialog(pauseDialogType);
                break;
            case R.id.restartButton:
                restartLevel();
                break;
            case R.id.soundBtn2:
                //mute unmute button
                if(prefs.getInt("sounds", 1) == 0) {
                    prefs.edit().putInt("sounds", 1).apply();
                    soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
                }else{
                    prefs.edit().putInt("sounds", 0).apply();
                    soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
                }
                break;
        }
    }


    /**
     * Loops over the listed views and matches the view whose tag equals the selected word. Tags
     * are upper-cased in the current locale, so the grid must report words in that case. A null
     * word, or one already in foundWords, changes nothing.
     */
    private void markWordFound(String selectedWord) {
        for (int x = 0; x < wordsList.getChildCount(); x++) {
            if (selectedWord != null) {
                if (!foundWords.contains(selectedWord) && wordsList.getChildAt(x).getTag().equals(selectedWord)) {
                    ((TextView) wordsList.getChildAt(x)).setPaintFlags(((TextView) wordsList.getChildAt(x)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextView) wordsList.getChildAt(x)).setAnimation(AnimationUtils.loadAnimation(appContext, android.R.anim.fade_out));
                    ((TextView) wordsList.getChildAt(x)).setTextColor(Color.parseColor("#cccccc"));
                    // The word is added before the count and completion check below, so the last
                    // find makes the size equal the child count.
                    foundWords.add(selectedWord);
                    foundCountText.setText(foundWords.size() + "/" + wordsList.getChildCount());
                    // Points are the seconds left of the budget times the word length, floored at
                    // 0. Example: maxProgress 96, a five-letter word found 10 ticks after the
                    // previous one gives (96 − 10) × 5 = 430.
                    score += Math.max(0, maxProgress - ticksSinceFound) * selectedWord.length();
                    ticksSinceFound = 0;
                    scoreText.setText(getString(R.string.scoreTxt) + String.valueOf(score));
                    scoreText.setAnimation(AnimationUtils.loadAnimation(appContext, android.R.anim.fade_out));
                    playSound(correctSoundId);
                    // The level is complete once every listed view has been found.
                    if (foundWords.size() == wordsList.getChildCount()) {
                        // Per-difficulty score is stored under the level id with the difficulty
                        // number appended, e.g. id "L1" at difficulty 8 gives key "L18".
                        int lastScore = prefs.getInt(levelId + difficulty, 0);
                        if (lastScore < score)
                            prefs.edit().putInt(levelId + difficulty, score).apply();
                        // Beating the stored best awards twice the multiplier, otherwise the plain
                        // multiplier. Example: difficulty 12 (multiplier 3) adds 6 stars for a new
                        // best, else 3, to the running "_stars" total.
                        if(bestScore < score){
                            prefs.edit().putInt(levelId + "_score", score).apply();
                            //increment earned stars
                            prefs.edit().putString(levelId + "_stars", String.valueOf(Integer.valueOf(prefs.getString(levelId + "_stars", "0")) + Integer.valueOf(starMultiplier) * 2)).apply();
                            // starsEarned is read by the complete dialog to fill its rating bar.
                            starsEarned = Integer.valueOf(starMultiplier) * 2;
                        }else{
                            prefs.edit().putString(levelId + "_stars", String.valueOf(Integer.valueOf(prefs.getString(levelId + "_stars", "0")) + Integer.valueOf(starMultiplier))).apply();
                            starsEarned = Integer.valueOf(starMultiplier);
                        }
                        //level complete dialog
                        showGameDialog(levelCompleteDialogType);
                    }
                }
            }
        }
        Integer.valueOf(prefs.getString(levelId + "_stars", "0"));
    }
    private void playSound(int id){
        // Any positive "sounds" value plays at full volume on both channels, once, at normal rate.
        if(prefs.getInt("sounds", 1) > 0) {
            soundPool.play(id, 1.0f, 1.0f, 0, 0, 1);
        }
    }


    /**
     * An argument of 0 means resume: the start time comes from remainingMillis in seconds,
     * otherwise the argument is the number of seconds.
     */
    private void startTimer(int _countDownTime) {
            int startTime = _countDownTime == 0 ? (int) remainingMillis / 1000 : _countDownTime;

            timerBar.setMax(maxProgress);
            // Ticks once per second; each tick adds one to the bar, so the bar fills as time runs
            // out rather than draining.
            timer = new CountDownTimer(startTime * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    remainingMillis = millisUntilFinished;
                    // Each tick lowers the value of the next found word by its length in points.
                    ticksSinceFound += 1;
                    long seconds = millisUntilFinished / 1000;

                    timerBar.setProgress(timerBar.getProgress() + 1);
                    timerText.setText("" + seconds);

                }

                public void onFinish() {
                    // Running out of time shows the game-over dialog, which cancels the finished
                    // timer and clears the field.
                    showGameDialog(gameOverDialogType);
                }
            }.start();
        }

    /**
     * Clearing the field matters: onStop treats a null timer as not running, and resume only
     * creates a new one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showGameDialog(int dialogType) {
        // Every dialog stops the countdown; only the pause dialog's resume button restarts it.
        cancelTimer();
        final Dialog dialog = new Dialog(this);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
       dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView dialogTitle = (TextView) dialog.findViewById(android.R.id.title);
        dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        dialogTitle.setTypeface(null, Typeface.BOLD);
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.bigTextSize));
        dialogTitle.setTextColor(Color.parseColor("#ffffff"));
        dialogTitle.setShadowLayer(0.5f, 0.5f,0.5f, Color.parseColor("#333333"));

        dialog.setContentView(R.layout.game_dialog);
        // Not cancelable, so back cannot close a dialog and leave the game without a running
        // timer.
        dialog.setCancelable(false);
        Button goMenuBtn= (Button) dialog.findViewById(R.id.go_menu);
        Button shareBtn = (Button) dialog.findViewById(R.id.share_score);

        Button nextBtn = (Button) dialog.findViewById(R.id.next_level);
        TextView dialogScoreText = (TextView) dialog.findViewById(R.id.scoreText);
        TextView dialogBestScoreText = (TextView) dialog.findViewById(R.id.bestscoreTxt);
        ImageView noAdImage = (ImageView) dialog.findViewById(R.id.noAdImage);
        RatingBar stars = (RatingBar) dialog.findViewById(R.id.dialogStars);



        // Each case sets which controls show and what they do: 1 pause, 2 game over, 3 level
        // complete.
        switch (dialogType) {
            case 1:
                goMenuBtn.setVisibility(View.VISIBLE);
                dialogScoreText.setVisibility(View.GONE);
                dialogBestScoreText.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);

                dialog.setTitle(R.string.paused);
               // The noAdImage view gets a fallback picture only when isNetworkAvailable reports
               // no active network.
               if(!isNetworkAvailable()) {
                   noAdImage.setImageResource(R.drawable.paused);
               }
                goMenuBtn.setText(R.string.resumeBtn);
                goMenuBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        playSound(buttonSoundId);
                        // startTimer(0) picks up from remainingMillis, so the pause costs no time.
                        startTimer(0);
                        dialog.dismiss();
                    }
                });
                break;
            case 2:
                dialogScoreText.setVisibility(View.GONE);
                dialogBestScoreText.setVisibility(View.GONE);
                goMenuBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.GONE);
                //play gameover sound
                playSound(gameOverSoundId);
                if(!isNetworkAvailable()) {
                    noAdImage.setImageResource(R.drawable.gameover);
                }

                dialog.setTitle(R.string.game_over);
                goMenuBtn.setText(R.string.menuBtn);
                // In the game-over dialog the share button is relabelled as restart and wired to
                // restartLevel.
                shareBtn.setText(R.string.restartBtn);
                goMenuBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        playSound(buttonSoundId);
                        finish();
                        dialog.dismiss();
                    }
                });
                shareBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        playSound(buttonSoundId);
                        finish();
                        restartLevel();
                        dialog.dismiss();
                    }
                });
                break;
            case 3:
                goMenuBtn.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                dialogScoreText.setVisibility(View.VISIBLE);
                dialogBestScoreText.setVisibility(View.VISIBLE);
                stars.setVisibility(View.VISIBLE);
                //play congrat sound
                playSound(congratSoundId);
                if(!isNetworkAvailable()) {
                    noAdImage.setImageResource(R.drawable.welldone);
                }

                dialog.setTitle(R.string.levelCompleted);

                dialogScoreText.setText(getResources().getString(R.string.levelScore) + ": " + score);
                // bestScore is the value loaded at onCreate, so it can be lower than the score
                // just shown.
                dialogBestScoreText.setText(getResources().getString(R.string.bestScore) + ": " + bestScore);
                // Shows the stars awarded by markWordFound for this completion.
                stars.setProgress(starsEarned);
                // Play count is stored as a string under the "_plays" suffix and goes up each time
                // this dialog appears.
                prefs.edit().putString(levelId + "_plays", String.valueOf(Integer.valueOf(prefs.getString(levelId + "_plays", "0")) + 1)).apply();
                goMenuBtn.setText(R.string.menuBtn);
                shareBtn.setText(R.string.shareBtn);
                nextBtn.setText(R.string.nextBtn);
                goMenuBtn.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_sort_by_size,0,0,0);
                shareBtn.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_share,0,0,0);
                nextBtn.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play,0,0,0);
                goMenuBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        playSound(buttonSoundId);
                        finish();
                        startActivity(new Intent(GameActivity.this,MenuActivity.class));
                        dialog.dismiss();
                    }
                });
                shareBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        playSound(buttonSoundId);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // The share text is the shareScoreText format filled with the score and
                        // the app_url resource.
                        share.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.shareScoreText), score, getResources().getString(R.string.app_url)));
                        // Adds an extra keyed by the platform application-id name, holding the
                        // fb_app_id resource.
                        share.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.fb_app_id));
                        startActivity(Intent.createChooser(share, getResources().getString(com.bestgo.adsplugin.R.string.app_name)));
                        dialog.dismiss();
                    }
                });
                nextBtn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        playSound(buttonSoundId);
                        // Restarting relaunches with the same intent, so the next round keeps the
                        // difficulty and word set but reshuffles them.
                        restartLevel();
                        dialog.dismiss();
                    }
                });
                break;
        }
        dialog.show();
    }


    private void addWordViews() {
        for (int x = 0; x < levelWords.length; x++) {
            TextView tv = new TextView(this);
            // Each word gets its own view; tag and text are upper-cased in the current locale, and
            // the tag is what markWordFound compares against.
            tv.setText(levelWords[x].toString().toUpperCase(getResources().getConfiguration().locale));
            tv.setTag(levelWords[x].toString().toUpperCase(getResources().getConfiguration().locale));
            tv.setTypeface(null, Typeface.BOLD);
            tv.setPadding(10,10,10,10);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.normalTextSize));
            tv.setTextColor(Color.WHITE);
            wordsList.addView(tv);
        }
    }
    public void restartLevel (){
        // Finishing then starting the same intent gives a fresh instance with new timer, score and
        // shuffle.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown that onStop cancelled goes on from the time that was left.
        if (timerStopped) {
            timerStopped = false;
            startTimer(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This stops the countdown while the activity is not visible, so it cannot reach onFinish
        // in the background. onResume starts it again if it was running.
        timerStopped = timer != null;
        cancelTimer();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded sounds; playSound must not be called after this.
        soundPool.release();
    }

    @Override
    public void onWordSelected(GridView gridView, String word) {
        markWordFound(word);
        // The hint shows the last selected word whether or not it matched a listed word.
        hintText.setText(word);
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // True when any active network is reported, without checking that it is connected.
        return activeNetworkInfo != null;
    }
}
