package app.wordsearch;

/**
 * Three int offsets, all zero by default.
 */
public class Offsets {
    public int x;
    public int y;
    public int z;
}
