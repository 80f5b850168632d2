package data.model;

import app.wordsearch.FieldSkipper;
import app.wordsearch.ProtoStream;

/**
 * The nested message in FeedMessage field 9; it keeps none of its fields.
 */
public class SubMessage {

    /**
     * Reads past every field up to the end marker.
     */
    public void readFrom(ProtoStream stream) throws ProtoException {
        // Passes 12, not a field's wire type, so FieldSkipper reads to the end tag; depth goes up
        // and back down.
        FieldSkipper.skip(stream, 12);
    }

    /**
     * Writes an empty message: just the end marker, as the field tag before it starts it.
     */
    public void writeTo(ProtoStream stream) throws ProtoException {
        stream.endMessage();
    }
}
