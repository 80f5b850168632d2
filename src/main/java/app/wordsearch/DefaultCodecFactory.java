/*
 * Implements CodecFactory by returning a new MessageCodec on each createCodec call.
 */
package app.wordsearch;

public class DefaultCodecFactory implements CodecFactory {

    @Override
    public MessageCodec createCodec() {
        return new MessageCodec();
    }
}
