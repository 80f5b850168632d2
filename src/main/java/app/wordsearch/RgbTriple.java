package app.wordsearch;

/**
 * Three colour channel ints; this class sets no range on them.
 */
public class RgbTriple {
    public int red;
    public int green;
    public int blue;
}
