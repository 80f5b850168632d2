/*
 * Builds per-index AdMob ad slots from the AdConfig held by AdManager, requests ads into them, and
 * hands their views and interstitials to callers. The constructor and reloadConfig fill four slot
 * arrays whose indexes match the config items, and every loader, getter and listener callback uses
 * that same index. Each loadX call passes a gate of unit id, in-flight flag, loaded flag and the
 * matching enable flag, creates or reuses the SDK object, and fires a request. The SDK callbacks
 * then flip the slot's flags, log events and forward them to the AdEventListener. Since every
 * enable flag starts false, loads do nothing until the matching setter has been called with true.
 */
package app.wordsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bestgo.adsplugin.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

/**
 * Slot state lives in the arrays below and is changed by SDK callbacks on the objects each loader
 * creates. The index a caller passes is the same index used in the listener's callbacks.
 */
public class AdPlacementManager {
    /**
     * Null when the config has no banners, which is why every method tests for null before it
     * indexes this array.
     */
    private BannerAdState[] banners;
    private InterstitialAdState[] interstitials;
    /**
     * Sized by config.appInstalls. Each NativeAdState keeps the inflated app-install view and its
     * loaded, loading and watching flags.
     */
    private NativeAdState[] appInstallSlots;
    /**
     * One array serves two loaders. loadNativeAd uses view, loaded and nativeLoading, while
     * loadNativeExpress uses expressView, expressLoaded and expressLoading, so both kinds of
     * request can be pending on one slot at the same time.
     */
    private NativeExpressAdState[] nativeSlots;
    /**
     * Read when each callback fires, not when the request starts, so a listener set after a load
     * still gets that load's result. When it is null only the notification is skipped, and event
     * logging still happens.
     */
    AdEventListener listener;
    /**
     * Used to build ad views, inflate layouts and reach the AdManager singleton, both here and in
     * the anonymous listeners.
     */
    Context context;


    /**
     * These five gates default to false. Turning a gate off later only blocks new requests.
     * Requests already in flight and views already loaded are left as they are.
     */
    private boolean bannerLoadEnabled;
    private boolean nativeAdLoadEnabled;
    private boolean nativeExpressLoadEnabled;
    private boolean appInstallLoadEnabled;
    private boolean interstitialLoadEnabled;

    public AdPlacementManager(Context context) {
        this.context = context;
        // The config is read once here. Later changes reach the slots only through reloadConfig.
        AdConfig config = AdManager.getInstance(context).getConfig();

        // A count of zero or null items leaves banners null, so loadBanner returns at once and the
        // banner getters return null. Items is read at indexes 0 to count-1, so it must hold at
        // least count entries.
        if (config.banners.count > 0 && config.banners.items != null) {
            // Banners are built before native slots because a native slot can copy its adUnitId
            // from the banner at the same index.
            banners = new BannerAdState[config.banners.count];
            for(int i=0; i < banners.length; i++) {
                banners[i] = new BannerAdState(this);
                if(config.banners.count > 0 && config.banners != null && i < config.banners.count) {
                    banners[i].adUnitId = config.banners.items[i].adUnitId;
                }
            }
        }


        if (config.interstitials.count > 0 && config.interstitials.items != null) {
            interstitials = new InterstitialAdState[config.interstitials.count];
            for(int i=0; i < interstitials.length; i++) {
                interstitials[i] = new InterstitialAdState(this);
                // New interstitial states start with ready false, so isInterstitialReady gives
                // false until onAdLoaded has run.
                interstitials[i].adUnitId = config.interstitials.items[i].adUnitId;
            }
        }



        // Each native express slot serves two loaders. adUnitId, taken from the nativeAds config
        // at the same index or else from the banner at that index, feeds loadNativeAd.
        // expressUnitId feeds loadNativeExpress.
        if (config.nativeExpress.count > 0 && config.nativeExpress.items != null) {
            nativeSlots = new NativeExpressAdState[config.nativeExpress.count];
            for(int i=0; i < nativeSlots.length; i++) {
                nativeSlots[i] = new NativeExpressAdState(this);
                if(config.nativeAds.count > 0 && config.nativeAds != null && i < config.nativeAds.count) {
                    // Example: with one nativeAds item, two banners and three nativeExpress items,
                    // slot 0 gets nativeAds[0], slot 1 gets banners[1], and slot 2 keeps no
                    // adUnitId, so loadNativeAd returns at once for index 2.
                    nativeSlots[i].adUnitId = config.nativeAds.items[i].adUnitId;
                } else if(banners != null && banners.length > i) {
                    nativeSlots[i].adUnitId = banners[i].adUnitId;
                }
                // The express id always comes from nativeExpress, whatever source supplied
                // adUnitId.
                nativeSlots[i].expressUnitId = config.nativeExpress.items[i].adUnitId;
                // Zero or a negative width falls back to AdSize.FULL_WIDTH, so a width of 0 gives
                // FULL_WIDTH and 320 gives 320.
                nativeSlots[i].width = config.nativeExpress.items[i].width > 0 ?
                        config.nativeExpress.items[i].width : AdSize.FULL_WIDTH;
                // Together with width, height forms the AdSize passed to the loaders.
                nativeSlots[i].height = config.nativeExpress.items[i].height;
            }
        }

        if (config.appInstalls.count > 0 && config.appInstalls.items != null) {
            // Sized by appInstalls.count, apart from the banner and native arrays.
            appInstallSlots = new NativeAdState[config.appInstalls.count];
            for(int i=0; i < appInstallSlots.length; i++) {
                appInstallSlots[i] = new NativeAdState(this);
                appInstallSlots[i].adUnitId = config.appInstalls.items[i].adUnitId;
                // loadAppInstall reads only height, which it uses to choose a layout, so this
                // width takes no part in the app-install request.
                appInstallSlots[i].width = config.appInstalls.items[i].width > 0 ?
                        config.appInstalls.items[i].width : AdSize.FULL_WIDTH;
                // For app installs, height selects the inflated layout in loadAppInstall.
                appInstallSlots[i].height = config.appInstalls.items[i].height;
            }
        }
    }

