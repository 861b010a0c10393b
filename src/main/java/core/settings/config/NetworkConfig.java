/*
 * Static timeout shared by all API connections.
 */
package core.settings.config;

/**
 * Network settings: the timeout, in seconds, of each API connection, read and write.
 */
public class NetworkConfig {

    /**
     * ApiClient reads this when constructed, so a change only affects clients built afterwards.
     */
    public static int timeout = 20;

    public static void setTimeout(int seconds) {
        timeout = seconds;
    }
}
