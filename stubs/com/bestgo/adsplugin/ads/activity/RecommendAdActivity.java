// Stand-in for the ads plug-in's RecommendAdActivity: only its type is named by the app.
package com.bestgo.adsplugin.ads.activity;

import android.app.Activity;

public class RecommendAdActivity extends Activity {
}
