/*
 * Writes to the Android log through a LogSink and drops any message whose priority is below a
 * minimum set at construction, which defaults to INFO. Each two-argument method passes a null
 * Throwable to its three-argument form, and those check isLoggable before calling the matching Log
 * method. println can skip the filter on request.
 */
package app.wordsearch;

import android.util.Log;

public class Logger implements LogSink {

    private int minPriority;
    

    public Logger(int minPriority) {
    	this.minPriority = minPriority;
	}

	public Logger() {
		this.minPriority = Log.INFO;
	}

	@Override
	public boolean isLoggable(String tag, int priority) {
    	// The tag is ignored and only the numeric priority is compared. With the default INFO (4),
    	// DEBUG (3) and VERBOSE (2) messages are dropped, while INFO, WARN (5) and ERROR (6) are
    	// written.
    	return (this.minPriority <= priority);
    }

    /*
     * Android specific log functions
     */
	@Override
	public void debug(String tag, String message, Throwable t) {
		if (isLoggable(tag, Log.DEBUG))
			Log.d(tag,message, t);
	}
    
	public void verbose(String tag, String message, Throwable t) {
		if (isLoggable(tag, Log.VERBOSE))
			Log.v(tag,message, t);
	}
    
	public void info(String tag, String message, Throwable t) {
		if (isLoggable(tag, Log.INFO))
			Log.i(tag,message, t);
	}
  	
	@Override
	public void warn(String tag, String message,  Throwable t) {
		if (isLoggable(tag, Log.WARN))
			Log.w(tag,message, t);
	}
    
	@Override
	public void error(String tag, String message,  Throwable t)
	{
		if (isLoggable(tag, Log.ERROR))
			Log.e(tag,message, t);
	}
	
	@Override
	public void debug(String tag, String message)
	{
		debug(tag,message, null);
	}

	@Override
	public void verbose(String tag, String message) {
		verbose(tag,message, null);
	}

	@Override
	public void info(String tag, String message) {
		info(tag,message, null);
	}
	  	
	@Override
	public void warn(String tag, String message) {
		warn(tag,message, null);
	}
  
	@Override
	public void error(String tag, String message)
	{
		error(tag,message, null);
	}

	@Override
	public void println(int priority, String tag, String message) {
		println(priority, tag, message, false);
	}
		  
	@Override
	public void println(int priority, String tag, String message, boolean bypassFilter) {
		// bypassFilter writes the message regardless of the minimum priority, while the
		// three-argument println always applies the filter.
		if (bypassFilter || isLoggable(tag, priority)) {
			Log.println(priority, tag, message);
		}
	}
}
