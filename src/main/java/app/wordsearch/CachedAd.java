/*
 * Carries one cached ad's text and file name, as returned by AdFileCache.takeCachedAd.
 */
package app.wordsearch;

public class CachedAd {
    public String content;
    public String fileName;
}
