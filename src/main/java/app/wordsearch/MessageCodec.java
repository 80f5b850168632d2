/*
 * Converts FeedMessage objects to and from a ProtoStream, one field at a time. Reading runs a tag
 * loop in which each tag's field number picks a slot, and the tag's wire type must match the one
 * that slot expects; otherwise the value is skipped, so unknown or mistyped fields never stop the
 * read. Writing emits the message tag, then fields 1 to 17 in ascending order, each only when its
 * has-flag is set and, for object fields, the value is non-null. The generic read and write
 * overrides cast their BaseMessage to FeedMessage and delegate, so callers going through
 * AbstractCodec must hand in a FeedMessage.
 */
package app.wordsearch;

import data.model.BaseMessage;
import data.model.FeedMessage;
import data.model.ProtoException;
import data.model.SubMessage;

/**
 * Has no fields of its own; all state lives in the stream and the message passed to each call.
 */
class MessageCodec extends AbstractCodec {

    /**
     * Fills feedMessage in place; fields that never arrive keep whatever values and has-flags the
     * object already had, because nothing before the loop resets them.
     */
    public void readFrom(ProtoStream stream, FeedMessage feedMessage) throws ProtoException {
        // Opens the message scope that finishMessage closes once the end tag is seen.
        stream.startMessage();
        while (true) {
            FieldTag tag = stream.readTag();
            // A wire type of 0 marks the end of the message
            if (tag.wireType == 0) {
                break;
            }
            // Any field number not listed, such as 18, falls to default and is skipped; putting
            // default first in the switch does not change which case matches.
            switch (tag.fieldNumber) {
            default:
                // Skip unknown fields
                FieldSkipper.skip(stream, tag.wireType);
                break;
            case 1:
                // Fields 1 to 8, 12, 13 and 15 to 17 accept only wire type 11 and are read as
                // strings; for example, field 3 arriving with wire type 2 takes the else branch
                // and is skipped, leaving field3 and its has-flag as they were.
                if (tag.wireType == 11) {
                    // The has-flag is set only after the read returns; if readString throws, the
                    // flag line is never reached.
                    feedMessage.field1 = stream.readString();
                    feedMessage.setHasField1(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 2:
                if (tag.wireType == 11) {
                    feedMessage.field2 = stream.readString();
                    feedMessage.setHasField2(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 3:
                if (tag.wireType == 11) {
                    feedMessage.field3 = stream.readString();
                    feedMessage.setHasField3(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 4:
                if (tag.wireType == 11) {
                    feedMessage.field4 = stream.readString();
                    feedMessage.setHasField4(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 5:
                if (tag.wireType == 11) {
                    feedMessage.field5 = stream.readString();
                    feedMessage.setHasField5(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 6:
                if (tag.wireType == 11) {
                    feedMessage.field6 = stream.readString();
                    feedMessage.setHasField6(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 7:
                if (tag.wireType == 11) {
                    feedMessage.field7 = stream.readString();
                    feedMessage.setHasField7(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 8:
                if (tag.wireType == 11) {
                    feedMessage.field8 = stream.readString();
                    feedMessage.setHasField8(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 9:
                // Field 9 needs wire type 12; a fresh SubMessage replaces any earlier one and
                // reads its own content from the same stream, so when field 9 appears twice only
                // the last one is kept.
                if (tag.wireType == 12) {
                    feedMessage.field9 = new SubMessage();
                    feedMessage.field9.readFrom(stream);
                    feedMessage.setHasField9(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 10:
                // Fields 10 and 11 are read as ints and only under wire type 2.
                if (tag.wireType == 2) {
                    feedMessage.field10 = stream.readInt();
                    feedMessage.setHasField10(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 11:
                if (tag.wireType == 2) {
                    feedMessage.field11 = stream.readInt();
                    feedMessage.setHasField11(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 12:
                if (tag.wireType == 11) {
                    feedMessage.field12 = stream.readString();
                    feedMessage.setHasField12(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 13:
                if (tag.wireType == 11) {
                    feedMessage.field13 = stream.readString();
                    feedMessage.setHasField13(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 14:
                // Field 14 is the only field read as a long, under wire type 10.
                if (tag.wireType == 10) {
                    feedMessage.field14 = stream.readLong();
                    feedMessage.setHasField14(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 15:
                if (tag.wireType == 11) {
                    feedMessage.field15 = stream.readString();
                    feedMessage.setHasField15(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 16:
                if (tag.wireType == 11) {
                    feedMessage.field16 = stream.readString();
                    feedMessage.setHasField16(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            case 17:
                if (tag.wireType == 11) {
                    feedMessage.field17 = stream.readString();
                    feedMessage.setHasField17(true);
                } else {
                    FieldSkipper.skip(stream, tag.wireType);
                }
                break;
            }
            // Runs after every handled or skipped field, but not after the end tag, because the
            // break above leaves the loop first.
            stream.nextField();
        }
        // Closes the scope opened by startMessage; clearFields then runs on the fully read
        // message, just as writeTo calls it before writing.
        stream.finishMessage();
        feedMessage.clearFields();
    }

    /**
     * The cast means any other BaseMessage subtype throws ClassCastException before anything is
     * written.
     */
    @Override
    public void write(ProtoStream stream, BaseMessage message) throws ProtoException {
        writeTo(stream, (FeedMessage) message);
    }

    /**
     * Fields go out in ascending number order; readFrom does not rely on that order, since it
     * dispatches on each tag's field number.
     */
    public void writeTo(ProtoStream stream, FeedMessage feedMessage) throws ProtoException {
        // Runs before any has-flag is tested, so the checks below see the state left after
        // clearFields.
        feedMessage.clearFields();
        // The message tag comes before every field tag; endMessage below pairs with it.
        stream.writeTag(FeedMessage.messageTag());
        // A string field is written only when its has-flag is set and its value is non-null; a
        // flagged but null field1 produces no tag at all.
        if (feedMessage.field1 != null && feedMessage.hasField1()) {
            stream.writeTag(FeedMessage.field1Tag());
            stream.writeString(feedMessage.field1);
            stream.endField();
        }
        if (feedMessage.field2 != null && feedMessage.hasField2()) {
            stream.writeTag(FeedMessage.field2Tag());
            stream.writeString(feedMessage.field2);
            stream.endField();
        }
        if (feedMessage.field3 != null && feedMessage.hasField3()) {
            stream.writeTag(FeedMessage.field3Tag());
            stream.writeString(feedMessage.field3);
            stream.endField();
        }
        if (feedMessage.field4 != null && feedMessage.hasField4()) {
            stream.writeTag(FeedMessage.field4Tag());
            stream.writeString(feedMessage.field4);
            stream.endField();
        }
        if (feedMessage.field5 != null && feedMessage.hasField5()) {
            stream.writeTag(FeedMessage.field5Tag());
            stream.writeString(feedMessage.field5);
            stream.endField();
        }
        if (feedMessage.field6 != null && feedMessage.hasField6()) {
            stream.writeTag(FeedMessage.field6Tag());
            stream.writeString(feedMessage.field6);
            stream.endField();
        }
        if (feedMessage.field7 != null && feedMessage.hasField7()) {
            stream.writeTag(FeedMessage.field7Tag());
            stream.writeString(feedMessage.field7);
            stream.endField();
        }
        if (feedMessage.field8 != null && feedMessage.hasField8()) {
            stream.writeTag(FeedMessage.field8Tag());
            stream.writeString(feedMessage.field8);
            stream.endField();
        }
        // The sub-message writes its own content between its field tag and endField.
        if (feedMessage.field9 != null && feedMessage.hasField9()) {
            stream.writeTag(FeedMessage.field9Tag());
            feedMessage.field9.writeTo(stream);
            stream.endField();
        }
        // Int and long fields have no null state, so only the has-flag decides; a field10 of 0
        // with its flag set is still written.
        if (feedMessage.hasField10()) {
            stream.writeTag(FeedMessage.field10Tag());
            stream.writeInt(feedMessage.field10);
            stream.endField();
        }
        if (feedMessage.hasField11()) {
            stream.writeTag(FeedMessage.field11Tag());
            stream.writeInt(feedMessage.field11);
            stream.endField();
        }
        if (feedMessage.field12 != null && feedMessage.hasField12()) {
            stream.writeTag(FeedMessage.field12Tag());
            stream.writeString(feedMessage.field12);
            stream.endField();
        }
        if (feedMessage.field13 != null && feedMessage.hasField13()) {
            stream.writeTag(FeedMessage.field13Tag());
            stream.writeString(feedMessage.field13);
            stream.endField();
        }
        if (feedMessage.hasField14()) {
            stream.writeTag(FeedMessage.field14Tag());
            stream.writeLong(feedMessage.field14);
            stream.endField();
        }
        if (feedMessage.field15 != null && feedMessage.hasField15()) {
            stream.writeTag(FeedMessage.field15Tag());
            stream.writeString(feedMessage.field15);
            stream.endField();
        }
        if (feedMessage.field16 != null && feedMessage.hasField16()) {
            stream.writeTag(FeedMessage.field16Tag());
            stream.writeString(feedMessage.field16);
            stream.endField();
        }
        if (feedMessage.field17 != null && feedMessage.hasField17()) {
            stream.writeTag(FeedMessage.field17Tag());
            stream.writeString(feedMessage.field17);
            stream.endField();
        }
        // Both calls run even when no field qualifies, so an empty message still gets its opening
        // tag and its end.
        stream.endMessage();
        stream.flush();
    }

    /**
     * Has the same cast rule as write: a non-FeedMessage argument throws ClassCastException before
     * any reading.
     */
    @Override
    public void read(ProtoStream stream, BaseMessage message) throws ProtoException {
        readFrom(stream, (FeedMessage) message);
    }
}
