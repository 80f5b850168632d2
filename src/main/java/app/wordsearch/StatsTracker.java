/*
 * Passes the app's analytics calls to FirebaseTracker through one shared instance. getInstance
 * creates that instance and the static FirebaseTracker on the first call only, so the first
 * Context given is the one both keep. trackEvent first reports an install once, using a flag in
 * the default shared preferences, and then sends the event as an action.
 */
package app.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class StatsTracker {
    private static StatsTracker instance;
    private Context context;
    /**
     * Static and assigned only inside getInstance, so the send methods need getInstance to have
     * run before they are called.
     */
    private static FirebaseTracker analytics;

    public StatsTracker(Context context) {
        this.context = context;

    }

    public static StatsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatsTracker(context);
            analytics = FirebaseTracker.getInstance(context);
        }
        return instance;
    }

    /**
     * The action argument becomes the Firebase parameter key and the label its value, as
     * FirebaseTracker.sendEvent defines.
     */
    public void sendEvent(String category, String action, String label) {
        analytics.sendEvent(category,  action,  label);
    }

    public void sendAction(String category, String action) {
        analytics.sendActionEvent(category,  action);
    }

    private void trackInstall() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean tracked = prefs.getBoolean("tracked_install", false);
        if (!tracked) {
            // The flag is committed before the install action is sent. Later trackEvent calls skip
            // the install report even if that send fails.
            prefs.edit().putBoolean("tracked_install", true).commit();
            Log.d("DEBUG", "track install");
            sendAction("Statistics", "install");
        }
    }

    /**
     * Every tracked event first goes through trackInstall, so the first event on a fresh install
     * is preceded by a "Statistics"/"install" action.
     */
    public void trackEvent(String category,String action) {
        trackInstall();
        Log.d("DEBUG", "track event:" + category + ":" + action);
        sendAction(category, action);
    }
}
