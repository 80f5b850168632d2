/*
 * Holds a RecommendAdActivity. The constructor is private, so only this class can create
 * instances.
 */
package app.wordsearch;

import com.bestgo.adsplugin.ads.activity.RecommendAdActivity;

public class RecommendAdHolder {
    final RecommendAdActivity activity;

    private RecommendAdHolder(RecommendAdActivity activity) {
        this.activity = activity;
    }
}
