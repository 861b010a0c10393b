/*
 * Static holder for one Context. provider stays null until some code assigns it, so readers must
 * allow for that.
 */
package core.database;

import android.content.Context;

/**
 * Holds the application context for code that has no other way to reach it.
 */
public class ServiceProvider {

    public static ServiceProvider provider;

    public Context context;

    public ServiceProvider(Context context) {
        this.context = context;
    }
}
