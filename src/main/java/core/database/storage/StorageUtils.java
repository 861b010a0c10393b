/*
 * Picks the app's storage folder. EMeetingApplication.instance must be set before the first call.
 */
package core.database.storage;

import java.io.File;

import pk.valletia.gov.econnect.base.EMeetingApplication;

/**
 * The app's storage folder: its external files folder, or its internal one when there is none.
 */
public class StorageUtils {

    public static File getStorageDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, such as when it is
        // not mounted, hence the internal fallback.
        File dir = EMeetingApplication.instance.getExternalFilesDir(null);
        return dir != null ? dir : EMeetingApplication.instance.getFilesDir();
    }
}
