package app.wordsearch;

/**
 * The tag written before a message or a field: its wire type and its field number.
 */
public class FieldTag {
    /**
     * 0 ends a message, 2 an int, 10 a long, 11 a string, 12 a nested message.
     */
    public int wireType;
    /**
     * Number of the field this tag starts.
     */
    public int fieldNumber;

    /**
     * Nothing is checked here; a wire type FieldSkipper doesn't know makes reading past it throw.
     */
    public FieldTag(int wireType, int fieldNumber) {
        this.wireType = wireType;
        this.fieldNumber = fieldNumber;
    }
}
