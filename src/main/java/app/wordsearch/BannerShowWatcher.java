/*
 * Runnable posted on a banner view. Once the view is shown and the ad has been loaded for at least
 * AdManager.minShowTimeMillis, it clears the loaded, loading and watching flags and asks the
 * AdPlacementManager to load a new ad for index.
 */
package app.wordsearch;

class BannerShowWatcher implements Runnable {
    private NativeAdState state;
    private int index;
    final AdPlacementManager controller;

    public BannerShowWatcher(AdPlacementManager controller, NativeAdState state, int index) {
        this.controller = controller;
        this.state = state;
        this.index = index;
    }

    @Override
    public void run() {
        if (state.view.isShown() && System.currentTimeMillis() - state.loadTime >= AdManager.minShowTimeMillis) {
            state.loaded = false;
            state.loading = false;
            state.watching = false;

            controller.loadAppInstall(index);
        } else {
            // Checks again every second only while watching is true; otherwise this watcher ends.
            if (state.watching) {
                state.view.postDelayed(new BannerShowWatcher(controller, state, index), 1000);
            }
        }
    }
}
