// Stand-in for Google Mobile Ads' AdLoader: loadAd fills at once, handing the app-install listener
// an ad with empty texts, a plain icon, no images and no video.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader {
    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeAdOptions adOptions;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.appInstallListener = builder.appInstallListener;
        this.adOptions = builder.adOptions;
        this.adListener = builder.adListener;
    }

    /**
     * Unlike the real AdLoader, which fetches over the network and reports failures to its
     * AdListener, this stub ignores the request, options and AdListener, never fails, and calls
     * the app-install listener before returning.
     */
    public void loadAd(AdRequest request) {
        if (appInstallListener != null) {
            appInstallListener.onAppInstallAdLoaded(new FilledAppInstallAd());
        }
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeAdOptions adOptions;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.adOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /**
     * The ad every request gets: empty texts, a plain gray icon, no images, no video.
     */
    private static final class FilledAppInstallAd extends NativeAppInstallAd {
        private final VideoController videoController = new VideoController();
        private final NativeAd.Image icon = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.LTGRAY);
            }
        };

        @Override
        public CharSequence getHeadline() {
            return "";
        }

        @Override
        public CharSequence getBody() {
            return "";
        }

        @Override
        public CharSequence getCallToAction() {
            return "";
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return new ArrayList<NativeAd.Image>();
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    }
}
