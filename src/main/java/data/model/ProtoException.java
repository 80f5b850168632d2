package data.model;

/**
 * Thrown when a message can't be read or written: the stream ended early, failed, or holds what
 * the codec can't read.
 */
public class ProtoException extends Exception {

    public ProtoException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying IOException as the cause, so its stack stays visible.
     */
    public ProtoException(String message, Throwable cause) {
        super(message, cause);
    }
}
