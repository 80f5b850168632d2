/*
 * Pairs an int code with a message that starts empty, not null.
 */
package app.wordsearch;

public class CodeMessage {
    public int code;
    public String message = "";
}
