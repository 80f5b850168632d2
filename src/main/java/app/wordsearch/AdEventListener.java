package app.wordsearch;

/**
 * What AdPlacementManager and NativeAdHolder report to, with the ad kind and the slot index.
 */
public interface AdEventListener {
    void onAdLoaded(AdEvent event, int index);

    /**
     * error holds the plug-in's failure text; index is the slot's position in its AdItems.
     */
    void onAdFailedToLoad(AdEvent event, int index, String error);

    void onAdOpened(AdEvent event, int index);

    void onAdClicked(AdEvent event, int index);

    void onAdClosed(AdEvent event, int index);
}
