/*
 * Holds four edge margins plus a gap as unchecked public ints.
 */
package app.wordsearch;

public class Margins {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int gap;
}
