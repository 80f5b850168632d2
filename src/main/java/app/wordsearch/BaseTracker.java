package app.wordsearch;

/**
 * The tracker type: each send method hands its event to its log method, and the log methods do
 * nothing by themselves, so a subclass overrides whichever side it serves.
 */
public abstract class BaseTracker {

    /**
     * Each send calls the log method with the same argument shape: two strings, three strings,
     * string and long, or a long.
     */
    public void sendActionEvent(String category, String action) {
        logString(category, action);
    }

    public void sendEvent(String category, String label, String value) {
        logStringString(category, label, value);
    }

    public void sendLongEvent(String category, String label, long value) {
        logStringLong(category, label, value);
    }

    public void sendValueEvent(String category, long value) {
        logLong(category, value);
    }

    /**
     * A subclass that overrides a send method without calling super never reaches its log method.
     */
    public void logString(String name, String value) {
    }

    public void logStringString(String key, String param, String value) {
    }

    public void logStringLong(String key, String param, long value) {
    }

    public void logLong(String name, long value) {
    }
}
