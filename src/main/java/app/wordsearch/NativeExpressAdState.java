package app.wordsearch;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Express ad state with both an express view and an AdView; either may be null, and owner is
 * fixed.
 */
class NativeExpressAdState {
    long lastRefresh;
    boolean watching;
    boolean expressLoading;
    boolean nativeLoading;
    int width;
    boolean loaded;
    String adUnitId;
    boolean expressLoaded;
    long loadTime;
    public NativeExpressAdView expressView;
    String expressUnitId;
    int height;
    AdView view;
    final AdPlacementManager owner;

    NativeExpressAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
