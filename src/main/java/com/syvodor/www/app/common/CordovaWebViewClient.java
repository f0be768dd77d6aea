/*
 * Cordova web view client that keeps the fragment on its own page. Every link leaves it: non-web
 * schemes go to the system as ACTION_VIEW, and web URLs open a new BaseWebActivity. It also serves
 * three Cordova scripts from app assets, shows the progress bar during a load and hides it
 * afterwards, and shows the empty view when a load fails.
 */
package com.syvodor.www.app.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseWebActivity;

import java.io.IOException;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class CordovaWebViewClient extends SystemWebViewClient {
  final CordovaWebFragment fragment;

  CordovaWebViewClient(CordovaWebFragment fragment, SystemWebViewEngine parentEngine) {
    super(parentEngine);
    this.fragment = fragment;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Hiding the loading indicator before showing the empty view keeps the two from appearing
    // together.
    fragment.hideLoading();
    fragment.webEmpty.setVisibility(View.VISIBLE);
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (!url.startsWith("http://")
        && !url.startsWith("https://")
        && !url.startsWith("file://")) {
      try {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // The URL goes into EXTRA_TEXT, where the new BaseWebActivity reads the page it should open.
      Intent intent = new Intent(fragment.getContext(), BaseWebActivity.class);
      intent.putExtra(Intent.EXTRA_TEXT, url);
      // A link outside the app's base URL, such as a page on another site, also gets
      // key_enable_close; links under web_base_url do not.
      if (!url.contains(fragment.getString(R.string.web_base_url))) {
        intent.putExtra("key_enable_close", true);
      }
      fragment.startActivity(intent);
    }
    // The method returns true for every URL, so this WebView never follows a link itself.
    return true;
  }

  @Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // Matching on the URL suffix serves the bundled copy whatever host requested the script. If
    // reading an asset fails, the request falls through to the default handling.
    if (url.endsWith("cordova.js")) {
      try {
        return new WebResourceResponse("text/javascript", "UTF-8",
            fragment.getActivity().getAssets().open("www/cordova.js"));
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (url.endsWith("cordova_plugins.js")) {
      try {
        return new WebResourceResponse("text/javascript", "UTF-8",
            fragment.getActivity().getAssets().open("www/cordova_plugins.js"));
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (url.endsWith("flhplugins.js")) {
      try {
        return new WebResourceResponse("text/javascript", "UTF-8",
            fragment.getActivity().getAssets().open("www/plugins/syvodor/flhplugins.js"));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return super.shouldInterceptRequest(view, url);
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // The bar is shown at the start of every load, including reloads.
    fragment.progressBar.setVisibility(View.VISIBLE);
    super.onPageStarted(view, url, favicon);
  }

  @Override public void onPageFinished(WebView view, String url) {
    // Both the progress bar and the loading indicator are hidden when the load ends.
    fragment.progressBar.setVisibility(View.GONE);
    fragment.hideLoading();
    super.onPageFinished(view, url);
  }
}
