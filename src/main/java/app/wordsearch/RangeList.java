package app.wordsearch;

/**
 * count is kept apart from ranges, which may be null.
 */
public class RangeList {
    public int count;
    public TextRange[] ranges;
}
