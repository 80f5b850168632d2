package app.wordsearch;

import com.google.android.gms.ads.formats.NativeAdView;

/**
 * Native ad state; view is public and may be null until a load happens.
 */
class NativeAdState {
    int retryCount;
    boolean clicked;
    public NativeAdView view;
    boolean visible;
    String adUnitId;
    long loadTime;
    int position;
    boolean loaded;
    final AdPlacementManager owner;

    NativeAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
