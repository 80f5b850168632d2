package app.wordsearch;

import data.model.ProtoException;

/**
 * Reads past a field value the codec does not use.
 */
public class FieldSkipper {

    /**
     * Reads past one value of the given wire type; a nested message is read past whole.
     */
    public static void skip(ProtoStream stream, int wireType) throws ProtoException {
        // Each case must read exactly what ProtoStream writes for that type, or every tag after it
        // is misread.
        switch (wireType) {
        case 2:
            stream.readInt();
            break;
        case 10:
            stream.readLong();
            break;
        case 11:
            stream.readString();
            break;
        case 12:
            stream.startMessage();
            // A nested message's fields are skipped up to its wire type 0 end tag; deeper nesting
            // recurses.
            while (true) {
                FieldTag tag = stream.readTag();
                if (tag.wireType == 0) {
                    break;
                }
                skip(stream, tag.wireType);
                stream.nextField();
            }
            stream.finishMessage();
            break;
        default:
            // Wire type 0 lands here too: an end tag is never a value to skip.
            throw new ProtoException("Unknown wire type " + wireType);
        }
    }
}
