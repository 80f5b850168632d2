// Stand-in for Facebook Audience Network's NativeAd (obfuscated names): b() loads, posting
// onAdLoaded(this) to the main looper so that it comes after b() returns, as the SDK's answer
// does; c() stops an answer still pending. The texts are empty and the icon carries nothing.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private View registeredView;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdLoaded(NativeAd.this);
            }
        }
    };

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the ad. */
    public void b() {
        if (destroyed) {
            return;
        }
        handler.post(answer);
    }

    /** Destroys the ad: it reports nothing more. */
    public void c() {
        destroyed = true;
        handler.removeCallbacks(answer);
        adListener = null;
        registeredView = null;
    }

    /** Unregisters the view given to registerViewForInteraction. */
    public void v() {
        registeredView = null;
    }

    /**
     * clickableViews is ignored. In the Audience Network SDK, the listed views open the ad when
     * clicked.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        registeredView = view;
    }

    /** The title. */
    public String j() {
        return "";
    }

    /** The body. */
    public String k() {
        return "";
    }

    /** The call to action. */
    public String l() {
        return "";
    }

    /** The icon. */
    public n h() {
        return new n();
    }

    /** Shows a plain gray square in place of the image; nothing is downloaded. */
    public static void downloadAndDisplayImage(n image, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }
}
