package app.wordsearch;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Express ad state with both an express view and an AdView; either may be null, and owner is
 * fixed.
 */
class NativeExpressAdState {
    long lastRefresh;
    boolean destroyed;
    boolean paused;
    boolean clicked;
    int retryCount;
    boolean loaded;
    String adUnitId;
    boolean visible;
    long loadTime;
    public NativeExpressAdView expressView;
    String label;
    int position;
    AdView view;
    final AdPlacementManager owner;

    NativeExpressAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
