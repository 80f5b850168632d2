// Stand-in for the ads plug-in's MyFrameLayout: the plain frame the ad holders put their ads in.
package com.bestgo.adsplugin.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {
    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