    /**
     * An interstitial counts as ready only while ready is true and less than INTERSTITIAL_LIFETIME has
     * passed since readyTime, which onAdLoaded stamps. A negative or too large index gives false.
     */
    public boolean isInterstitialReady(int index) {
        // The null and bounds tests run before the array is read. Because && short-circuits, a bad
        // index never reaches interstitials[index].
        return interstitials != null && index < interstitials.length &&
                index >= 0 && interstitials[index].ready &&
                System.currentTimeMillis() - interstitials[index].readyTime < AdManager.INTERSTITIAL_LIFETIME;
    }


    /**
     * Uses the same ready-and-unexpired test as isInterstitialReady, applied to each slot in turn.
     * It returns true at the first slot that passes and false when interstitials is null or empty.
     */
    public boolean hasValidInterstitial() {
        boolean found = false;
        for(int i=0; interstitials != null && i < interstitials.length; i++) {
            if(interstitials[i].ready &&
                    System.currentTimeMillis() - interstitials[i].readyTime < AdManager.INTERSTITIAL_LIFETIME) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Only the slot at index is acted on, so an out-of-range index does nothing. ready is
     * cleared before show() so readiness checks turn false once the ad is displayed. Exceptions
     * from logging or showing are swallowed.
     */
    public void showInterstitial(int index) {
        // Walking the array and skipping every other index has the same effect as one
        // bounds-checked access at index.
        for(int i=0; interstitials != null && i < interstitials.length; i++) {
            if (i != index) continue;
            // This method checks the SDK's isLoaded() and not ready or readyTime, so an ad older
            // than INTERSTITIAL_LIFETIME can still be shown.
            if(interstitials[i].ad != null && interstitials[i].ad.isLoaded()) {
                try {
                    // The open event is sent before show(), so it is logged even when show()
                    // throws.
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",interstitials[i].adUnitId,"打开");
                    interstitials[i].ready = false;
                    interstitials[i].ad.show();
                } catch (Exception ignored) {}
                break;
            }
        }
    }
    /**
     * Picks the first slot whose ad reports isLoaded(), without checking the INTERSTITIAL_LIFETIME expiry
     * that isInterstitialReady applies.
     */
    public void showAnyInterstitial() {
        for(int i=0; interstitials != null && i < interstitials.length; i++) {
            if(interstitials[i].ad != null && interstitials[i].ad.isLoaded()) {
                try {
                    // showInterstitial checks isLoaded() again on the same slot before it shows
                    // the ad.
                    showInterstitial(i);
                } catch (Exception ignored) {}
                break;
            }
        }
    }

    /**
     * May be called at any time, because each callback reads the field when it fires.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setBannerLoadEnabled(boolean bannerLoadEnabled) {
        this.bannerLoadEnabled = bannerLoadEnabled;
    }

    public void setNativeAdLoadEnabled(boolean nativeAdLoadEnabled) {
        this.nativeAdLoadEnabled = nativeAdLoadEnabled;
    }

    public void setNativeExpressLoadEnabled(boolean nativeExpressLoadEnabled) {
        this.nativeExpressLoadEnabled = nativeExpressLoadEnabled;
    }

    public void setAppInstallLoadEnabled(boolean appInstallLoadEnabled) {
        this.appInstallLoadEnabled = appInstallLoadEnabled;
    }

    public void setInterstitialLoadEnabled(boolean interstitialLoadEnabled) {
        this.interstitialLoadEnabled = interstitialLoadEnabled;
    }

    /**
     * Each index goes through loadBanner's gate, so slots already loaded, still loading or without
     * an id are skipped without a request.
     */
    public void loadAllBanners() {
        for(int i=0; banners != null && i < banners.length; i++) {
            loadBanner(i);
        }
    }
    /**
     * An interstitial that is ready and not yet expired is skipped by loadInterstitial's gate, so
     * calling this often does not request fresh ads.
     */
    public void loadAllInterstitials() {
        for(int i=0; interstitials != null && i < interstitials.length; i++) {
            loadInterstitial(i);
        }
    }
    /**
     * loadAllNativeAds and loadAllNativeExpress walk the same nativeSlots array, using adUnitId
     * and expressUnitId respectively.
     */
    public void loadAllNativeAds() {
        // Slots whose adUnitId came from neither nativeAds nor banners are skipped by
        // loadNativeAd.
        for(int i=0; nativeSlots != null && i < nativeSlots.length; i++) {
            loadNativeAd(i);
        }
    }
    public void loadAllNativeExpress() {
        for(int i=0; nativeSlots != null && i < nativeSlots.length; i++) {
            loadNativeExpress(i);
        }
    }
    public void loadAllAppInstalls() {
        for(int i=0; appInstallSlots != null && i < appInstallSlots.length; i++) {
            loadAppInstall(i);
        }
    }

    /**
     * Syncs the slot arrays with the current config. A section whose count is zero or whose items
     * are null keeps its existing array unchanged. The order matters: banners are rebuilt first so
     * that native slots falling back to banner ids see the new ones.
     */
    public void reloadConfig() {
        AdConfig config = AdManager.getInstance(context).getConfig();

        if (config.banners.count > 0 && config.banners.items != null) {
            // A change in count throws away every state in the section, including loaded views and
            // flags, and each new slot must be loaded again.
            if(banners == null || banners.length != config.banners.count) {
                banners = new BannerAdState[config.banners.count];
                for(int i=0; i < banners.length; i++) {
                    banners[i] = new BannerAdState(this);
                    if(config.banners.count > 0 && config.banners != null && i < config.banners.count) {
                        banners[i].adUnitId = config.banners.items[i].adUnitId;
                    }
                }
            } else {
                // With the same count, slots are compared one index at a time. Example: ids [A, B]
                // becoming [A, C] keep slot 0 with its loaded view, while slot 1 gets a fresh
                // state, and the next loadBanner(1) requests C.
                for(int i=0; i < banners.length; i++) {
                    if(!banners[i].adUnitId.equals(config.banners.items[i].adUnitId)) {
                        // The new state has loaded false, so getBannerView for this index returns
                        // null until the new unit loads.
                        banners[i] = new BannerAdState(this);
                        banners[i].adUnitId = config.banners.items[i].adUnitId;
                    }
                }
            }
        }


        if (config.interstitials.count > 0 && config.interstitials.items != null) {
            if(interstitials == null || interstitials.length != config.interstitials.count) {
                interstitials = new InterstitialAdState[config.interstitials.count];
                for(int i=0; i < interstitials.length; i++) {
                    interstitials[i] = new InterstitialAdState(this);
                    interstitials[i].adUnitId = config.interstitials.items[i].adUnitId;
                }
            } else {
                for(int i=0; i < interstitials.length; i++) {
                    if(!interstitials[i].adUnitId.equals(config.interstitials.items[i].adUnitId)) {
                        // The fresh state has ready false, so isInterstitialReady turns false for
                        // this index at once.
                        interstitials[i] = new InterstitialAdState(this);
                        interstitials[i].adUnitId = config.interstitials.items[i].adUnitId;
                    }
                }
            }
        }

        if (config.nativeExpress.count > 0 && config.nativeExpress.items != null) {
            // As in the constructor, the banners handled just above supply the fallback adUnitId.
            if(nativeSlots == null || nativeSlots.length != config.nativeExpress.count) {
                nativeSlots = new NativeExpressAdState[config.nativeExpress.count];
                for(int i=0; i < nativeSlots.length; i++) {
                    nativeSlots[i] = new NativeExpressAdState(this);
                    if(config.nativeAds.count > 0 && config.nativeAds != null && i < config.nativeAds.count) {
                        nativeSlots[i].adUnitId = config.nativeAds.items[i].adUnitId;
                    } else if(banners != null && banners.length > i) {
                        nativeSlots[i].adUnitId = banners[i].adUnitId;
                    }
                    nativeSlots[i].expressUnitId = config.nativeExpress.items[i].adUnitId;
                    nativeSlots[i].width = config.nativeExpress.items[i].width > 0 ?
                            config.nativeExpress.items[i].width : AdSize.FULL_WIDTH;
                    nativeSlots[i].height = config.nativeExpress.items[i].height;
                }
            } else {
                for(int i=0; i < nativeSlots.length; i++) {
                    // Native express slots are matched on expressUnitId, not on adUnitId.
                    if(!nativeSlots[i].expressUnitId.equals(config.nativeExpress.items[i].adUnitId)) {
                        // Only a change of expressUnitId rebuilds a slot. If just the nativeAds or
                        // banner ids change, or only the size changes, the slot keeps its old
                        // adUnitId, width and height.
                        nativeSlots[i] = new NativeExpressAdState(this);
                        if(config.nativeAds.count > 0 && config.nativeAds != null && i < config.nativeAds.count) {
                            nativeSlots[i].adUnitId = config.nativeAds.items[i].adUnitId;
                        } else if(banners != null && banners.length > i) {
                            nativeSlots[i].adUnitId = banners[i].adUnitId;
                        }
                        nativeSlots[i].expressUnitId = config.nativeExpress.items[i].adUnitId;
                        nativeSlots[i].width = config.nativeExpress.items[i].width > 0 ?
                                config.nativeExpress.items[i].width : AdSize.FULL_WIDTH;
                        nativeSlots[i].height = config.nativeExpress.items[i].height;
                    }
                }
            }
        }

        if (config.appInstalls.count > 0 && config.appInstalls.items != null) {
            if(appInstallSlots == null || appInstallSlots.length != config.appInstalls.count) {
                // A count change rebuilds every app-install slot, dropping any inflated views.
                appInstallSlots = new NativeAdState[config.appInstalls.count];
                for(int i=0; i < appInstallSlots.length; i++) {
                    appInstallSlots[i] = new NativeAdState(this);
                    appInstallSlots[i].adUnitId = config.appInstalls.items[i].adUnitId;
                    appInstallSlots[i].width = config.appInstalls.items[i].width > 0 ?
                            config.appInstalls.items[i].width : AdSize.FULL_WIDTH;
                    appInstallSlots[i].height = config.appInstalls.items[i].height;
                }
            } else {
                for(int i=0; i < appInstallSlots.length; i++) {
                    // Slots are matched on adUnitId alone, so a change of height keeps the old
                    // layout until the unit id changes too.
                    if(!appInstallSlots[i].adUnitId.equals(config.appInstalls.items[i].adUnitId)) {
                        appInstallSlots[i] = new NativeAdState(this);
                        appInstallSlots[i].adUnitId = config.appInstalls.items[i].adUnitId;
                        appInstallSlots[i].width = config.appInstalls.items[i].width > 0 ?
                                config.appInstalls.items[i].width : AdSize.FULL_WIDTH;
                        appInstallSlots[i].height = config.appInstalls.items[i].height;
                    }
                }
            }
        }
    }

    /**
     * True once any app-install slot has loaded. A slot whose binding failed has loaded reset and
     * does not count.
     */
    public boolean hasAppInstallLoaded() {
        boolean found = false;
        for(int i=0; appInstallSlots != null && i < appInstallSlots.length; i++) {
            if(appInstallSlots[i].loaded) {
                found = true; break;
            }
        }
        return found;
    }

    /**
     * Looks only at express views, not at native AdViews in the same array.
     */
    public boolean hasNativeExpressLoaded() {
        boolean found = false;
        for(int i=0; nativeSlots != null && i < nativeSlots.length; i++) {
            // For native express slots, expressLoaded marks a loaded express view, while loaded
            // marks a loaded native AdView.
            if(nativeSlots[i].expressLoaded ) {
                found = true; break;
            }
        }
        return found;
    }

    /**
     * Looks only at the native AdViews made by loadNativeAd.
     */
    public boolean hasNativeAdLoaded() {
        boolean found = false;
        for(int i=0; nativeSlots != null && i < nativeSlots.length; i++) {
            if(nativeSlots[i].loaded) {
                found = true; break;
            }
        }
        return found;
    }

    public boolean isBannerLoaded(int index) {
        // Banners report loaded, which onAdLoaded sets. The banner's loading flag means a request
        // is in flight.
        return banners != null && index < banners.length && index >= 0 ? banners[index].loaded : false;
    }

    /**
     * Reports the native AdView's loaded flag, not expressLoaded.
     */
    public boolean isNativeAdLoaded(int index) {
        return nativeSlots != null && index < nativeSlots.length && index >= 0 ? nativeSlots[index].loaded : false ;
    }

    /**
     * Out-of-range indexes and a null array give false and throw nothing.
     */
    public boolean isAppInstallLoaded(int index) {
        return appInstallSlots != null && index < appInstallSlots.length && index >= 0 ? appInstallSlots[index].loaded : false;
    }

    public boolean isNativeExpressLoaded(int index) {
        return nativeSlots != null && index < nativeSlots.length && index >= 0 ? nativeSlots[index].expressLoaded : false;
    }


    /**
     * Returns the loaded banner with the lowest index, or null. Unlike the app-install and express
     * getters, it posts no watcher.
     */
    public View getFirstBannerView() {
        for(int i=0; banners != null && i < banners.length; i++)
            if(banners[i].loaded)
                return banners[i].view;
        return null;
    }

    /**
     * Gives the same result as a bounds-checked lookup. It returns null for an out-of-range index
     * or a banner that has not loaded.
     */
    public View getBannerView(int index) {
        for(int i=0; banners != null && i < banners.length; i++)
            if(index == i && banners[i].loaded)
                return banners[i].view;
        return null;
    }

    /**
     * The first access to a loaded app-install view posts one BannerShowWatcher on that view
     * after CALLBACK_DELAY. The watching flag stops later calls from posting more.
     */
    public View getFirstAppInstallView() {
        for(int i=0; appInstallSlots != null && i < appInstallSlots.length; i++) {
            if(appInstallSlots[i].loaded) {
                final NativeAdState slot = appInstallSlots[i];
                if(!slot.watching) {
                    slot.watching = true;
                    // The watcher gets this manager, the slot and its index. watching is never
                    // cleared in this class, so a slot state gets at most one watcher for as long
                    // as it exists.
                    slot.view.postDelayed(new BannerShowWatcher(this, slot, i), AdManager.CALLBACK_DELAY);
                }
                return slot.view;
            }
        }
        return null;
    }

    /**
     * Unlike the first-express getter, this does not check expressLoaded. A watcher can therefore
     * be posted as soon as the express view exists, even while its request is still in flight.
     */
    public View getNativeExpressView(int index) {
        if(nativeSlots != null && index < nativeSlots.length && index >= 0) {
           final NativeExpressAdState slot = nativeSlots[index];
            // watching lets only one NativeShowWatcher be pending per slot, however
            // often the view is fetched.
            if(!slot.watching && slot.expressView != null) {
                slot.watching = true;
                slot.expressView.postDelayed(new NativeShowWatcher(this, slot, index), AdManager.CALLBACK_DELAY);
            }
            // Returns null before loadNativeExpress has run for this slot.
            return slot.expressView;
        }
        return null;
    }

    /**
     * Returns the AdView made by loadNativeAd whether or not it has loaded, and posts no watcher.
     * It gives null before the first loadNativeAd for the index.
     */
    public View getNativeAdView(int index) {
        return nativeSlots != null && index < nativeSlots.length && index >= 0 ? nativeSlots[index].view : null;
    }

    /**
     * Unlike getAppInstallView's siblings, this does not check loaded, so it returns null when the
     * ad has not arrived.
     */
    public View getAppInstallView(int index) {
        // The watcher is posted only once the view exists, and the view exists only after an ad
        // has arrived and been bound.
        if(appInstallSlots != null && index < appInstallSlots.length && index >= 0) {
            final NativeAdState slot = appInstallSlots[index];
            if(!slot.watching && slot.view != null) {
                slot.watching = true;
                slot.view.postDelayed(new BannerShowWatcher(this, slot, index), AdManager.CALLBACK_DELAY);
            }
            return slot.view;
        }
        return null;
    }

    /**
     * Checks loaded, unlike getNativeAdView, so a view still in flight is never returned here.
     */
    public View getFirstNativeAdView() {
        for(int i=0; nativeSlots != null && i < nativeSlots.length; i++) {
            if(nativeSlots[i].loaded) {
                return nativeSlots[i].view;
            }
        }
        return null;
    }

    public View getFirstNativeExpressView() {
        for(int i=0; nativeSlots != null && i < nativeSlots.length; i++)
            if(nativeSlots[i].expressLoaded) {
                // expressView is not null here, because expressLoaded is set only by the listener
                // attached to that view.
                final NativeExpressAdState slot = nativeSlots[i];
                if(!slot.watching) {
                    slot.watching = true;
                    slot.expressView.postDelayed(new NativeShowWatcher(this, slot, i), AdManager.CALLBACK_DELAY);
                }
                return slot.expressView;
            }
        return null;
    }


    /**
     * nativeLoading acts as the in-flight flag. It is set before the request and cleared by both
     * onAdLoaded and onAdFailedToLoad. Once loaded is true, no further load is issued for this
     * slot.
     */
    public void loadNativeAd(final int index) {
        // An index outside the array is ignored without any event or exception.
        if(nativeSlots == null || index < 0 || index >= nativeSlots.length )
            return;


        final NativeExpressAdState slot = nativeSlots[index];
        // A null or empty adUnitId, such as a slot with no nativeAds item and no banner at its
        // index, ends the call here.
        if(TextUtils.isEmpty(slot.adUnitId) || slot.loaded || slot.nativeLoading || !nativeAdLoadEnabled)
            return;
        slot.nativeLoading = true;
        slot.lastRefresh = System.currentTimeMillis();

        // The AdView and its listener are created only once. The listener captures this slot and
        // index, so it keeps updating this state object even if reloadConfig later puts a new
        // state at this index.
        if(slot.view == null) {
                slot.view = new AdView(context);
                slot.view.setAdUnitId(slot.adUnitId);
                // width and height are as set from config.
                slot.view.setAdSize(new AdSize(slot.width, slot.height));
                slot.view.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdOpened() {
                        if(listener != null) {
                            listener.onAdOpened(new AdEvent(2), index);
                        }
                        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"显示_NATIVE");
                        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_AD_POSISTION", slot.adUnitId, "显示_NATIVE");
                    }

                    @Override
                    public void onAdLoaded() {
                        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"加载成功");
                        // loaded is set before the listener is told, so isNativeAdLoaded(index)
                        // already gives true inside onAdLoaded.
                        slot.loaded = true;
                        slot.nativeLoading = false;
                        if(listener != null) {
                            listener.onAdLoaded(new AdEvent(2), index);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Both flags are cleared and nothing retries here. The next loadNativeAd
                        // or loadAllNativeAdsAds call passes the gate and asks again.
                        slot.nativeLoading = false;
                        slot.loaded = false;
                        if(listener != null) {
                            listener.onAdFailedToLoad(new AdEvent(2), index, errorCodeName(errorCode));
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app is what gets logged and reported as a click.
                        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"点击");
                        if(listener != null) {
                            listener.onAdClicked(new AdEvent(2), index);
                        }
                    }
                });
        }

