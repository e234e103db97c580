/* Stand-in for the PictureSelector fork (com.luck.picture.lib.tools.PictureFileUtils): clears the picture cache. */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Deletes the plain files at the top of the app's cache directory (cropped pictures land there). */
    public static void deleteCacheDirFile(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
