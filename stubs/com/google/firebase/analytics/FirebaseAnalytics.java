// Stand-in for Firebase's FirebaseAnalytics: each event is written to the log (tag
// "FirebaseAnalytics") as "name k1=v1, k2=v2", the parameters sorted by key, instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        // Unlike the real one, invalid or reserved event names are not dropped.
        StringBuilder line = new StringBuilder();
        line.append(name).append(' ');
        if (params != null) {
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    line.append(", ");
                }
                String key = keys.get(i);
                line.append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }
}
