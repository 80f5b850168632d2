/*
 * Polls a NativeState's view once a second. Once the view is shown and has lasted
 * AdManager.minShowTimeMillis, it resets flags and calls CachedAdManager.loadNative(index, false).
 * isNative picks the path. The native path watches container against showTime, keeps polling while
 * refreshing is true, and stops after a reload. The other path watches altContainer against
 * loadTime and keeps polling while active is true.
 */
package app.wordsearch;

class FlaggedSlotWatchTask implements Runnable {
    final CachedAdManager owner;
    private NativeState state;
    private int index;
    private boolean isNative;

    public FlaggedSlotWatchTask(CachedAdManager owner, NativeState state, int index, boolean isNative) {
        this.owner = owner;
        this.state = state;
        this.index = index;
        this.isNative = isNative;
    }

    @Override
    public void run() {
        if (isNative) {
            if (state.container.isShown() && System.currentTimeMillis() - state.showTime >= AdManager.minShowTimeMillis) {
                state.secondReady = false;
                state.ready = false;
                state.refreshing = false;
                owner.loadNative(index, false);
                return;
            } else {
                if (state.refreshing) {
                    state.container.postDelayed(new FlaggedSlotWatchTask(owner, state, index, isNative), 1000);
                    return;
                }
            }
        } else {
            if (state.altContainer.isShown() && System.currentTimeMillis() - state.loadTime >= AdManager.minShowTimeMillis) {
                state.loading = false;
                state.shown = false;
                owner.loadNative(index, false);
                // The next check is posted without testing active, so polling continues after a
                // reload.
                state.altContainer.postDelayed(new FlaggedSlotWatchTask(owner, state, index, isNative), 1000);
            } else {
                if (state.active) {
                    state.altContainer.postDelayed(new FlaggedSlotWatchTask(owner, state, index, isNative), 1000);
                }
            }
        }
    }
}
