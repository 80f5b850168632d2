/*
 * Overrides logMetric to print only the metric name to standard output; the value is not printed.
 */
package app.wordsearch;

public class FacebookDebugLogger extends DebugLogger {
    @Override
    public void logMetric(String metricName, double value) {
        System.out.println("DebugFacebook, name=" + metricName);
    }
}
