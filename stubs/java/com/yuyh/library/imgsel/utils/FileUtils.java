// Stand-in for the yuyh ImageSelector's FileUtils: the app's cache folder and new files in it.
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** The external cache folder when there is one, else the internal one. */
    public static String createRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    public static void createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            Log.e("FileUtils", "cannot create " + file, e);
        }
    }
}
