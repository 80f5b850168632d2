// Stand-in for the Facebook SDK's AppEventsLogger: only keeps whether the app is active; nothing
// is sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private static boolean active;

    public static synchronized void activateApp(Context context) {
        active = true;
    }

    public static synchronized void deactivateApp(Context context) {
        active = false;
    }
}
