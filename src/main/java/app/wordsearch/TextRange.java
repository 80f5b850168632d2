/*
 * Holds a text and a hint, both starting empty, with int start and end positions.
 */
package app.wordsearch;

public class TextRange {
    public String text = "";
    public String hint = "";
    public int start;
    public int end;
}
