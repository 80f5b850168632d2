/*
 * Builds a gallery-style native ad view inside a MyFrameLayout and fills it when a Facebook
 * NativeAd loads. loadConfig reads the banner config's enabled flag and unit id. It must run
 * before loadAd, which otherwise returns at once on the empty unit id. Each loadAd replaces the
 * previous ad. The SDK callbacks update loading and loaded, bind the ad to the views, log events
 * and forward to the AdEventListener. The next button starts another load and shows a progress bar
 * until a callback brings the button back.
 */
package app.wordsearch;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bestgo.adsplugin.R;
import com.bestgo.adsplugin.ads.MyFrameLayout;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;

import java.util.ArrayList;
import java.util.List;

// 多图
public class NativeAdHolder {
    Context context;
    MyFrameLayout container;
    View nextButton;
    View progressView;
    /**
     * Set only by loadConfig; it stays false until then, which blocks every load.
     */
    private boolean adEnabled;
    com.facebook.ads.NativeAd nativeAd;
    boolean loading;
    boolean loaded;
    /**
     * Start time of the latest request, used to let a new request through when an older one is
     * still pending.
     */
    private long lastLoadTime;
    String adUnitId = "";
    AdEventListener listener;

    public NativeAdHolder(Context context) {
        this.context = context;
        container = new MyFrameLayout(context);
        // Below API 14 no views are built, so nextButton and progressView stay null; loadAd also
        // returns early there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            initViews();
        }
    }

    private void initViews() {
        // container is passed only to supply layout params. The view is attached next, at full
        // width, content height and centered.
        View mainView = LayoutInflater.from(context).inflate(R.layout.adsplugin_native_gallery_layout, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(mainView, params);
        // 进度条和按钮
        progressView = container.findViewById(R.id.ads_plugin_pb);
        progressView.setVisibility(View.GONE);
        nextButton = container.findViewById(R.id.ads_plugin_native_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            // Swaps the button for the progress bar while a load runs; showNextButton swaps them
            // back when the load succeeds or fails.
            @Override
            public void onClick(View v) {
                loadAd();
                if (loading) {
                    progressView.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
            }
        });
    }

    final void showNextButton() {
        progressView.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
    }

    public void loadConfig() {
        AdConfig adConfig = AdManager.getInstance(context).getConfig();
        adEnabled = adConfig.bannerConfig.enabled == 1;
        adUnitId = adConfig.bannerConfig.adUnitId;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // A request goes out when none is pending, or when the pending one started at least
        // minLoadIntervalMillis ago. For example, if a request started at time t and never called
        // back, loadAd does nothing before t + minLoadIntervalMillis.
        if ((loading == false || System.currentTimeMillis() - lastLoadTime >= AdManager.minLoadIntervalMillis) && adEnabled) {

            loading = true;
            lastLoadTime = System.currentTimeMillis();

            // Only one NativeAd is held; the old one is passed to c() before a new one is created
            // for the same unit id.
            if (nativeAd != null) {
                nativeAd.c();
            }

            nativeAd = new com.facebook.ads.NativeAd(context, adUnitId);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Failure clears both flags, so the next loadAd is let through at once.
                    loading = false;
                    loaded = false;
                    showNextButton();
                    if (listener!= null) {
                        listener.onAdFailedToLoad(new AdEvent(10), 0,  adError.b());
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // The button comes back first. Each view is then looked up by id, and any view
                    // missing from the layout is skipped when binding text, icon or media.
                    showNextButton();
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位", adUnitId, "加载成功");
                    loaded = true;
                    loading = false;

                    if (nativeAd != null) {
                        nativeAd.v();
                    }

                    container.findViewById(R.id.ads_plugin_native_ad_unit);
                    ImageView nativeAdIcon = (ImageView) container.findViewById(R.id.ads_plugin_native_ad_icon);
                    TextView nativeAdTitle = (TextView) container.findViewById(R.id.ads_plugin_native_ad_title);
                    MediaView nativeAdMedia = (MediaView) container.findViewById(R.id.ads_plugin_native_ad_media);

                    TextView nativeAdBody = (TextView) container.findViewById(R.id.ads_plugin_native_ad_body);
                    Button nativeAdCallToAction = (Button) container.findViewById(R.id.ads_plugin_native_ad_call_to_action);

                    // Title, media, body and call-to-action are registered with the container as
                    // the views that take clicks.
                    List clickableViews = new ArrayList();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdMedia);
                    clickableViews.add(nativeAdBody);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(container, clickableViews);

                    if (nativeAdTitle != null) {
                        nativeAdTitle.setText(nativeAd.j());
                    }
                    if (nativeAdBody != null) {
                        nativeAdBody.setText(nativeAd.k());
                    }
                    if (nativeAdCallToAction != null) {
                        nativeAdCallToAction.setText(nativeAd.l());
                    }
                    com.facebook.ads.n nativeIcon = nativeAd.h();

                    if (nativeAdIcon != null && nativeIcon != null) {
                        com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeIcon, nativeAdIcon);
                    }

                    if (nativeAdMedia != null) {
                        nativeAdMedia.setNativeAd(nativeAd);
                    }

                    // The ad choices container is emptied first, so repeated loads don't stack ad
                    // choices views.
                    LinearLayout adChoicesContainer = (LinearLayout) container.findViewById(R.id.ads_plugin_ad_choices_container);
                    if (adChoicesContainer != null) {
                        adChoicesContainer.removeAllViews();
                        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);
                    }

                    if (listener!= null) {
                        // The listener gets AdEvent(10) and 0 for loads, failures and clicks
                        // alike.
                        listener.onAdLoaded(new AdEvent(10), 0);
                    }

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                    AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位", adUnitId, "点击");
                    if (listener!= null) {
                        listener.onAdClicked(new AdEvent(10), 0);
                    }
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }


            });
            // Request an ad
            nativeAd.b();
            // The request is logged right after the load call, under the same category and unit id
            // as the success and click events.
            AdManager.getInstance(context).getEventLogger().sendEvent("ADSDK_广告位", adUnitId, "请求");


        }

    }

}
