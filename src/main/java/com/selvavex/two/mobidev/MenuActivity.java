/*
 * Shows the level menu of the word-search game: each entry of the levelsName array becomes a list
 * row with its play count, stars and lock icon read from the shared "appPrefs" file, and
 * LevelViewBinder turns those stored strings into widgets. Tapping a row loads that level's words
 * from the matching levelsWords entry, then either warns that the level is locked or opens a
 * difficulty dialog whose buttons call startGame, which filters, uppercases and shuffles the words
 * and launches GameActivity. A share that returns RESULT_OK stores levelsUnlocked = 1 and restarts
 * the activity.
 */
package com.selvavex.two.mobidev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pionner.wordsearch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the share button and its own item listener for the list, so
 * onClick and onItemClick receive the events of both.
 */
public class MenuActivity extends Activity implements OnClickListener, OnItemClickListener {

    private ListView menuList;
    private Button shareButton;
    private SharedPreferences prefs;
    /**
     * Level titles in list order; a row position indexes this array and wordArrays together, and
     * each title with spaces removed is the prefix of that level's preference keys.
     */
    private String[] levelNames;
    private SoundPool soundPool;
    /**
     * Words of the last tapped row; set in onItemClick and read by startGame, so the difficulty
     * buttons only work after a row tap.
     */
    private List<String> currentWords;

    public int startLevel = 1;


    public int buttonSoundId;

    /**
     * Per-level word-array resource ids, kept open from onCreate until onDestroy recycles them,
     * because onItemClick reads them on every tap.
     */
    TypedArray wordArrays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // removing the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.game_menu);

        // Same "appPrefs" file the splash screen reads, holding the unlock flag, the sound setting
        // and the per-level statistics.
        prefs = getSharedPreferences("appPrefs", MODE_PRIVATE);
        // initialize the sound pool either based on the android version (for api 21+) or directly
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


