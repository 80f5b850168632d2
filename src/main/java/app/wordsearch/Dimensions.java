/*
 * Holds width, height, rows, columns and depth as unchecked public ints.
 */
package app.wordsearch;

public class Dimensions {
    public int width;
    public int height;
    public int rows;
    public int columns;
    public int depth;
}
