/*
 * Web view client for the web activity. It lets the WebView load http, https and file URLs itself
 * and hands any other scheme to the system as an ACTION_VIEW intent. Page start and finish are
 * only logged, and errors go straight to the superclass.
 */
package com.syvodor.www.app.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvodor.www.app.util.LogUtil;

class AliTaoBaoWebViewClient extends WebViewClient {
  final AliTaoBaoWebActivity activity;

  AliTaoBaoWebViewClient(AliTaoBaoWebActivity activity) {
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

    LogUtil.log("111", "url: " + url);
    boolean handled = false;
    // A link such as tel:123 has none of the three prefixes, so it is sent to an outside app
    // instead of being loaded.
    if (!url.startsWith("http://")
        && !url.startsWith("https://")
        && !url.startsWith("file://")) {
      try {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
        //不接受，不处理!
        LogUtil.log("111", "url: " + url);
      }
      // Returning true stops the WebView from trying to load a non-web URL, even when no app
      // accepted it.
      handled = true;
    }
    // 如果返回值为true，则该url对应的资源内容不需要再通过webview打开
    return handled;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    LogUtil.log("111", "onPageStarted");
  }

  @Override public void onPageFinished(WebView view, String url) {
    LogUtil.log("111", "onPageFinished");
  }

  @Override
  public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
  }
}
