/*
 * Routes navigation for the Cordova WebView of BaseWebActivity. Non-web schemes go to external
 * apps, web links may open in a new BaseWebActivity, and requests for the Cordova bridge scripts
 * are served from the app's assets. Page start and finish toggle the activity's progress bar and
 * loading indicator, and load errors show its empty view.
 */
package com.syvodor.www.app.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class ActivityWebViewClient extends SystemWebViewClient {
    final BaseWebActivity activity;

    ActivityWebViewClient(BaseWebActivity activity, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error shows the empty view and hides the loading animation.
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.hideLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //加载到非http/file协议的第三方地址
        if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
            //启动第三方app
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                //没有安装app,则抛异常
                e.printStackTrace();
            }
            return true;
        }
        //跳转到详情页展示
        if (activity.openUrl) {
            // Each web link opens as a fresh BaseWebActivity that carries the URL in EXTRA_TEXT,
            // rather than replacing the current page.
            Intent intent = new Intent(activity, BaseWebActivity.class);
            intent.putExtra(Intent.EXTRA_TEXT, url);
            // Links outside the web app (web_base_url) also get key_enable_close.
            if (!url.contains(activity.getString(com.syvodor.www.app.R.string.web_base_url))) {
                intent.putExtra("key_enable_close", true);
            }
            activity.startActivity(intent);
            return true;
        }
        // With openUrl off, returning false lets the WebView load the link in place.
        return false;

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Matching uses endsWith on the whole URL, so a script URL with a query string or fragment
        // falls through to the default handling.
        if (url.endsWith("cordova.js")) {
            try {
                return new WebResourceResponse("text/javascript", "UTF-8", activity.getAssets().open("www/cordova.js"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url.endsWith("cordova_plugins.js")) {
            try {
                return new WebResourceResponse("text/javascript", "UTF-8", activity.getAssets().open("www/cordova_plugins.js"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url.endsWith("flhplugins.js")) {
            try {
                return new WebResourceResponse("text/javascript", "UTF-8", activity.getAssets().open("www/plugins/syvodor/flhplugins.js"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for every other URL and also when opening one of the asset files throws
        // IOException.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.hideLoading();
        super.onPageFinished(view, url);
    }
}
