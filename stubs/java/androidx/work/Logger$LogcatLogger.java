// Stand-in for androidx.work's logger, which is not on the class path: it writes to logcat.
package androidx.work;

import android.util.Log;

public class Logger$LogcatLogger {

    private static final Logger$LogcatLogger INSTANCE = new Logger$LogcatLogger();

    public static Logger$LogcatLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        // Always logged here; the library's LogcatLogger drops debug messages below its configured
        // logging level.
        Log.d(tag, message);
    }
}
