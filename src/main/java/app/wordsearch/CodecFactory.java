package app.wordsearch;

/**
 * Creates the codec used to read and write messages.
 */
public interface CodecFactory {
    /**
     * Each codec carries the read and write logic for one message layout.
     */
    AbstractCodec createCodec();
}
