/*
 * Prepares a splash native ad container and reads the splash config's enabled flag and ad unit id.
 * The container is sized from the display height, and a Handler is bound to the main looper.
 */
package app.wordsearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.R;
import com.bestgo.adsplugin.ads.MyFrameLayout;

public class SplashNativeAdHolder {
    private MyFrameLayout container;
    private Context context;
    private boolean adEnabled;
    private String adUnitId = "";
    private Handler handler;

    public SplashNativeAdHolder(Context context) {
        this.context = context;
        initViews();
        handler = new Handler(Looper.getMainLooper()){};
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.adsplugin_splash_native_layout, container, false);
        // The height is three quarters of the screen: a 1920-pixel-high display gives (int)(1920 ×
        // 0.75) = 1440 pixels, at full width and centered.
        int height= (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75f);

        container = new MyFrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        container.addView(view, params);

    }


    public void loadConfig() {
        AdConfig adConfig = AdManager.getInstance(context).getConfig();
        adEnabled = adConfig.splashConfig.enabled == 1;
        adUnitId = adConfig.splashConfig.adUnitId;
    }

}
