/*
 * Holds two strings, first and second, each starting empty rather than null.
 */
package app.wordsearch;

public class TextPair {
    public String first = "";
    public String second = "";
}
