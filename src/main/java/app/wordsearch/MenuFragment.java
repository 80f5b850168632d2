/*
 * Shows the level menu as a list with one row per entry of the levelsName array. Each row holds an
 * icon, the play count and star rating from "appPrefs", and a lock mark for levels not yet
 * unlocked. Tapping a row loads that level's word list into selectedWords. A locked row shows a
 * toast; an unlocked one opens a dialog whose easy, normal and hard buttons report 6, 8 or 12 rows
 * and the level position to the DifficultyListener. The share button sends the app link through a
 * chooser. The SoundPool and the levelWords array are created in onCreateView and released in
 * onDestroyView.
 */
package app.wordsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pionner.wordsearch.R;
import com.selvavex.two.mobidev.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MenuFragment extends BackHandledFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView menuList;
    /**
     * Indexed by level position. The loop in onCreateView reads levelIcons[i] for every level
     * name, so there must be at least as many icons as names.
     */
    private int[] levelIcons = {R.drawable.ic_animals, R.drawable.ic_car, R.drawable.ic_countries, R.drawable.ic_food, R.drawable.ic_home, R.drawable.ic_internet, R.drawable.ic_sport};
    private String[] levelNames;
    public int startLevel = 1;

    private SharedPreferences prefs;

    /**
     * Set in onItemClick before the lock check, so it holds the words of the last tapped level
     * even when that level was locked.
     */
    private List<String> selectedWords;

    private SoundPool soundPool;

    private DifficultyListener listener;
    private Button shareButton;

    public int clickSoundId;

    public String[] getLevelNames()
    {
        return  levelNames;
    }
    /**
     * Each entry is the resource id of a string array holding the words of the level at the same
     * position. It is obtained in onCreateView and recycled in onDestroyView.
     */
    TypedArray levelWords;


    public List<String> getSelectedWords() {
        return selectedWords;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_menu, container, false);


        prefs = getActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        // From Lollipop on the pool is built with game-usage audio attributes. Older platforms use
        // the deprecated constructor with at most 5 simultaneous streams.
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

        clickSoundId = soundPool.load(getActivity().getApplicationContext(), R.raw.button, 1);

        //check if levels unlocked - hide share bar
        int levelsUnlocked = prefs.getInt("levelsUnlocked", 0);
        // Only a stored value of 1 hides the share bar. The default 0 leaves it visible so the
        // user can share to unlock.
        if (levelsUnlocked == 1) {
            LinearLayout barLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            barLayout.setVisibility(View.GONE);
        }

        menuList = (ListView) view.findViewById(R.id.menuList);
        shareButton = (Button) view.findViewById(R.id.share_fb);
        shareButton.setOnClickListener(this);

        levelNames = getResources().getStringArray(R.array.levelsName);

        levelWords = getResources().obtainTypedArray(R.array.levelsWords);



        List<HashMap<String,Object>> orderedLevelsList = new ArrayList<HashMap<String,Object>>();



        for(int i=0;i<levelNames.length;i++)
        {
            HashMap<String,Object> levelInfo = new HashMap<>();
            levelInfo.put("icon", levelIcons[i]);
            levelInfo.put("itemTitle", levelNames[i]);
            // Pref keys are the level name with its spaces removed plus a suffix, so "Sea Life"
            // reads "SeaLife_plays". The values are strings, which the binder later parses with
            // Integer.parseInt.
            levelInfo.put("plays", prefs.getString(levelNames[i].replace(" ","")+"_plays", "0"));
            levelInfo.put("itemStars", prefs.getString(levelNames[i].replace(" ","")+"_stars", "0"));
            // While nothing is unlocked, positions 3 and up get the lock mark and only the first
            // three levels stay open. With seven levels, rows 3 to 6 are locked.
            if(prefs.getInt("levelsUnlocked", 0)==0 &&i>=3)
            {
                levelInfo.put("levelLock", "1");
            }
            else
            {
                levelInfo.put("levelLock", "0");
            }
            orderedLevelsList.add(levelInfo);
        }



        // The key array and the view-id array pair up by index. MenuViewBinder takes over the
        // icon, stars, plays and lock views, and the default binding fills itemTitle.
        SimpleAdapter simpleAdpt= new SimpleAdapter(getActivity(), orderedLevelsList, R.layout.fragment_menu_item, new String[]{"icon","itemTitle","plays","itemStars", "levelLock"}, new int[]{R.id.imageView1,R.id.itemTitle,R.id.playNo,R.id.levelStars, R.id.levelLock});
        simpleAdpt.setViewBinder(new MenuViewBinder());
        menuList.setAdapter(simpleAdpt);
        menuList.setOnItemClickListener(this);
        return view;
    }

    private void playSound(int soundId) {
        if (prefs.getInt("sounds", 1) > 0) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    class MenuViewBinder implements SimpleAdapter.ViewBinder
    {
        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation)
        {
            // The icon view also sets the background of its parent layout. The switch matches the
            // icon id, and ic_animals or any unmatched icon keeps the animals background.
            if(view.getId()==R.id.imageView1)
            {
                int id = (Integer) data;
                ImageView menuImage = (ImageView) view;
                menuImage.setImageResource(id);
                //set background color
                LinearLayout backLayout = (LinearLayout)menuImage.getParent();
                int resource = R.drawable.ic_animal_back;
                switch(id)
                {
                    case R.drawable.ic_car:
                        resource = R.drawable.ic_car_back;
                        break;
                    case R.drawable.ic_countries:
                        resource = R.drawable.ic_countries_back;
                        break;
                    case R.drawable.ic_food:
                        resource = R.drawable.ic_food_back;
                        break;
                    case R.drawable.ic_home:
                        resource = R.drawable.ic_home_back;
                        break;
                    case R.drawable.ic_internet:
                        resource = R.drawable.ic_internet_back;
                        break;
                    case R.drawable.ic_sport:
                        resource = R.drawable.ic_sport_back;
                        break;
                }
                backLayout.setBackgroundResource(resource);

                return true;
            }
            else if(view.getId()==R.id.levelStars)
            {
                String val = (String) data;//stars
                RatingBar ratingBar = (RatingBar) view;
                // A stored value that is not a number makes parseInt throw while the row is bound.
                int numStars = Integer.parseInt(val);
                ratingBar.setProgress(numStars);
                return true;
            }
            else if(view.getId()==R.id.playNo)
            {
                String val = (String) data;
                TextView playsView = (TextView) view;
                int plays = Integer.parseInt(val);
                // The playNo string resource is a format string that receives the parsed play
                // count.
                playsView.setText(String.format(getResources().getString(R.string.playNo), plays));
                return true;
            }
            else if(view.getId()==R.id.levelLock)
            {
                String val = (String) data;
                ImageView viewLock = (ImageView) view;
                int lock = Integer.parseInt(val);
                // The lock mark is only a drawable or none, and onItemClick later decides whether
                // a row is locked by checking that drawable.
                if(lock==1)
                    viewLock.setImageResource(R.drawable.ic_lock);
                else
                    viewLock.setImageResource(0);
                return true;
            }
            // Returning false lets SimpleAdapter bind the remaining view, the title text, itself.
            return false;//default implementation handles other view and data types
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false means this fragment does not consume the back press.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the sound pool and the word list array obtained with the views.
        soundPool.release();
        levelWords.recycle();
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before the view id is checked, so any click handled here makes it.
        playSound(clickSoundId);
        switch (v.getId()) {
            case R.id.share_fb:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_url));
                intent.putExtra("com.facebook.platform.extra.APPLICATION_ID",getResources().getString(R.string.fb_app_id));
                // The share text is the app URL, with the Facebook application id added as an
                // extra. The intent goes through a chooser titled with the app name and request
                // code 100.
                startActivityForResult(Intent.createChooser(intent, getResources().getString(com.bestgo.adsplugin.R.string.app_name)), 100);
                StatsTracker.getInstance(getActivity()).trackEvent("游戏难度界面","分享解锁");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //show difficulty selection
        String levelNameTrack = "";
        // This label is only used for analytics.
        switch (position) {
            case 0:
            levelNameTrack="Animals关卡";
                break;

            case 1:
            levelNameTrack="Car关卡";
                break;

            case 2:
            levelNameTrack="Countries关卡";
                break;

            case 3:
            levelNameTrack="Food关卡";
                break;

            case 4:
            levelNameTrack="Home关卡";
                break;

            case 5:
            levelNameTrack="Internet关卡";
                break;

            case 6:
            levelNameTrack="Sport关卡";
                break;
            default:
                levelNameTrack = "";
                break;
        }
        playSound(clickSoundId);

        // Looks up the string-array resource for the tapped position and turns it into the
        // fixed-size list returned by getSelectedWords.
        int wordsResource = levelWords.getResourceId(position, 1);
        selectedWords = Arrays.asList(getResources().getStringArray(wordsResource));

        // ListView children are only the rows on screen, so the tapped position minus the first
        // visible position gives the child index. The row counts as locked when its lock image has
        // a drawable.
        ImageView lockIcon = (ImageView) adapterView.getChildAt(position-menuList.getFirstVisiblePosition()).findViewById(R.id.levelLock);
        if(lockIcon.getDrawable()!=null){
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.share_to_unlock), Toast.LENGTH_LONG).show();
            StatsTracker.getInstance(getActivity()).sendEvent("游戏难度界面" , levelNameTrack,"需要先解锁");
        }
        else
        {
            showDifficultyDialog(getActivity(), position);
            StatsTracker.getInstance(getActivity()).sendEvent("游戏难度界面" , levelNameTrack,"已解锁，选择难度");
        }
    }
    /**
     * The level parameter is the tapped level position; the row count is chosen per button as
     * 6, 8 or 12.
     */
    public void showDifficultyDialog(Context context, final int level) {
        // The dialog has no title bar, the dialog background and DialogAnimation, and three
        // buttons that each play the click sound, report a row count with the tapped level, and
        // dismiss.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dificulty_dialog);
        Button easyBtn = (Button) dialog.findViewById(R.id.easyBtn);
        Button normalBtn = (Button) dialog.findViewById(R.id.normalBtn);
        Button hardBtn = (Button) dialog.findViewById(R.id.hardBtn);

        easyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundId);
                if (listener != null) {
                    // Easy passes 6 rows. Normal below passes 8 and hard passes 12, each with the
                    // same level position.
                    listener.onDifficultySelected(view, 6, level);
                }
                dialog.dismiss();
            }
        });
        normalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundId);
                listener.onDifficultySelected(view, 8, level);
                dialog.dismiss();
            }
        });
        hardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(clickSoundId);
                listener.onDifficultySelected(view, 12, level);
                dialog.dismiss();
            }
        });

        // After showing the dialog this calls scheduleHideUi(0) on the host, so the host activity
        // must be a MainActivity or the cast throws.
        dialog.show();

        ((MainActivity) getActivity()).scheduleHideUi(0);
    }


    public void setDifficultyListener(DifficultyListener listener) {
        this.listener = listener;
    }

    /**
     * rows is the grid size the difficulty button picked (6, 8 or 12), and level is the list
     * position of the tapped level.
     */
    public interface DifficultyListener {
        public void onDifficultySelected(View view, int rows, int level);
    }

}
