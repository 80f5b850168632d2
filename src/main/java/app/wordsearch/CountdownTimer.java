package app.wordsearch;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 *
 * Schedule a countdown until a time in the future, with
 * notifications of the ticks that were counted down along the way. This is
 * meant to be used in the UI thread and will invoke the callback methods on it.<br/><br/>
 *
 * Example of use:<pre class="prettyprint">
 * new CountdownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText("done!");
 *     }
 *  }.start();</pre>
 *
 * The callbacks are called on the UI thread.</p>
 *
 */
public abstract class CountdownTimer {

    /**
     * Duration in millis from the call to start until the countdown is done.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countdownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock, so wall-clock changes do not shift it.
     */
    private long stopTimeMillis;
		private boolean cancelled = false;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countdownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        handler.removeMessages(MSG);
				cancelled = true;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountdownTimer start() {
        // A non-positive duration finishes at once, and onFinish runs during start().
        if (millisInFuture <= 0) {
            onFinish();
        }
        else
        {
	        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
	        handler.sendMessage(handler.obtainMessage(MSG));
					// Cleared after the first message is posted; this is safe only because the
					// handler runs later on the same thread.
					cancelled = false;
        }
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;


    // handles counting down
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Shares the lock with start(), so a restart cannot change stopTimeMillis during a
            // tick.
            synchronized (CountdownTimer.this) {
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                // onFinish is not gated by cancelled, so a pending final message runs only if
                // cancel() did not remove it.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // Example: with a 1000 ms interval and an onTick taking 250 ms, the next
                    // message is delayed 750 ms.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countdownInterval;
                    
										// stop timer if cancelled
                    if (cancelled)
                    	return;

                    // The cancelled flag covers a cancel() made inside onTick, because
                    // removeMessages had nothing queued to remove.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
