/*
 * Runs on the IntentService worker thread, so the blocking download stays off the main thread, and
 * intents are handled one at a time. Each download streams into one fixed file in the external
 * cache, replacing any earlier one. It then starts an install view intent that points at that file
 * through a FileProvider content URI.
 */
package com.syvodor.www.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.syvodor.www.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the apk whose URL comes in EXTRA_TEXT and hands it to the package installer.
 */
public class UpdateVersionService extends IntentService {

    public UpdateVersionService() {
        super("UpdateVersionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apkUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
        File apk = new File(getExternalCacheDir(), "update.apk");
        try (InputStream in = new URL(apkUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            LogUtil.error("UpdateVersionService", "download failed: " + e);
            // On any failure, including a missing or malformed URL, nothing is installed, and a
            // partly written file stays in the cache.
            return;
        }
        // The authority must match a FileProvider declared for the app, or this call throws.
        Uri uri = FileProvider.getUriForFile(this, "com.syvodor.www.app.fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a service has no activity task to start from; the read grant
        // lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
