package app.wordsearch;

import com.google.android.gms.ads.AdView;

/**
 * Banner load and visibility state; owner is fixed and never null-checked.
 */
class BannerAdState {
    boolean visible;
    long loadTime;
    AdView view;
    String adUnitId;
    boolean loaded;
    final AdPlacementManager owner;

    BannerAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
