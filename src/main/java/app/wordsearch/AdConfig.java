package app.wordsearch;

/**
 * The ad plug-in's settings: one slot of each kind by default, the banner and splash native ads on.
 */
public class AdConfig {

    /**
     * One ad unit with its size; a width or height of 0 leaves the size to the plug-in.
     */
    public static class AdItem {
        public String adUnitId;
        public int width;
        public int height;

        public AdItem(String adUnitId, int width, int height) {
            this.adUnitId = adUnitId;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The slots of one kind of ad.
     */
    public static class AdItems {
        /**
         * Set once from the array length; assigning a new items array later does not update it.
         */
        public int count;
        public AdItem[] items;

        /**
         * An empty call gives count 0 and an empty array, never null.
         */
        public AdItems(AdItem... items) {
            this.count = items.length;
            this.items = items;
        }
    }

    public static class Settings {
        public int maxRetries = 3;
    }

    /**
     * A single Facebook ad unit that is on when enabled is 1.
     */
    public static class SlotConfig {
        /**
         * Only 1 turns the slot on; any other value, 2 included, counts as off.
         */
        public int enabled;
        public String adUnitId;

        public SlotConfig(int enabled, String adUnitId) {
            this.enabled = enabled;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * Tests replace these fields or edit an item's adUnitId in place;
     * AdPlacementManager.reloadConfig is what picks such edits up.
     */
    public AdItems banners = new AdItems(new AdItem("ca-app-pub-0000000000000000/1000000001", 0, 0));
    public AdItems interstitials = new AdItems(new AdItem("ca-app-pub-0000000000000000/1000000002", 0, 0));
    /**
     * Only the native slot fixes both sides; express and app-install fix just the height at 250.
     */
    public AdItems nativeAds = new AdItems(new AdItem("ca-app-pub-0000000000000000/1000000003", 320, 250));
    public AdItems nativeExpress = new AdItems(new AdItem("ca-app-pub-0000000000000000/1000000004", 0, 250));
    public AdItems appInstalls = new AdItems(new AdItem("ca-app-pub-0000000000000000/1000000005", 0, 250));
    public Settings settings = new Settings();
    public SlotConfig bannerConfig = new SlotConfig(1, "000000000000000_000000000000001");
    public SlotConfig splashConfig = new SlotConfig(1, "000000000000000_000000000000002");
}
