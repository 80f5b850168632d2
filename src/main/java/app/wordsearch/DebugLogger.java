package app.wordsearch;

/**
 * A logger of named metrics.
 */
public abstract class DebugLogger {
    /**
     * value is a double, so counts and timings share one call.
     */
    public abstract void logMetric(String metricName, double value);
}
