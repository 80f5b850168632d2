/*
 * Pairs a url with a label; unlike TextPair, both start as null.
 */
package app.wordsearch;

public class Link {
    public String url;
    public String label;
}
