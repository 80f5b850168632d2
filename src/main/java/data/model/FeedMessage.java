/*
 * Holds one feed message of seventeen optional fields, each paired with a private has-flag and a
 * static tag factory giving its wire type and field number. Strings use wire type 11, field9 is a
 * nested SubMessage with type 12, field10 and field11 are ints with type 2, and field14 is a long
 * with type 10. Values and flags are set apart: assigning a public field leaves its flag false
 * until the matching setter runs. clearFields then uses the flags to reset every value whose flag
 * is still false.
 */
package data.model;

import app.wordsearch.FieldTag;

/**
 * The feed message MessageCodec reads and writes; every field is optional and has its own
 * has-flag.
 */
public class FeedMessage extends BaseMessage {
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    public String field6;
    public String field7;
    public String field8;
    /**
     * The only nested field; SubMessage keeps none of its contents, so a read or written field9
     * carries no data beyond its presence.
     */
    public SubMessage field9;
    /**
     * Primitive fields cannot be null, so a present 0 and an absent field differ only by
     * hasField10; the same holds for field11 and field14.
     */
    public int field10;
    public int field11;
    public String field12;
    public String field13;
    public long field14;
    public String field15;
    public String field16;
    public String field17;

    /**
     * Private with setters, so code outside the class changes presence only through setHasFieldN,
     * never as a side effect of assigning the value.
     */
    private boolean hasField1;
    private boolean hasField2;
    private boolean hasField3;
    private boolean hasField4;
    private boolean hasField5;
    private boolean hasField6;
    private boolean hasField7;
    private boolean hasField8;
    private boolean hasField9;
    private boolean hasField10;
    private boolean hasField11;
    private boolean hasField12;
    private boolean hasField13;
    private boolean hasField14;
    private boolean hasField15;
    private boolean hasField16;
    private boolean hasField17;

    /**
     * The tag written before the message.
     */
    public static FieldTag messageTag() {
        // Field number 0 with wire type 12; ProtoStream.startMessage checks only the wire type of
        // the top-level tag, so the number is not verified on read.
        return new FieldTag(12, 0);
    }

    public static FieldTag field1Tag() {
        // Wire type 11 is read and written by ProtoStream as a modified-UTF-8 string through
        // readUTF and writeUTF.
        return new FieldTag(11, 1);
    }

    public static FieldTag field2Tag() {
        return new FieldTag(11, 2);
    }

    public static FieldTag field3Tag() {
        return new FieldTag(11, 3);
    }

    public static FieldTag field4Tag() {
        return new FieldTag(11, 4);
    }

    public static FieldTag field5Tag() {
        return new FieldTag(11, 5);
    }

    public static FieldTag field6Tag() {
        return new FieldTag(11, 6);
    }

    public static FieldTag field7Tag() {
        return new FieldTag(11, 7);
    }

    public static FieldTag field8Tag() {
        return new FieldTag(11, 8);
    }

    public static FieldTag field9Tag() {
        // Wire type 12 here marks a nested message; that tag alone starts it, and
        // SubMessage.writeTo writes only the end marker after it.
        return new FieldTag(12, 9);
    }

    public static FieldTag field10Tag() {
        // Wire type 2 is a 4-byte big-endian int in ProtoStream, matching field10's int type.
        return new FieldTag(2, 10);
    }

    public static FieldTag field11Tag() {
        return new FieldTag(2, 11);
    }

    public static FieldTag field12Tag() {
        return new FieldTag(11, 12);
    }

    public static FieldTag field13Tag() {
        return new FieldTag(11, 13);
    }

    public static FieldTag field14Tag() {
        // Wire type 10 is an 8-byte long, matching field14.
        return new FieldTag(10, 14);
    }

    public static FieldTag field15Tag() {
        return new FieldTag(11, 15);
    }

    public static FieldTag field16Tag() {
        return new FieldTag(11, 16);
    }

    public static FieldTag field17Tag() {
        return new FieldTag(11, 17);
    }

    public boolean hasField1() {
        return hasField1;
    }

