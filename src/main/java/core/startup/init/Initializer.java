/*
 * Must run before any Sugar ORM record is saved or queried, because SugarContext.init opens the
 * database those records use.
 */
package core.startup.init;

import android.content.Context;

import com.orm.SugarContext;

/**
 * Start-up hook of the application: opens the local database.
 */
public class Initializer {

    public static void init(Context context) {
        SugarContext.init(context);
    }
}