                // Each request reuses the same AdView. The request event is logged after loadAd is
                // called.
                slot.view.loadAd(new AdRequest.Builder().build());
                AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"请求");

    }

    /**
     * Mirrors loadNativeAd but uses the express fields and event code 3, so express and native
     * requests on one slot do not block each other.
     */
    public void loadNativeExpress(final int index) {
        if(nativeSlots == null || index < 0 || index >= nativeSlots.length )
            return;


        final NativeExpressAdState slot = nativeSlots[index];
        // expressLoading acts as the in-flight flag here. expressLoaded, set on success, blocks
        // further loads.
        if(TextUtils.isEmpty(slot.expressUnitId) || slot.expressLoaded || slot.expressLoading || !nativeExpressLoadEnabled)
            return;
        slot.expressLoading = true;
        // Stamps the request time in the slot's loadTime field.
        slot.loadTime = System.currentTimeMillis();
        if(slot.expressView == null) {
            // The express view is keyed by expressUnitId, not by adUnitId.
            slot.expressView = new NativeExpressAdView(context);
            slot.expressView.setAdUnitId(slot.expressUnitId);
            // Width may be AdSize.FULL_WIDTH from the config fallback, while height is used as
            // configured.
            slot.expressView.setAdSize(new AdSize(slot.width, slot.height));
            slot.expressView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdOpened() {
                    if(listener != null) {
                        listener.onAdOpened(new AdEvent(3), index);
                    }
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.expressUnitId,"显示_NATIVE");
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_AD_POSISTION", slot.expressUnitId, "显示_NATIVE");
                }

                @Override
                public void onAdLoaded() {
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.expressUnitId,"加载成功");
                    // Setting expressLoaded also makes getFirstNativeExpressView and
                    // hasNativeExpressLoaded see this slot.
                    slot.expressLoaded = true;
                    slot.expressLoading = false;
                    if(listener != null) {
                        listener.onAdLoaded(new AdEvent(3), index);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // After a failure the slot can be requested again, but only through another
                    // loadNativeExpress call.
                    slot.expressLoading = false;
                    slot.expressLoaded = false;
                    if(listener != null) {
                        listener.onAdFailedToLoad(new AdEvent(3), index, errorCodeName(errorCode));
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.expressUnitId,"点击");
                    if(listener != null) {
                        listener.onAdClicked(new AdEvent(3), index);
                    }
                }
            });
        }

        // The express view is reused for every request on this slot.
        slot.expressView.loadAd(new AdRequest.Builder().build());
        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.expressUnitId,"请求");

    }

    /**
     * No view is cached before loading. An AdLoader is built for each request, and the view exists
     * only after an ad arrives and is bound.
     */
    public void loadAppInstall(final int index) {
        if(appInstallSlots == null || index < 0 || index >= appInstallSlots.length )
            return;

        final NativeAdState slot = appInstallSlots[index];
        // loading serves as the in-flight flag for app installs. It is cleared when the ad arrives
        // or fails, and loaded then blocks further loads.
        if(TextUtils.isEmpty(slot.adUnitId) || slot.loaded || slot.loading || !appInstallLoadEnabled)
            return;
        // loading must be set before the request so that a second call made before the result
        // comes back returns at the gate.
        slot.loading = true;
        slot.loadTime = System.currentTimeMillis();
        // The builder is tied to this request. The listeners below capture slot and index, as in
        // the other loaders.
        AdLoader.Builder builder = new AdLoader.Builder(context, slot.adUnitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                // Pick the layout matching the configured ad height
                int layout = R.layout.adsplugin_native_250_ad_layout_admob_appinstall;
                // Any height not listed keeps the 250 layout. For example, a configured height of
                // 120 or 0 inflates the 250 layout.
                switch (slot.height) {
                    case 50:
                        layout = R.layout.adsplugin_native_50_ad_layout_admob_appinstall;break;
                    case 80:
                        layout = R.layout.adsplugin_native_80_ad_layout_admob_appinstall;break;
                    case 150:
                        layout = R.layout.adsplugin_native_150_ad_layout_admob_appinstall;break;
                    case 180:
                        layout = R.layout.adsplugin_native_180_ad_layout_admob_appinstall;break;
                    case 250:
                        layout = R.layout.adsplugin_native_250_ad_layout_admob_appinstall;break;
                    case 300:
                        layout = R.layout.adsplugin_native_300_ad_layout_admob_appinstall;break;
                }
                // Inflated with no parent, so the caller must attach the view. The cast needs each
                // layout's root to be a NativeAppInstallAdView.
                NativeAppInstallAdView view = (NativeAppInstallAdView)
                        LayoutInflater.from(context).inflate(layout, null);

                // The flags and view are set before binding; if binding throws, the error is logged
                // and the slot is left unloaded.
                slot.loaded = true;
                // Clearing loading here allows a reload after a bind error, since the catch below
                // leaves loading false.
                slot.loading = false;
                slot.view = view;
                try {
                    bindAppInstallAd(ad, view);
                } catch (Exception e) {
                    // With view null and loaded false, getAppInstallView returns null, and the
                    // next loadAppInstall call can request again.
                    slot.loaded = false;
                    slot.view = null;
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告","错误", e.getMessage());
                }
            }
        });

        // Video in app-install ads starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // This listener handles failure, click, open and load for the same request. It uses event
        // code 15, where the other loaders use 1 for banners, 2 for native, 3 for express and 4
        // for interstitials.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                                   @Override
                                   public void onAdFailedToLoad(int errorCode) {
                                       // On failure both flags are cleared, so the slot can be
                                       // asked for again. Nothing retries automatically.
                                       slot.loaded = false;
                                       slot.loading = false;
                                       if(listener != null) {
                                           listener.onAdFailedToLoad(new AdEvent(15), index, errorCodeName(errorCode));
                                       }
                                   }

                                   @Override
                                   public void onAdLeftApplication() {
                                       AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"点击");
                                       if(listener != null) {
                                           listener.onAdClicked(new AdEvent(15), index);
                                       }
                                   }

                                   @Override
                                   public void onAdLoaded() {
                                       AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"加载成功");
                                       slot.loaded = true;
                                       slot.loading = false;
                                       if(listener != null) {
                                           listener.onAdLoaded(new AdEvent(15), index);
                                       }
                                   }

                                   @Override
                                   public void onAdOpened() {
                                       if(listener != null) {
                                           listener.onAdOpened(new AdEvent(15), index);
                                       }
                                       AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"显示_NATIVE");
                                       AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_AD_POSISTION", slot.adUnitId, "显示_NATIVE");
                                   }

                               }
            );
            // builder.build() makes a fresh AdLoader for every request. Nothing here keeps a
            // reference to it after loadAd.
            builder.build().loadAd(new AdRequest.Builder().build());
            AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",slot.adUnitId,"请求");

    }

    /**
     * Turns an SDK error code into the name passed to onAdFailedToLoad. Four AdRequest codes get
     * their own names, and any other code, such as 7, falls back to the internal-error name.
     */
    private String errorCodeName(int errorCode) {
        String errName = "ERROR_CODE_INTERNAL_ERROR";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR :
                errName = "ERROR_CODE_INTERNAL_ERROR";break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST :
                errName = "ERROR_CODE_INVALID_REQUEST";break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR :
                errName = "ERROR_CODE_NETWORK_ERROR";break;
            case AdRequest.ERROR_CODE_NO_FILL :
                errName = "ERROR_CODE_NO_FILL";break;
        }
        return errName;
    }

    /**
     * Follows the same pattern as the other loaders: bounds check, gate, flag and timestamp, build
     * the view once, then request.
     */
    public void loadBanner(final int index) {
        if(banners == null || index < 0 || index >= banners.length )
            return;

        final BannerAdState banner = banners[index];
        // banner.loading marks a request in flight and loaded marks a loaded banner. Either one
        // blocks a new request, so a loaded banner is never re-requested here.
        if(TextUtils.isEmpty(banner.adUnitId) || banner.loaded || banner.loading || !bannerLoadEnabled)
            return;
        banner.loading = true;
        banner.loadTime = System.currentTimeMillis();
        if(banner.view == null) {
            banner.view = new AdView(context);
            banner.view.setAdUnitId(banner.adUnitId);
            // Banners always use the fixed BANNER size, whatever sizes the config lists.
            banner.view.setAdSize(AdSize.BANNER);
            banner.view.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdOpened() {
                    if(listener != null) {
                        listener.onAdOpened(new AdEvent(1), index);
                    }
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",banner.adUnitId,"显示_BANNER");
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_AD_POSISTION", banner.adUnitId, "显示_BANNER");
                }

                @Override
                public void onAdLoaded() {
                    // loaded is set before the listener is notified, and the success event is
                    // logged only after the listener returns.
                    banner.loaded = true;
                    banner.loading = false;
                    if(listener != null) {
                        listener.onAdLoaded(new AdEvent(1), index);
                    }
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",banner.adUnitId,"加载成功");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // After a failure the banner is requested again only through another
                    // loadBanner call.
                    banner.loading = false;
                    banner.loaded = false;
                    if(listener != null) {
                        listener.onAdFailedToLoad(new AdEvent(1), index, errorCodeName(errorCode));
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",banner.adUnitId,"点击");
                    if(listener != null) {
                        listener.onAdClicked(new AdEvent(1), index);
                    }
                }
            });
        }


        // The same AdView is reused on each request, so a view a caller has already attached keeps
        // showing this slot.
        banner.view.loadAd(new AdRequest.Builder().build());
        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",banner.adUnitId,"请求");
    }

    /**
     * Interstitials are the only loader here that retries on its own, from its failure callback.
     */
    public void loadInterstitial(final int index) {
        if(interstitials == null || index < 0 || index >= interstitials.length)
            return;
        // now is stamped as loadTime for the load-duration event, while the gate below reads the
        // clock again.
        long now = System.currentTimeMillis();
        final InterstitialAdState interstitial = interstitials[index];
        // A loaded interstitial is only reloaded once it has expired
        if(TextUtils.isEmpty(interstitial.adUnitId) || !((interstitial.ready && System.currentTimeMillis() -
                interstitial.readyTime >= AdManager.INTERSTITIAL_LIFETIME) || !interstitial.ready) || interstitial.loading || !interstitialLoadEnabled)
            return;
        // loading is the in-flight flag for interstitials. It is cleared by onAdLoaded,
        // onAdFailedToLoad and onAdClosed.
        interstitial.loading = true;
        interstitial.loadTime = now;
        // The InterstitialAd and its listener are created once per state. Later loads reuse them,
        // so the captured index and state stay fixed.
        if(interstitial.ad == null) {
            interstitial.ad = new InterstitialAd(context);
            interstitial.ad.setAdUnitId(interstitial.adUnitId);
            interstitial.ad.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing resets the retry budget and clears ready, then tells AdManager
                    // before the listener. No new load starts here, so the owner must call
                    // loadInterstitial again.
                    interstitial.retryCount = 0;
                    interstitial.ready = false;
                    interstitial.loading = false;
                    AdManager.getInstance(context).onInterstitialClosed(index);
                    if(listener != null) {
                        listener.onAdClosed(new AdEvent(4), index);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // ready and loading are cleared first, so the nested loadInterstitial call
                    // below passes the gate instead of returning.
                    interstitial.ready = false;
                    interstitial.loading = false;
                    if(listener != null) {
                        listener.onAdFailedToLoad(new AdEvent(4), index, errorCodeName(errorCode));
                    }
                    if(AdManager.getInstance(context).isNetworkConnected(context)) {
                        AdConfig config = AdManager.getInstance(context).getConfig();
                        // The post-increment compares the old count. With maxRetries 2, failures
                        // at counts 0 and 1 each retry, while the failure at count 2 stops, which
                        // gives two retries. Only onAdClosed resets the count, so a load that
                        // succeeds does not restore it.
                        if(interstitial.retryCount++ < config.settings.maxRetries) {
                            loadInterstitial(index);
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",interstitial.adUnitId,"点击");
                    if(listener != null) {
                        listener.onAdClicked(new AdEvent(4), index);
                    }
                }

                @Override
                public void onAdLoaded() {
                    // ready means loaded and not yet shown. readyTime stamps the load time and
                    // starts the INTERSTITIAL_LIFETIME window that isInterstitialReady checks.
                    interstitial.ready = true;
                    interstitial.loading = false;
                    // readyTime is stamped after the flags change but before the listener is told,
                    // so isInterstitialReady(index) is true inside onAdLoaded.
                    interstitial.readyTime = System.currentTimeMillis();
                    if(listener != null) {
                        listener.onAdLoaded(new AdEvent(4), index);
                    }
                    // Integer division truncates to whole seconds. A load that took 2,500 ms is
                    // logged as 2.
                    long time = (System.currentTimeMillis() - interstitial.loadTime) / 1000;
                        AdManager.getInstance(context).getEventLogger().sendLongEvent("ADSDK_广告","Admob全屏加载时间", time);

                        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",interstitial.adUnitId,"加载成功");
                }

                @Override
                public void onAdOpened() {
                    if(listener != null) {
                        listener.onAdOpened(new AdEvent(4), index);
                    }
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",interstitial.adUnitId,"显示");
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",interstitial.adUnitId,"显示_FULL");
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_AD_POSISTION", interstitial.adUnitId, "显示_FULL");
                }
            });
        }

        interstitial.ad.loadAd(new AdRequest.Builder().build());
        AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位",interstitial.adUnitId,"请求");
    }


    /**
     * Touches no slot state.
     */
    public void onResume() {

    }

    /**
     * Leaves views, ads and listeners as they are.
     */
    public void onDestroy() {

    }

    /**
     * Fills an inflated app-install view with the ad's assets. Its only caller, loadAppInstall,
     * wraps it in a try block, so any exception thrown here resets that slot.
     */
    final void bindAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        VideoController vc = ad.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each height layout must supply these ids with the view types cast below. A missing id
        // yields null, and the setText call that follows throws.
        adView.setHeadlineView(adView.findViewById(R.id.ads_plugin_native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.ads_plugin_native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ads_plugin_native_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ads_plugin_native_ad_icon));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

        // Show the video when the ad has one, otherwise the main image
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ads_plugin_native_ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ads_plugin_native_main_image);

        // Video is shown only when the ad has video content and the layout holds a MediaView.
        // Otherwise the main image is used, and a layout with neither gets no media.
        if (vc.hasVideoContent() && mediaView != null) {
            adView.setMediaView(mediaView);
            if (mainImageView != null) mainImageView.setVisibility(View.GONE);
        } else if(mainImageView != null){
            adView.setImageView(mainImageView);
            if (mediaView != null) mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = ad.getImages();
            // An empty image list leaves the main image view blank without failing.
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        // Called last, after all asset views have been registered on adView.
        adView.setNativeAd(ad);

    }
}
