// Stand-in for Crashlytics, the crash-reporting kit: a crash is written to the log (tag
// "Crashlytics") instead of being sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "Crash: " + throwable, throwable);
    }
}
