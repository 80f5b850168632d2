/*
 * Holds a position, a size and x and y padding as unchecked public ints.
 */
package app.wordsearch;

public class Layout {
    public int x;
    public int y;
    public int width;
    public int height;
    public int padX;
    public int padY;
}
