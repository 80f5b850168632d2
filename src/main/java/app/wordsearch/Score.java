/*
 * Wraps a single public int value that starts at zero.
 */
package app.wordsearch;

public class Score {
    public int value;
}
