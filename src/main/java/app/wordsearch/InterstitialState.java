/*
 * Mutable per-slot record for an interstitial ad: its two ad objects, unit id, load and show
 * times, status and flags, tied to the owning CachedAdManager.
 */
package app.wordsearch;

class InterstitialState {
    public boolean loading;
    public com.facebook.ads.j interstitialAd;
    public boolean ready;
    public int status;
    public long loadTime;
    public long showTime;
    public boolean failed;
    public String adUnitId;
    public boolean shown;
    public com.facebook.ads.j secondAd;
    final CachedAdManager owner;

    InterstitialState(CachedAdManager owner) {
        this.owner = owner;
    }
}
