package app.wordsearch;

import com.google.android.gms.ads.formats.NativeAdView;

/**
 * Native ad state; view is public and may be null until a load happens.
 */
class NativeAdState {
    int width;
    boolean watching;
    public NativeAdView view;
    boolean loading;
    String adUnitId;
    long loadTime;
    int height;
    boolean loaded;
    final AdPlacementManager owner;

    NativeAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
