/*
 * Streams one file into another in 8 KB chunks. On any IOException it logs and deletes the target
 * instead of throwing.
 */
package com.syvodor.www.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

    /** Copies from into to; on failure to is left missing or partial, which callers check. */
    public static void copy(File from, File to) {
        // try-with-resources closes both streams on success and on failure. An unreadable source
        // ends in the same catch, so to is deleted in that case as well.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.error("FileCopier", e.toString());
            to.delete();
        }
    }
}
