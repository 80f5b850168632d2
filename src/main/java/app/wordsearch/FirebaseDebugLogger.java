/*
 * Overrides BaseTracker's four logging methods to write to the Android debug log under the tag
 * DebugFireBase, as name=value or key=param,value; for instance logStringLong("level", "size", 5)
 * logs level=size,5.
 */
package app.wordsearch;

import android.util.Log;

public class FirebaseDebugLogger extends BaseTracker {
    @Override
    public void logString(String name, String value) {
        Log.d("DebugFireBase", name + "=" + value);
    }

    @Override
    public void logLong(String name, long value) {
        Log.d("DebugFireBase", name + "=" + value);
    }

    @Override
    public void logStringString(String key, String param, String value) {
        Log.d("DebugFireBase", key + "=" + param + "," + value);
    }

    @Override
    public void logStringLong(String key, String param, long value) {
        Log.d("DebugFireBase", key + "=" + param + "," + value);
    }
}
