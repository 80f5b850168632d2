/*
 * Runnable posted on a native express view. Once the view is shown and the ad has been loaded for
 * at least AdManager.minShowTimeMillis, it clears the express flags and watching and calls
 * AdPlacementManager.loadNativeExpress(index). Clearing watching stops further polling.
 */
package app.wordsearch;

class NativeShowWatcher implements Runnable {
    private NativeExpressAdState state;
    private int index;
    final AdPlacementManager controller;

    public NativeShowWatcher(AdPlacementManager controller, NativeExpressAdState state, int index) {
        this.controller = controller;
        this.state = state;
        this.index = index;
    }

    @Override
    public void run() {
        if (state.expressView.isShown() && System.currentTimeMillis() - state.loadTime >= AdManager.minShowTimeMillis) {
            state.expressLoaded = false;
            state.expressLoading = false;
            state.watching = false;

            controller.loadNativeExpress(index);

        } else {
            // Checks again every second only while watching is true; otherwise this watcher ends.
            if (state.watching) {
                state.expressView.postDelayed(new NativeShowWatcher(controller, state, index), 1000);
            }
        }

    }
}
