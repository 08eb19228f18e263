package util;

import android.os.Environment;

import java.io.File;

/** Where the app keeps its files: the root of the shared storage. */
public final class PathProvider {
    private PathProvider() {
    }

    /** The storage root, ending in a separator. */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }
}
