// Stand-in for the ads plug-in's CachedAdManager, the Facebook ad-slot manager that NativeState,
// InterstitialState and the slot watch tasks belong to: requests are only logged, nothing loads.
package app.wordsearch;

import android.util.Log;

class CachedAdManager {
    private static final String TAG = "CachedAdManager";

    void loadNative(int index, boolean flag) {
        Log.d(TAG, "loadNative " + index + " " + flag);
    }

    void loadBanner(int index) {
        Log.d(TAG, "loadBanner " + index);
    }
}
