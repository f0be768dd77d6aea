// Stand-in for the Alibaba Baichuan trade SDK 3.x (not served by any public registry): only the members the app calls.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public class AlibcTrade {

    /**
     * Loads the page, with exParams added to its query, into the given WebView with the given
     * clients. Payments are never reported: tradeCallback hears only a missing SDK init.
     */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                           AlibcPage page, AlibcShowParams showParams, Object taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback tradeCallback) {
        if (!AlibcTradeSDK.initialized) {
            tradeCallback.onFailure(-1, "AlibcTradeSDK not initialized");
            return -1;
        }
        Uri.Builder url = Uri.parse(page.url).buildUpon();
        if (exParams != null) {
            for (Map.Entry<String, String> param : exParams.entrySet()) {
                url.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url.build().toString());
        return 0;
    }
}
