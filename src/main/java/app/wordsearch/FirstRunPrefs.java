/*
 * Keeps a one-time "first success" flag in the "word_search" preferences: isFirstSuccess reads
 * true until clearFirstSuccess has stored false.
 */
package app.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstRunPrefs {

    public static boolean isFirstSuccess(Context context) {
        SharedPreferences sp = context.getSharedPreferences("word_search", Context.MODE_APPEND);
        return sp.getBoolean("first_success", true);
    }

    public static void clearFirstSuccess(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("word_search", Context.MODE_APPEND).edit();
        edit.putBoolean("first_success", false);
        // commit writes synchronously. Its boolean result is ignored.
        edit.commit();
    }
}
