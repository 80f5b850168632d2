/*
 * Holds four int edges, left, top, right and bottom, with no checks.
 */
package app.wordsearch;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
