/*
 * Encodes and decodes FeedMessage with the codec from DefaultCodecFactory, writing through a
 * ProtoStream that has only an output and reading through one that has only an input. The tests
 * check that set fields keep their values and has-flags while unset ones stay null and false. They
 * also check that a field of the wrong wire type and an unknown nested field are skipped without
 * losing a later known field, and that a truncated stream raises ProtoException.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.model.FeedMessage;
import data.model.ProtoException;
import data.model.SubMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * Round trips FeedMessage through MessageCodec.
 */
public class MessageCodecTest {

    /**
     * Shared decode step: a fresh codec, stream and message on every call, so no reader state
     * carries over between tests; any ProtoException propagates to the test.
     */
    private static FeedMessage read(byte[] bytes) throws ProtoException {
        FeedMessage message = new FeedMessage();
        new DefaultCodecFactory().createCodec()
                .read(new ProtoStream(new ByteArrayInputStream(bytes), null), message);
        return message;
    }

    @Test
    public void writtenMessageReadsBackEqual() throws ProtoException {
        FeedMessage message = new FeedMessage();
        message.field1 = "word";
        message.setHasField1(true);
        message.field9 = new SubMessage();
        message.setHasField9(true);
        // Zero is sent with its has-flag set, so the read-back hasField10 check tells a
        // transmitted zero from the default zero.
        message.field10 = 0;
        message.setHasField10(true);
        // -7 needs sign handling and 1L << 40 needs more than 32 bits, so both widths of integer
        // are exercised in the round trip.
        message.field11 = -7;
        message.setHasField11(true);
        message.field14 = 1L << 40;
        message.setHasField14(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DefaultCodecFactory().createCodec().write(new ProtoStream(null, out), message);

        FeedMessage read = read(out.toByteArray());
        assertEquals("word", read.field1);
        assertTrue(read.hasField1());
        assertNotNull(read.field9);
        assertTrue(read.hasField9());
        assertEquals(0, read.field10);
        assertTrue(read.hasField10());
        assertEquals(-7, read.field11);
        assertTrue(read.hasField11());
        assertEquals(1L << 40, read.field14);
        assertTrue(read.hasField14());
        // field2 and field17 were never set, so they must come back null with their flags false.
        assertNull(read.field2);
        assertFalse(read.hasField2());
        assertNull(read.field17);
        assertFalse(read.hasField17());
    }

    @Test
    public void wrongWireTypeAndUnknownFieldAreSkipped() throws ProtoException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoStream stream = new ProtoStream(null, out);
        // The message is built by hand; a FieldTag's second argument is the field number, and the
        // first pairs with the write that follows (11 with a string, 2 with an int, 10 with a
        // long, 12 with a nested message).
        stream.writeTag(FeedMessage.messageTag());
        // Field 10 is an int, sent here as a string
        stream.writeTag(new FieldTag(11, 10));
        stream.writeString("not an int");
        // Unknown field 99: a nested message holding every kind of value and a message of its own
        stream.writeTag(new FieldTag(12, 99));
        stream.writeTag(new FieldTag(11, 1));
        stream.writeString("inner");
        stream.writeTag(new FieldTag(2, 2));
        stream.writeInt(5);
        stream.writeTag(new FieldTag(10, 3));
        stream.writeLong(6L);
        // An empty message nested inside unknown field 99, so skipping has to follow nesting two
        // levels deep to find where field 99 ends.
        stream.writeTag(new FieldTag(12, 4));
        // The first endMessage closes field 4's message and the second closes field 99; the last
        // one in this block closes the FeedMessage itself.
        stream.endMessage();
        stream.endMessage();
        // A known field placed after the skipped ones shows that reading lines up again once they
        // are passed.
        stream.writeTag(FeedMessage.field1Tag());
        stream.writeString("after");
        stream.endMessage();

        FeedMessage read = read(out.toByteArray());
        assertFalse(read.hasField10());
        // The rejected string leaves field10 at its default 0 with no has-flag.
        assertEquals(0, read.field10);
        assertEquals("after", read.field1);
        assertTrue(read.hasField1());
    }

    @Test(expected = ProtoException.class)
    public void streamCutShortThrows() throws ProtoException {
        FeedMessage message = new FeedMessage();
        message.field1 = "word";
        message.setHasField1(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DefaultCodecFactory().createCodec().write(new ProtoStream(null, out), message);
        byte[] bytes = out.toByteArray();

        // Cutting off the last three bytes leaves the message unterminated; the test expects
        // ProtoException, not a partial message or some other error.
        read(Arrays.copyOf(bytes, bytes.length - 3));
    }
}
