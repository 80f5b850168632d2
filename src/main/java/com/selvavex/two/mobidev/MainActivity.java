/*
 * Runs the app's single screen, swapping splash, menu and game fragments into content_frame and
 * sending analytics events as the user moves between them. Ads are loaded at creation, with a
 * banner placed in its own frame. After each resume the action bar and then the system bars are
 * hidden on delayed handler tasks. Back presses go first to the fragment registered through
 * setSelectedFragment, then to the fragment back stack.
 */
package com.selvavex.two.mobidev;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.pionner.wordsearch.R;

import app.wordsearch.AdManager;
import app.wordsearch.BackHandledFragment;
import app.wordsearch.FragmentCallback;
import app.wordsearch.GameFragment;
import app.wordsearch.MenuFragment;
import app.wordsearch.SplashFragment;
import app.wordsearch.StatsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends FragmentActivity implements FragmentCallback {
	
	private GameFragment gameFragment;
	private MenuFragment menuFragment;
	private SplashFragment splashFragment;
	
	private int level;
	private int wordLengthLimit;
	
	private View contentView;

	/**
	 * Runs the delayed hide tasks on the main thread's looper.
	 */
	private final Handler handler = new Handler();
	private final Runnable hideActionBarTask = new Runnable() {
		@Override
		public void run() {
			hideActionBar();
		}
	};
	
	private final Runnable showActionBarTask = new Runnable() {
		@Override
		public void run() {
			ActionBar bar = getActionBar();
			if(bar!=null) bar.show();
		}
	};

	/**
	 * Asks for sticky immersive full screen, so bars swiped into view hide again by themselves.
	 * The lint suppression covers flag constants newer than the minimum API.
	 */
	private final Runnable hideSystemUiTask = new Runnable() {
		@SuppressLint("InlinedApi")
		@Override
		public void run() {
			contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	};
	
	private BackHandledFragment backHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		contentView = findViewById(R.id.content_frame);

		showSplash();
		
		AdManager.getInstance(getApplicationContext()).loadExpandAd();
		AdManager.getInstance(getApplicationContext()).loadInterstitialAd();
		AdManager.getInstance(getApplicationContext()).loadFloatAd();
		
		FrameLayout bannerLayout = (FrameLayout)findViewById(R.id.bannerAdView);
		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		View bannerView = AdManager.getInstance(getApplicationContext()).getBannerView();
		if (bannerView != null)
		{
		    // Any exception while attaching the banner is swallowed, so a failed banner never
		    // stops the activity from starting.
		    try {
		    	bannerLayout.addView(bannerView, Params);
			} catch (Exception e) {
			}
		}
	}
	@Override
	protected void onPause() {
		AppEventsLogger.deactivateApp(this);
		AdManager.getInstance(getApplicationContext()).pause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole app process once the activity is destroyed, so nothing in memory survives
		// to a later launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	}
	
	/**
	 * Removing the pending task first means repeated calls restart the delay instead of queuing
	 * extra hides.
	 */
	public void scheduleHideUi(int delay) {
		handler.removeCallbacks(hideActionBarTask);
		handler.postDelayed(hideActionBarTask, delay);	
	}

	private void hideActionBar() {
		ActionBar bar = getActionBar();
		if (bar != null) bar.hide();

		handler.removeCallbacks(showActionBarTask);
		// System UI is hidden 300 ms after the action bar, on its own task.
		handler.postDelayed(hideSystemUiTask, 300);
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		scheduleHideUi(100);
		AdManager.getInstance(getApplicationContext()).resume();
		AppEventsLogger.activateApp(this);
	}

	private void showSplash() {
		FragmentManager fm = getSupportFragmentManager();
		// Reuses a fragment already registered under the tag, so a recreated activity does not
		// stack a second splash. The splash is not put on the back stack, so it stays as the
		// bottom screen.
		splashFragment = (SplashFragment) fm.findFragmentByTag("SPLASH_FRAGMENT");
		if(splashFragment==null) {
			splashFragment = new SplashFragment();
			splashFragment.setListener(new SplashFragment.OnPlayListener() {
				@Override
				public void onPlayClicked(View view) {
					showMenu();
					StatsTracker.getInstance(MainActivity.this).trackEvent("游戏首页", "进入游戏难度界面");
				}
			});
		}
		if(!splashFragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.content_frame, splashFragment, "SPLASH_FRAGMENT");
			// Allowing state loss avoids an exception when this runs after the activity state has
			// been saved.
			ft.commitAllowingStateLoss();
		}
	}

	private void showMenu() {
		FragmentManager fm = getSupportFragmentManager();
		menuFragment = (MenuFragment) fm.findFragmentByTag("MENU_FRAGMENT");
		if(menuFragment==null) {
			menuFragment = new MenuFragment();
			menuFragment.setDifficultyListener(new MenuFragment.DifficultyListener() {
				@Override
				public void onDifficultySelected(View view, int numLetters, int level) {
					// Builds an analytics label from the level index and the letter limit; values
					// outside the listed cases leave that part empty.
					String GA = "";
					switch (level) {
					case 0:
						GA = "Animals关卡";
						break;
					case 1:
						GA = "Car关卡";
						break;
					case 2:
						GA = "Countries关卡";
						break;
					case 3:
						GA = "Food关卡";
						break;
					case 4:
						GA = "Home关卡";
						break;
					case 5:
						GA = "Internet关卡";
						break;
					case 6:
						GA = "Sport关卡";
						break;
					default:
						break;
					}
					switch (numLetters) {
					
					case 6:
						GA += "_简单";
						break;
					case 8:
						GA += "_一般";
						break;
					case 12:
						GA += "_困难";
						break;
					default:
						break;
					}
					showGame(numLetters, level);
					StatsTracker.getInstance(MainActivity.this).sendEvent("游戏难度界面", GA, "进入游戏界面");
				}
			});
		}
		if(!menuFragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.content_frame, menuFragment, "MENU_FRAGMENT");
			// Put on the back stack so Back returns to the splash.
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Must run after showMenu has created menuFragment, since the word list and level names come
	 * from it. The level index must also be valid for getLevelNames.
	 */
	public void showGame(int numLetters, int level) {
		this.wordLengthLimit = numLetters;
		this.level = level;
		FragmentManager fm = getSupportFragmentManager();
		gameFragment = (GameFragment) fm.findFragmentByTag("GAME_FRAGMENT");
		// An existing game fragment under the tag is reused as it is, keeping its earlier words
		// and settings.
		if(gameFragment==null) {
			List<String> wordsList = new ArrayList<String>();
			for (int i = 0; i < menuFragment.getSelectedWords().size(); i++) {
				// Keeps only words strictly shorter than the limit, so with 8 only words of up to
				// 7 letters remain. They are upper-cased in the device locale and shuffled before
				// being handed to the game.
				if (menuFragment.getSelectedWords().get(i).length() < numLetters)
					wordsList.add(menuFragment.getSelectedWords().get(i).toUpperCase(getResources().getConfiguration().locale));
			}
			Collections.shuffle(wordsList);
			String[] selectedWordsArray = new String[wordsList.size()];
			for (int i = 0; i < selectedWordsArray.length; i++) {
				selectedWordsArray[i] = wordsList.get(i);
			}
			gameFragment = GameFragment.newInstance(selectedWordsArray, numLetters, menuFragment.getLevelNames()[level].replace(" ", ""));
			gameFragment.setGridListener(new GameFragment.GameListener() {
				
			});
		}
		if(!gameFragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.content_frame, gameFragment, "GAME_FRAGMENT");
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		System.out.println("----->"+data);
		System.out.println("result--------->"+result);
		System.out.println("OK------------->");
		// Whatever the request code or result, this stores levelsUnlocked = 1, restarts this
		// activity with the same intent and shows a toast.
		getSharedPreferences("appPrefs", 0).edit().putInt("levelsUnlocked", 1).apply();
		finish();
		startActivity(getIntent());
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.levelsUnlocked), Toast.LENGTH_LONG).show();
	}

	@Override
	public void setSelectedFragment(BackHandledFragment fragment) {	
			backHandler = fragment;
	}

	@Override
	public void onBackPressed() {
		// A fragment that returns true consumes the press. With an empty back stack the default
		// behaviour applies; otherwise one entry is popped.
		if (backHandler != null && backHandler.handleBackPressed()) {
			// action handled by fragment
		} else {
			if( getSupportFragmentManager().getBackStackEntryCount() == 0)
			{
				super.onBackPressed();
			}
			else
			{			    
			     getSupportFragmentManager().popBackStack();
			    // Casts the first fragment in the manager's list to BackHandledFragment and makes
			    // it the new back handler.
			    backHandler = (BackHandledFragment) getSupportFragmentManager().getFragments().get(0);
			    
			    System.out.println("------------->2" + backHandler.getClass());
			}
		}
		
	}

}
