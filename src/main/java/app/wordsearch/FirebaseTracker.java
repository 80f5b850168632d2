/*
 * Sends the app's analytics events to Firebase Analytics. The category becomes the event name and
 * the label, action or value goes into a parameter Bundle. Names are cleaned by sanitizeName and
 * string values are shortened by truncateValue before they are logged. getInstance keeps the first
 * instance it creates, together with the Context that instance was built with. The
 * FirebaseAnalytics handle is fetched lazily, and a failed fetch is retried on the next event.
 */
package app.wordsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker extends BaseTracker {

    private Context context;

    private static FirebaseTracker instance;
    private FirebaseAnalytics firebaseAnalytics;

    public static FirebaseTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseTracker(context);
        }
        return instance;
    }

    public FirebaseTracker(Context context) {
        this.context = context;

    }

    /**
     * An exception from FirebaseAnalytics.getInstance is swallowed, which leaves the field null so
     * the next call tries again.
     */
    private FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception ex) {
            }
        }
        return firebaseAnalytics;
    }

    @Override
    public void sendActionEvent(String category, String action) {
        FirebaseAnalytics firebase = getAnalytics();
        Bundle params = new Bundle();
        // The action always goes under the fixed parameter key "action", shortened to 100
        // characters.
        params.putString("action", truncateValue(action));
        firebase.logEvent(sanitizeName(category), params);
    }

    @Override
    public void sendEvent(String category, String label, String value) {
        FirebaseAnalytics firebase = getAnalytics();
        Bundle params = new Bundle();
        // Here the label becomes the parameter key, so it is cleaned like an event name, and the
        // value is shortened like any string parameter.
        params.putString(sanitizeName(label), truncateValue(value));
        firebase.logEvent(sanitizeName(category), params);
      
    }

    @Override
    public void sendLongEvent(String category, String label, long value) {
        FirebaseAnalytics firebase = getAnalytics();
        Bundle params = new Bundle();
        params.putLong(sanitizeName(label), value);
        firebase.logEvent(sanitizeName(category), params);
    }

   
    @Override
    public void sendValueEvent(String category, long value) {
        FirebaseAnalytics firebase = getAnalytics();
        Bundle params = new Bundle();
        // A bare number is stored under the fixed key "value" as a long.
        params.putLong("value", value);
        firebase.logEvent(sanitizeName(category), params);
    }
    private String truncateValue(String value) {
        // Only strings longer than 100 characters are cut, to their first 100. Null and empty
        // strings come back unchanged.
        return (!TextUtils.isEmpty(value) && value.length() > 100) ? value.substring(0, 100) : value;
    }

    /**
     * Prefixes "K" when the first character is not a letter, cuts the result to 40 characters,
     * then replaces every character that is not a letter, digit or underscore with '_'. For
     * example, "2 Level-A" becomes "K2 Level-A" and then "K2_Level_A". Null or empty input is
     * returned as is.
     */
    private String sanitizeName(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!Character.isLetter(value.charAt(0))) {
                value = "K" + value;
            }
            if (value.length() > 40) {
                value = value.substring(0, 40);
            }
            for (int i = 0; i < value.length(); i++) {
                if (!Character.isLetterOrDigit(value.charAt(i)) && value.charAt(i) != '_') {
                    // String.replace swaps every occurrence of that character at once, and the
                    // length does not change, so the loop index stays valid.
                    value = value.replace(value.charAt(i), '_');
                }
            }
            return value;
        }
        return value;
    }
}
