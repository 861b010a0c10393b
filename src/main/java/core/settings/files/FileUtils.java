/*
 * Static root folder that stays null until setRootDir is called; each call replaces it.
 */
package core.settings.files;

import java.io.File;

/**
 * Root folder of the app's files.
 */
public class FileUtils {

    public static File rootDir;

    public static void setRootDir(File dir) {
        rootDir = dir;
    }
}
