package app.wordsearch;

import com.google.android.gms.ads.AdView;

/**
 * Banner load state; owner is fixed and never null-checked.
 */
class BannerAdState {
    boolean loaded;
    long loadTime;
    AdView view;
    String adUnitId;
    boolean loading;
    final AdPlacementManager owner;

    BannerAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
