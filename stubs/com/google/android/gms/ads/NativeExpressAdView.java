// Stand-in for Google Mobile Ads' NativeExpressAdView: a view that answers as the AdView stand-in
// does, every request filled at once; nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
