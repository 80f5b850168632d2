/*
 * Shows the start screen with a play button and a best-score button, and both clicks play the
 * click sound when sounds are on. Play is forwarded to the OnPlayListener if one was set with
 * setListener. Best score opens a dialog listing every level name with its saved score from
 * "appPrefs", then logs an analytics event through StatsTracker. The SoundPool is built in
 * onCreateView and released in onDestroyView.
 */
package app.wordsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pionner.wordsearch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashFragment extends BackHandledFragment implements View.OnClickListener {
    private OnPlayListener listener;
    private String[] levelNames;

    private SharedPreferences prefs;

    private SoundPool soundPool;
    private int soundId;
    /**
     * The activity is captured in onCreateView and used later for the score dialog and its
     * resources.
     */
    private Context context;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        Button playBtn = (Button) view.findViewById(R.id.playBtn);
        Button bestScoreBtn = (Button) view.findViewById(R.id.bestScoreBtn);
        playBtn.setOnClickListener(this);
        bestScoreBtn.setOnClickListener(this);

        prefs = getActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        context = getActivity();

        // From Lollipop on the pool uses game-usage audio attributes. Older platforms get the
        // deprecated constructor with up to 5 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib)
                    .build();
        } else {
            //noinspection deprecation
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        soundId = soundPool.load(context.getApplicationContext(), R.raw.button, 1);

        return view;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the sound pool built with the views.
        soundPool.release();
    }
    private void playSound(int soundId) {
        // Sound is on unless "sounds" is stored as 0 or less. A missing key counts as 1.
        if (prefs.getInt("sounds", 1) > 0) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onClick(View v) {
        playSound(soundId);
        switch (v.getId()) {
            case R.id.playBtn:
                if (listener != null) {
                    listener.onPlayClicked(v);
                }
                break;
            case R.id.bestScoreBtn:

                // The dialog is built anew on each click, with no title bar, the dialog background
                // and DialogAnimation.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setContentView(R.layout.scoreboard);
                Button okBtn = (Button) dialog.findViewById(R.id.okbtn);

                ListView scoreList = (ListView) dialog.findViewById(R.id.scoreList);

                levelNames = context.getResources().getStringArray(R.array.levelsName);

                List<HashMap<String, String>> levels = new ArrayList<HashMap<String, String>>();

                for (int i = 0; i < levelNames.length; i++) {
                    HashMap<String, String> levelInfo = new HashMap<String, String>();
                    levelInfo.put("levelName", levelNames[i]);
                    // The score key is the level name without spaces plus "_score", so "Sea Life"
                    // reads "SeaLife_score". The int is turned into a string because SimpleAdapter
                    // binds text, and a level never scored shows 0.
                    levelInfo.put("levelScore", prefs.getInt(levelNames[i].replace(" ", "") + "_score", 0) + "");
                    levels.add(levelInfo);
                }

                SimpleAdapter simpleAdpt = new SimpleAdapter(context, levels, R.layout.scorelist, new String[]{"levelName", "levelScore"}, new int[]{R.id.textView, R.id.textView2});
                scoreList.setAdapter(simpleAdpt);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // trackEvent also runs the one-time install report before sending this event.
                StatsTracker.getInstance(getActivity()).trackEvent("游戏首页","分数榜单");

                break;
        }
    }

    /**
     * Until a listener is set, the play button only plays the click sound.
     */
    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public interface OnPlayListener {
        public void onPlayClicked(View view);
    }
}