        // Once levels are unlocked the bottom banner is set to GONE, so it takes no space in the
        // layout.
        if (prefs.getInt("levelsUnlocked", 0) == 1) {
            LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.bottomLayout);
            bannerLayout.setVisibility(View.GONE);
        }


        menuList = (ListView) findViewById(R.id.menuList);

        shareButton = (Button) findViewById(R.id.share_fb);

        shareButton.setOnClickListener(this);

        levelNames = getResources().getStringArray(R.array.levelsName);

        wordArrays = getResources().obtainTypedArray(R.array.levelsWords);
        // in this List we will add our menu options
        List<Map<String, String>> menuItems = new ArrayList<Map<String, String>>();

        for (int i = 0; i < levelNames.length; i++) {
            Map<String, String> currentItem = new HashMap<String, String>();
            currentItem.put("itemTitle", levelNames[i]);
            // Keys use the level name with spaces stripped, e.g. "Level One" reads
            // "LevelOne_plays"; plays and stars are stored as strings and default to "0".
            currentItem.put("plays", prefs.getString(levelNames[i].replace(" ", "") + "_plays", "0"));
            currentItem.put("itemStars", prefs.getString(levelNames[i].replace(" ", "") + "_stars", "0"));
            // Until the unlock, rows 0, 1 and 2 stay open and every row from index 3 on gets the
            // lock flag "1"; e.g. with five levels rows 3 and 4 are locked.
            if (prefs.getInt("levelsUnlocked", 0) == 0 && i >= 3) {
                currentItem.put("levelLock", 1 + "");
            } else {
                currentItem.put("levelLock", 0 + "");

            }
            menuItems.add(currentItem);
        }

        // this is for binding the information from the Map<String,String> with the correct element from the menu_item layout which will be inflated for every element of the list the will be displayed ...
        // so a layout will have a textView with the id itemTitle, a textView with playNo, a RatingBar with levelStars and an ImageView with levelLock
        SimpleAdapter listAdapter = new SimpleAdapter(this, menuItems, R.layout.menu_item, new String[]{"itemTitle", "plays", "itemStars", "levelLock"}, new int[]{R.id.itemTitle, R.id.playNo, R.id.levelStars, R.id.levelLock});

        // I overwrite the ViewBinder so I can bind variables with elements from the inflated layout and assign some specific values
        listAdapter.setViewBinder(new LevelViewBinder());

        // finally assign the adapter to the ListView and attach onItemClick listener ...
        menuList.setAdapter(listAdapter);
        menuList.setOnItemClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded sounds and recycles the typed array; neither may be used after this.
        soundPool.release();
        wordArrays.recycle();
    }

    private void playSound(int soundId) {
        // Sound is on unless "sounds" holds 0 or less; a missing key counts as 1.
        if (prefs.getInt("sounds", 1) > 0) {
            // Full volume on both channels, priority 0, no loop, normal playback rate.
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // playing the button sound
        playSound(buttonSoundId);
        // filling the currentWords array with the all the words from the row clicked

        currentWords = Arrays.asList(getResources().getStringArray(wordArrays.getResourceId(position, 1)));


        // ListView children are only the rows on screen, so the position is shifted by the first
        // visible one; e.g. tapping position 7 while 5 is first visible reads child 2. A non-null
        // drawable means locked, because LevelViewBinder sets the lock icon only on locked rows
        // and clears it on the rest.
        ImageView levelLock = (ImageView) parent.getChildAt(position - menuList.getFirstVisiblePosition()).findViewById(R.id.levelLock);
        if (levelLock.getDrawable() != null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_to_unlock), Toast.LENGTH_LONG).show();
        } else {
            // currentWords is already filled at this point, which startGame depends on when a
            // difficulty button is pressed.
            showDifficultyDialog(this, position);
        }
    }

    /**
     * The levelId parameter holds the clicked row position. Each button passes it on together with
     * its own word-length limit.
     */
    public void showDifficultyDialog(final Context context, final int levelId) {

        // The window gets the dialog background and the DialogAnimation style before any content
        // is set.
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView titleText = (TextView) dialog.findViewById(android.R.id.title);
        // The title is centred and drawn bold and white in the bigTextSize dimension, with a thin
        // grey shadow.
        titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigTextSize));
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setShadowLayer(.5f, .5f, .5f, Color.parseColor("#333333"));

        dialog.setContentView(R.layout.dificulty_dialog);
        dialog.setTitle(R.string.dificultyTitle);
        Button easyBtn = (Button) dialog.findViewById(R.id.easyBtn);
        Button normalBtn = (Button) dialog.findViewById(R.id.normalBtn);
        Button hardBtn = (Button) dialog.findViewById(R.id.hardBtn);

        easyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSoundId);
                // Easy passes 6, so only words of up to 5 letters reach the game; normal (8)
                // allows up to 7 and hard (12) up to 11.
                startGame(6, levelId);
                dialog.dismiss();

            }
        });
        normalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSoundId);
                startGame(8, levelId);
                dialog.dismiss();

            }
        });
        hardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(buttonSoundId);
                startGame(12, levelId);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        playSound(buttonSoundId);
        // Only the share button is handled here; any other id just plays the click sound.
        switch (v.getId()) {
            case R.id.share_fb: {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_url));
                // Besides the app URL text, the intent carries the app id from resources under
                // this extra key.
                shareIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.fb_app_id));

                // Request code 100 is the one onActivityResult checks before granting the unlock.
                startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(com.bestgo.adsplugin.R.string.app_name)), 100);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only RESULT_OK for request 100 unlocks; any other result leaves the flag as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The flag is saved before the restart because the new instance reads it in onCreate
            // to clear every lock and hide the banner.
            prefs.edit().putInt("levelsUnlocked", 1).apply();

            // reload the activity
            finish();
            // finish and then startActivity(getIntent()) rebuild the menu from preferences in a
            // fresh instance of this activity.
            startActivity(getIntent());
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.levelsUnlocked), Toast.LENGTH_LONG).show();
        }
    }

    public void startGame(int difficulty, int levelId) {

        // create a new List in which i will add the words which are shorter than the difficulty level
        List<String> wordsList = new ArrayList<String>();

        // Keeps only words strictly shorter than difficulty, uppercased with the configuration
        // locale; e.g. with 6, "apple" (5) stays as "APPLE" but "banana" (6) is dropped. If no
        // word qualifies, the game gets an empty array.
        for (int i = 0; i < currentWords.size(); i++) {
            if (currentWords.get(i).length() < difficulty) {
                wordsList.add(currentWords.get(i).toUpperCase(getResources().getConfiguration().locale));
            }
        }
        // The kept words arrive in a new random order on each start.
        Collections.shuffle(wordsList);
        String[] words = new String[wordsList.size()];
        // transform java list to a regular array
        for (int i = 0; i < words.length; i++) {
            words[i] = wordsList.get(i);

        }

        // bundle which i will add to the extra of the intent
        Bundle extras = new Bundle();
        extras.putStringArray("wordsArray", words);
        extras.putInt("dificulty", difficulty);
        // The extras use the keys "wordsArray", "dificulty" and "currentLevel"; the level name has
        // its spaces stripped, matching the prefix of its preference keys.
        extras.putString("currentLevel", levelNames[levelId].replace(" ", ""));
        Intent gameIntent = new Intent(this, GameActivity.class);
        gameIntent.putExtras(extras);
        startActivity(gameIntent);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True whenever the system reports an active network; the state inside NetworkInfo is not
        // examined.
        return netInfo != null;
    }

    /**
     * Binds each row's stored strings to widgets; true means the view is handled, while false lets
     * SimpleAdapter apply its default binding, which is what sets the itemTitle text.
     */
    class LevelViewBinder implements SimpleAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {

            if (view.getId() == R.id.levelStars) {
                // The stars string is parsed and set as the bar's progress, not its rating; a
                // non-numeric stored value makes parseInt throw.
                int progress = Integer.parseInt((String) data);
                RatingBar v = (RatingBar) view;
                v.setProgress(progress);
                return true;
            } else if (view.getId() == R.id.playNo) {
                // plays
                int plays = Integer.parseInt((String) data);
                TextView v = (TextView) view;
                // The count is parsed to an int and formatted into the playNo string, e.g. a
                // stored "3" is passed as 3.
                v.setText(String.format(getResources().getString(R.string.playNo), plays));

                return true;
            } else if (view.getId() == R.id.levelLock) {
                int locked = Integer.parseInt((String) data);
                ImageView levelLock = (ImageView) view;
                if (locked == 1) {
                    levelLock.setImageResource(R.drawable.lock_ic);
                } else {
                    // Resource 0 clears the image, which onItemClick reads as unlocked; since list
                    // rows are recycled, the clear keeps an old lock icon from staying on an open
                    // row.
                    levelLock.setImageResource(0);
                }

                return true;
            }
            return false;
        }

    }

}
