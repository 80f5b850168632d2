/*
 * Shows the start screen, whose play button opens MenuActivity and whose best-score button opens a
 * dialog listing every level's saved score. A click sound is loaded into this activity's own
 * SoundPool and played on each press unless the shared "appPrefs" file has sounds switched off.
 * Scores come from the same preference file MenuActivity uses, under each level name with spaces
 * removed plus "_score".
 */
package com.selvavex.two.mobidev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pionner.wordsearch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity implements OnClickListener {

    private SharedPreferences prefs;
    private SoundPool soundPool;
    private int buttonSoundId;
    /**
     * Holds this activity so the dialog and its resources can be reached from the click handler;
     * set in onCreate.
     */
    private Context context;
    private String[] levelNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //removing the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);

        Button playBtn = (Button) findViewById(R.id.playBtn);
        Button bestScoreBtn = (Button) findViewById(R.id.bestScoreBtn);

        playBtn.setOnClickListener(this);
        bestScoreBtn.setOnClickListener(this);

        prefs = getSharedPreferences("appPrefs", MODE_PRIVATE);


        context = this;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            // Older constructor: at most five streams playing at once, on the music stream.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // load some sounds
        buttonSoundId = soundPool.load(getApplicationContext(), R.raw.button, 1);

        if (isOnline()) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        // Only the default back behaviour, which finishes this screen.
        super.onBackPressed();

    }

    private void playSound(int soundId) {
        // A missing "sounds" key counts as on; only a value of 0 or less mutes.
        if (prefs.getInt("sounds", 1) > 0) {
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

    @Override
    public void onClick(View v) {
        // playing the button sound
        playSound(buttonSoundId);

        switch (v.getId()) {
            case R.id.playBtn:

                // The menu opens on top of this screen, which stays on the back stack.
                Intent playActivity = new Intent(this, MenuActivity.class);
                startActivity(playActivity);

                break;
            case R.id.bestScoreBtn:


                // Styled like the difficulty dialog: dialog background, DialogAnimation style and
                // a bold, centred white title.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                TextView titleText = (TextView) dialog.findViewById(android.R.id.title);
                titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                titleText.setTypeface(null, Typeface.BOLD);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
                titleText.setTextColor(Color.parseColor("#ffffff"));
                titleText.setShadowLayer(.5f, .5f, .5f, Color.parseColor("#333333"));


                dialog.setContentView(R.layout.scoreboard);
                dialog.setTitle(R.string.bestScoreBtn);
                Button okbtn = (Button) dialog.findViewById(R.id.okbtn);

                ListView scoreList = (ListView) dialog.findViewById(R.id.scoreList);
                // Level names are reloaded each time the dialog opens, in the same order as
                // MenuActivity's rows.
                levelNames = context.getResources().getStringArray(R.array.levelsName);

                List<Map<String, String>> scoreListData = new ArrayList<Map<String, String>>();
                for (int i = 0; i < levelNames.length; i++) {
                    Map<String, String> currentItem = new HashMap<String, String>();
                    currentItem.put("levelName", levelNames[i]);
                    // Scores are stored as ints, unlike the menu's string plays and stars, and a
                    // level with no saved score shows 0; e.g. "Level One" reads "LevelOne_score".
                    currentItem.put("levelScore", prefs.getInt(levelNames[i].replace(" ", "") + "_score", 0) + "");
                    scoreListData.add(currentItem);
                }

                // The default binding puts the level name into textView and its score text into
                // textView2.
                SimpleAdapter listAdapter = new SimpleAdapter(this, scoreListData, R.layout.scorelist, new String[]{"levelName", "levelScore"}, new int[]{R.id.textView, R.id.textView2});

                scoreList.setAdapter(listAdapter);

                okbtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK only closes the dialog; nothing is saved.
                        dialog.dismiss();

                    }
                });
                dialog.show();

                break;
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True whenever the system reports an active network; the state inside NetworkInfo is not
        // examined.
        return netInfo != null;
    }
}
