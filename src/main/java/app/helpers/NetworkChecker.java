/*
 * Instance wrapper over AppHelper's connectivity check, with a static instance field left for the
 * app to fill.
 */
package app.helpers;

import android.content.Context;

/**
 * Tells whether the device is online.
 */
public class NetworkChecker {

    public static NetworkChecker instance;

    public boolean isConnected(Context context) {
        return AppHelper.isNetworkAvailable(context);
    }
}
