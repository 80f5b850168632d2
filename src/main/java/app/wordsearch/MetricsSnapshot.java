package app.wordsearch;

/**
 * Plain holder; every field starts at zero or null and nothing here fills it.
 */
public class MetricsSnapshot {
    public double alpha;
    public long startTime;
    public String label;
    public double beta;
    public long endTime;
    public String unit;
    public double gamma;
    public long count;
    public double delta;
    public long total;
    public double epsilon;
    public long duration;
    public double ratio;
    public long budget;
    public long createdAt;
    public long updatedAt;
}
