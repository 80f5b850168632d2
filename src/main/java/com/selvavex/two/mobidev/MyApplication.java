/*
 * Runs at each process start: sets up crash reporting with a Crashlytics instance, initialises the
 * Facebook SDK and activates its app-event logging, then gives AdManager a Firebase tracker before
 * starting it.
 */
package com.selvavex.two.mobidev;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import app.wordsearch.AdManager;
import app.wordsearch.CrashReporter;
import app.wordsearch.FirebaseTracker;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporter.init(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdManager.tracker = FirebaseTracker.getInstance(this);
        AdManager.getInstance(getApplicationContext()).start();
    }


}
