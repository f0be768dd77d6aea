/*
 * Hands each WebView download to whatever app handles an ACTION_VIEW intent for the URL, instead
 * of downloading inside this app.
 */
package com.syvodor.www.app.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ActivityDownloadListener implements DownloadListener {
    final BaseWebActivity activity;

    ActivityDownloadListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            //这为下载的地址
            Uri uri = Uri.parse(url);
            //使用系统浏览器下载
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures such as ActivityNotFoundException are only logged, so the download does
            // nothing and the page stays as it was.
            e.printStackTrace();
        }
    }
}
