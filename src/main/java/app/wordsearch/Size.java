/*
 * Holds a width and a height as unchecked public ints.
 */
package app.wordsearch;

public class Size {
    public int width;
    public int height;
}
