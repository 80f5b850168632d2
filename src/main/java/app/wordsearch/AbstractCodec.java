package app.wordsearch;

import data.model.BaseMessage;
import data.model.ProtoException;

/**
 * Base of the codecs that read and write a message over a ProtoStream.
 */
public abstract class AbstractCodec {

    /**
     * Fills the given message from the stream; read and write must agree on one field layout.
     */
    public abstract void read(ProtoStream stream, BaseMessage message) throws ProtoException;

    public abstract void write(ProtoStream stream, BaseMessage message) throws ProtoException;
}