    /**
     * Only records presence; the value in field1 is neither set nor checked.
     */
    public void setHasField1(boolean hasField1) {
        this.hasField1 = hasField1;
    }

    public boolean hasField2() {
        return hasField2;
    }

    public void setHasField2(boolean hasField2) {
        this.hasField2 = hasField2;
    }

    public boolean hasField3() {
        return hasField3;
    }

    public void setHasField3(boolean hasField3) {
        this.hasField3 = hasField3;
    }

    public boolean hasField4() {
        return hasField4;
    }

    public void setHasField4(boolean hasField4) {
        this.hasField4 = hasField4;
    }

    public boolean hasField5() {
        return hasField5;
    }

    public void setHasField5(boolean hasField5) {
        this.hasField5 = hasField5;
    }

    public boolean hasField6() {
        return hasField6;
    }

    public void setHasField6(boolean hasField6) {
        this.hasField6 = hasField6;
    }

    public boolean hasField7() {
        return hasField7;
    }

    public void setHasField7(boolean hasField7) {
        this.hasField7 = hasField7;
    }

    public boolean hasField8() {
        return hasField8;
    }

    public void setHasField8(boolean hasField8) {
        this.hasField8 = hasField8;
    }

    public boolean hasField9() {
        return hasField9;
    }

    public void setHasField9(boolean hasField9) {
        this.hasField9 = hasField9;
    }

    public boolean hasField10() {
        return hasField10;
    }

    public void setHasField10(boolean hasField10) {
        this.hasField10 = hasField10;
    }

    public boolean hasField11() {
        return hasField11;
    }

    public void setHasField11(boolean hasField11) {
        this.hasField11 = hasField11;
    }

    public boolean hasField12() {
        return hasField12;
    }

    public void setHasField12(boolean hasField12) {
        this.hasField12 = hasField12;
    }

    public boolean hasField13() {
        return hasField13;
    }

    public void setHasField13(boolean hasField13) {
        this.hasField13 = hasField13;
    }

    public boolean hasField14() {
        return hasField14;
    }

    public void setHasField14(boolean hasField14) {
        this.hasField14 = hasField14;
    }

    public boolean hasField15() {
        return hasField15;
    }

    public void setHasField15(boolean hasField15) {
        this.hasField15 = hasField15;
    }

    public boolean hasField16() {
        return hasField16;
    }

    public void setHasField16(boolean hasField16) {
        this.hasField16 = hasField16;
    }

    public boolean hasField17() {
        return hasField17;
    }

    public void setHasField17(boolean hasField17) {
        this.hasField17 = hasField17;
    }

    /**
     * Resets the value of every field whose has-flag is false; flagged values are kept.
     */
    public void clearFields() {
        // Example: field1 = "x" with hasField1 false becomes null; after setHasField1(true) the
        // same call keeps "x".
        if (!hasField1) {
            field1 = null;
        }
        if (!hasField2) {
            field2 = null;
        }
        if (!hasField3) {
            field3 = null;
        }
        if (!hasField4) {
            field4 = null;
        }
        if (!hasField5) {
            field5 = null;
        }
        if (!hasField6) {
            field6 = null;
        }
        if (!hasField7) {
            field7 = null;
        }
        if (!hasField8) {
            field8 = null;
        }
        if (!hasField9) {
            // Drops the nested object only when its flag is false; a flagged SubMessage stays as
            // it is.
            field9 = null;
        }
        if (!hasField10) {
            // Ints and the long reset to 0, their defaults, rather than null.
            field10 = 0;
        }
        if (!hasField11) {
            field11 = 0;
        }
        if (!hasField12) {
            field12 = null;
        }
        if (!hasField13) {
            field13 = null;
        }
        if (!hasField14) {
            field14 = 0;
        }
        if (!hasField15) {
            field15 = null;
        }
        if (!hasField16) {
            field16 = null;
        }
        if (!hasField17) {
            // Each field is handled on its own, so one call with mixed flags keeps exactly the
            // flagged values.
            field17 = null;
        }
    }
}
