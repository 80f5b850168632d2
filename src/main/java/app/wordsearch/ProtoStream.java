package app.wordsearch;

import data.model.ProtoException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes message tags and values in DataInputStream/DataOutputStream form. A tag is two
 * ints (wire type, then field number); a top-level message starts with a wire type 12 tag, a
 * nested one has no start of its own (its field tag starts it), and each ends with a wire type 0
 * tag.
 */
public class ProtoStream {
    /**
     * One object can both read and write; only the read side uses depth.
     */
    private final DataInputStream in;
    private final DataOutputStream out;
    // Number of messages started and not yet finished on the read side
    private int depth;

    public ProtoStream(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = new DataOutputStream(out);
    }

    /**
     * Starts reading a message; at the top level this reads the message tag, which must have wire
     * type 12.
     */
    public void startMessage() throws ProtoException {
        // Only a top-level message reads its own tag; a nested one's wire type 12 tag was already
        // read as its field tag, so reading here would consume its first field.
        if (depth == 0) {
            FieldTag tag = readTag();
            if (tag.wireType != 12) {
                throw new ProtoException("Expected a message tag, got wire type " + tag.wireType);
            }
        }
        // Nested starts count too; finishMessage must be called once per startMessage, or the next
        // top-level start skips its tag check.
        depth++;
    }

    public FieldTag readTag() throws ProtoException {
        try {
            // Wire type first, then field number: the same order writeTag uses.
            int wireType = in.readInt();
            return new FieldTag(wireType, in.readInt());
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public String readString() throws ProtoException {
        try {
            // readUTF and writeUTF use a two-byte length, so one string holds at most 65535
            // encoded bytes; writing null throws NullPointerException, not ProtoException.
            return in.readUTF();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public int readInt() throws ProtoException {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public long readLong() throws ProtoException {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // Fields carry no separator, so there is nothing to read between them
    public void nextField() {
    }

    public void finishMessage() {
        // Nothing stops this from going below zero, and a negative depth also skips the top-level
        // tag check.
        depth--;
    }

    public void writeTag(FieldTag tag) throws ProtoException {
        try {
            out.writeInt(tag.wireType);
            out.writeInt(tag.fieldNumber);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void writeString(String value) throws ProtoException {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void writeInt(int value) throws ProtoException {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void writeLong(long value) throws ProtoException {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    // Fields carry no separator, so there is nothing to write between them
    public void endField() {
    }

    /**
     * Writes the end marker, a tag with wire type 0.
     */
    public void endMessage() throws ProtoException {
        // Field number 0 carries nothing; a reader ends the message on the wire type alone.
        writeTag(new FieldTag(0, 0));
    }

    /**
     * Writes are not flushed one by one; this pushes out whatever the wrapped stream still holds.
     */
    public void flush() throws ProtoException {
        try {
            out.flush();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    private static ProtoException wrap(IOException e) {
        // An early end gets its own message, apart from other stream errors; the cause is kept
        // either way.
        if (e instanceof EOFException) {
            return new ProtoException("Stream ended early", e);
        }
        return new ProtoException("Stream error: " + e.getMessage(), e);
    }
}
