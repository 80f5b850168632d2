package app.wordsearch;

/**
 * The kind of ad that the plug-in reports: 1 banner, 2 native, 3 native express, 4 interstitial,
 * 10 Facebook native, 15 app install.
 */
public class AdEvent {
    /**
     * One of the kind codes above; listeners report it with the slot index.
     */
    public final int type;

    public AdEvent(int type) {
        this.type = type;
    }
}
