package app.wordsearch;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Load and display state for one interstitial; owner is fixed at construction.
 */
class InterstitialAdState {
    public boolean loaded;
    public InterstitialAd ad;
    public boolean showing;
    public String adUnitId;
    public long lastShown;
    public int retryCount;
    public long loadTime;
    final AdPlacementManager owner;

    InterstitialAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
