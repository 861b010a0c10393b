/*
 * Holds the app's log level in one static field that starts at 0 and is replaced by each
 * setLogLevel call.
 */
package core.settings.config;

/**
 * Log verbosity setting of the app.
 */
public class LogConfig {

    public static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
