/*
 * Polls a NativeState's altContainer every second. Once it is shown and has been loaded for
 * AdManager.minShowTimeMillis, it clears loading and shown, calls
 * CachedAdManager.loadBanner(index) and posts the next check regardless. Otherwise it reposts only
 * while active is true.
 */
package app.wordsearch;

class SlotWatchTask implements Runnable {
    final CachedAdManager owner;
    private NativeState state;
    private int index;

    public SlotWatchTask(CachedAdManager owner, NativeState state, int index) {
        this.owner = owner;
        this.state = state;
        this.index = index;
    }

    @Override
    public void run() {
        if (state.altContainer.isShown() && System.currentTimeMillis() - state.loadTime >= AdManager.minShowTimeMillis) {
            state.loading = false;
            state.shown = false;
            owner.loadBanner(index);
            state.altContainer.postDelayed(new SlotWatchTask(owner, state, index), 1000);
        } else {
            if (state.active) {
                state.altContainer.postDelayed(new SlotWatchTask(owner, state, index), 1000);
            }
        }

    }
}
