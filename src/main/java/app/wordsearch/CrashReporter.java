package app.wordsearch;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Starts crash reporting once per process: an uncaught crash goes to the kit, then on to the
 * handler that was there before.
 */
public class CrashReporter {
    private static boolean started;

    public static synchronized void init(Context context, final Crashlytics kit) {
        // A second init would wrap the handler installed here and report every crash twice.
        if (started) {
            return;
        }
        started = true;
        // Kept so the earlier handler still runs after the kit has the exception.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                kit.logException(throwable);
                // There may be no earlier handler; then only the kit sees the crash.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
