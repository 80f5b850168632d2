/*
 * Declares where log messages go: a caller checks isLoggable for a tag and priority, then writes
 * at a fixed level or through println.
 */
package app.wordsearch;

/**
 * Where log messages go; isLoggable decides which priorities are written.
 */
public interface LogSink {
    boolean isLoggable(String tag, int priority);

    void debug(String tag, String message, Throwable t);

    void warn(String tag, String message, Throwable t);

    void error(String tag, String message, Throwable t);

    void debug(String tag, String message);

    void verbose(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    /**
     * The priority argument picks the level here, where the fixed-level forms take it from the
     * method name.
     */
    void println(int priority, String tag, String message);

    void println(int priority, String tag, String message, boolean bypassFilter);
}
