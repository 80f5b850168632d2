package app.wordsearch;

/**
 * Word search grid
 */

public class WordEntry {
    /**
     * Must not be null, since length and charAt read it directly.
     */
    private String text;                // Content of this word
    private GridPoint start;            // Starting point for this word in the puzzle
    private GridPoint end;              // Ending point of this word in the puzzle
    private boolean found;              // True if the user has found this word

    public WordEntry(String content) {
        text = content;
        // Both ends start at (0, 0) until commitWord places the word, so markFound can match an
        // unplaced word there.
        start = new GridPoint();
        end = new GridPoint();
        // generateGrid also resets this to false for every word on each run.
        found = false;
    }

    public int length() {
        return text.length();
    }

    public String getText() {
        return text;
    }

    public char charAt(int n) {
        return text.charAt(n);
    }

    public GridPoint getStart() {
        return start;
    }

    public GridPoint getEnd() {
        return end;
    }

    public void setStart(GridPoint p) {
        start = p;
    }

    public void setEnd(GridPoint p) {
        end = p;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean state) {
        found = state;
    }
}
