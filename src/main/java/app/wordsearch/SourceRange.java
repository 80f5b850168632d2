/*
 * Holds start and end positions with a line and column, all ints starting at zero.
 */
package app.wordsearch;

public class SourceRange {
    public int start;
    public int end;
    public int line;
    public int column;
}
