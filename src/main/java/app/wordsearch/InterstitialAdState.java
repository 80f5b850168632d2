/*
 * Holds an interstitial ad with its unit id, loading and ready flags, their times and a retry
 * count, for a fixed AdPlacementManager owner.
 */
package app.wordsearch;

import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdState {
    public boolean loading;
    public InterstitialAd ad;
    public boolean ready;
    public String adUnitId;
    public long readyTime;
    public int retryCount;
    public long loadTime;
    final AdPlacementManager owner;

    InterstitialAdState(AdPlacementManager owner) {
        this.owner = owner;
    }
}
