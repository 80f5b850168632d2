/*
 * Mutable per-slot record for a native ad, shared by CachedAdManager and the watch tasks. The
 * tasks read the visibility of container or altContainer and the showTime or loadTime, then reset
 * its flags before a reload.
 */
package app.wordsearch;

import com.bestgo.adsplugin.ads.MyFrameLayout;

class NativeState {
    boolean loading;
    public boolean ready;

    MyFrameLayout container;
    public com.facebook.ads.NativeAd nativeAd;
    public boolean secondReady;
    com.facebook.ads.NativeAd secondAd;
    int status;
    long loadTime;
    long showTime;
    /**
     * 正在刷新过程中
     */
    boolean refreshing;
    boolean shown;
    boolean active;
    String adUnitId;
    final CachedAdManager owner;
    int count;
    /**
     * 备用容器
     */
    MyFrameLayout altContainer;

    NativeState(CachedAdManager owner) {
        this.owner = owner;
    }
}
