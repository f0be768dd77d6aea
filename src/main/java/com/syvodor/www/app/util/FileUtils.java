/*
 * Works on files under the app's storage root: getRootDir picks the folder, createFile and
 * createDir make paths in it, getFolderSize and deleteFiles walk a tree recursively, and
 * formatFileSize renders byte counts. createFile reaches the root through
 * FLHApplication.getInstance, so the application must already exist.
 */
package com.syvodor.www.app.util;

import android.content.Context;

import com.syvodor.www.app.FLHApplication;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's folder, files in it, and folder sizes.
 */
public class FileUtils {

    /** The app's own storage root: external files dir, else internal files dir. */
    public static String getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * With clear set, the folder and everything in it are removed first and then remade empty.
     * Without it, an existing folder is left as it is.
     */
    public static void createDir(String path, boolean clear) {
        File dir = new File(path);
        if (clear) {
            deleteFiles(path, true);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** A new file under the root; null when it cannot be made. */
    public static File createFile(String relDir, String name) {
        // The root and relDir are joined as plain strings, so relDir must begin with a separator,
        // e.g. "/images".
        File dir = new File(getRootDir(FLHApplication.getInstance()) + relDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try {
            // An existing file is returned as it is, not emptied.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            LogUtil.error("FileUtils", e.toString());
        }
        return null;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be read, and that counts as size 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Sizes use binary units with two decimals: 1536 gives "1.50KB" and 1048576 gives
        // "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /** Deletes everything under path, and the folder itself when deleteSelf is set. */
    public static void deleteFiles(String path, boolean deleteSelf) {
        File file = new File(path);
        // Children go first because a folder must be empty before delete can remove it. With
        // deleteSelf false a folder is cleared but kept, while a plain file path has no children
        // and is deleted either way.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child.getPath(), true);
            }
        }
        if (deleteSelf || file.isFile()) {
            file.delete();
        }
    }
}
