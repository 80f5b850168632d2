/*
 * Checks on the plain JVM that a second CrashReporter.init leaves only the first kit in front of
 * the default uncaught-exception handler that was set before, and that FacebookDebugLogger prints
 * only the metric name to standard output. Each test swaps process-wide state (the default
 * handler, System.out) and puts it back in a finally block, so later tests in the same JVM see it
 * unchanged.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;

import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Plain JVM: this class loader's CrashReporter is not touched by the Robolectric tests. */
public class CrashReporterTest {

    /**
     * Builds a Crashlytics whose logException only appends each throwable to the given list, so a
     * test can see which kit received a crash and how often.
     */
    static Crashlytics kit(final List<Throwable> seen) {
        return new Crashlytics() {
            @Override
            public void logException(Throwable throwable) {
                seen.add(throwable);
            }
        };
    }

    @Test
    public void crashReachesKitAndEarlierHandlerOnceAfterTwoInits() {
        // The default handler is JVM-wide; saving it lets the finally block restore it, otherwise
        // later tests would run behind the recording lambda installed here.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> earlier = new ArrayList<>();
        List<Throwable> first = new ArrayList<>();
        List<Throwable> second = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> earlier.add(e));
            CrashReporter.init(null, kit(first));
            // A second init must not hook in again: the asserts below expect this kit's list to
            // stay empty and the earlier handler to get the crash exactly once.
            CrashReporter.init(null, kit(second));
            Throwable crash = new IllegalStateException("boom");
            // Calls the installed handler directly instead of throwing on a thread, so the crash
            // is delivered synchronously before the asserts run.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), first);
            assertEquals(List.of(), second);
            assertEquals(List.of(crash), earlier);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void facebookDebugLoggerPrintsMetricName() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Autoflush makes the logger's println reach the buffer at once; the buffer is read
            // only after System.out is restored.
            System.setOut(new PrintStream(buffer, true));
            new FacebookDebugLogger().logMetric("level_done", 3.5);
        } finally {
            System.setOut(out);
        }
        // trim removes the line separator that println appends.
        assertEquals("DebugFacebook, name=level_done", buffer.toString().trim());
    }
}
