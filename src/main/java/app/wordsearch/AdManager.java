package app.wordsearch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The hub between the app and the ad plug-in: one instance per process, kept with the application
 * context, holding the config, the tracker and the AdPlacementManager that start() creates.
 */
public class AdManager {
    /**
     * How long a loaded interstitial stays valid: an hour.
     */
    public static final long INTERSTITIAL_LIFETIME = 60 * 60 * 1000L;
    /**
     * The wait before a shown ad's first refresh check.
     */
    public static final long CALLBACK_DELAY = 5 * 1000L;
    /**
     * How long an ad stays shown before it is reloaded.
     */
    public static final long minShowTimeMillis = 30 * 1000L;
    /**
     * After how long a load that gave no answer may be sent again.
     */
    public static final long minLoadIntervalMillis = 60 * 1000L;

    /**
     * Static, so every instance and getEventLogger share the tracker set last; it is null until
     * assigned.
     */
    public static BaseTracker tracker;

    private static AdManager instance;

    private final Context context;
    private final AdConfig config = new AdConfig();
    private AdPlacementManager placementManager;

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * The instance belongs to one application: a new one (as each Robolectric test starts) gets
     * its own.
     */
    public static synchronized AdManager getInstance(Context context) {
        // Keying on the application context keeps the singleton from holding an Activity.
        Context application = context.getApplicationContext();
        // Compared by identity: another application object replaces the instance, and with it the
        // config and placement manager.
        if (instance == null || instance.context != application) {
            instance = new AdManager(application);
        }
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public BaseTracker getEventLogger() {
        return tracker;
    }

    /**
     * Ads can load only while the device has an active network.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a non-null one may still be unable to reach the ad
        // servers.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Must run before any other method that uses placementManager, which stays null until then;
     * calling it again drops the old manager's state.
     */
    public void start() {
        placementManager = new AdPlacementManager(context);
        // Loads go on before the first banner load, since a disabled kind sends no request.
        setLoadsEnabled(true);
        placementManager.loadAllBanners();
    }

    private void setLoadsEnabled(boolean enabled) {
        placementManager.setBannerLoadEnabled(enabled);
        placementManager.setInterstitialLoadEnabled(enabled);
        placementManager.setNativeAdLoadEnabled(enabled);
        placementManager.setNativeExpressLoadEnabled(enabled);
        placementManager.setAppInstallLoadEnabled(enabled);
    }

    public void loadInterstitialAd() {
        placementManager.loadAllInterstitials();
    }

    public void showInterstitialAd() {
        placementManager.showAnyInterstitial();
    }

    /**
     * Reloads only the closed slot, so the next show has a fresh ad there.
     */
    public void onInterstitialClosed(int index) {
        placementManager.loadInterstitial(index);
    }

    public View getBannerView() {
        return placementManager.getFirstBannerView();
    }

    public void loadNativeAd() {
        placementManager.loadAllNativeAds();
    }

    public void showNativeAd(FrameLayout container, FrameLayout.LayoutParams params) {
        View view = placementManager.getFirstNativeAdView();
        if (view != null) {
            // A view can have only one parent; addView throws if it is still attached to the
            // container it was shown in before.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, params);
        }
    }

    public void loadExpandAd() {
        placementManager.loadAllNativeExpress();
    }

    public void loadFloatAd() {
        placementManager.loadAllAppInstalls();
    }

    /**
     * Turns off all five kinds of load until resume turns them back on.
     */
    public void pause() {
        setLoadsEnabled(false);
    }

    public void resume() {
        setLoadsEnabled(true);
        // Loads are back on first, so whatever onResume starts can send requests.
        placementManager.onResume();
    }
}
