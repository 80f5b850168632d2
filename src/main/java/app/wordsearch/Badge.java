/*
 * Pairs an int count with a label that starts empty, not null.
 */
package app.wordsearch;

public class Badge {
    public int count;
    public String label = "";
}
