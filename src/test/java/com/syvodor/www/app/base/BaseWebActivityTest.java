/*
 * Tests the shared web page screen. It loads the URL from EXTRA_TEXT with the saved token as a
 * cookie and a marked user agent. It also covers title truncation, handing non-web links to other
 * apps, the error view with retry, the open-URL mode that pushes links to new pages, the share
 * menu and the Cordova plugin bridge. The open helper builds an activity and drains the main
 * looper, so queued setup work has run before any assertion. Share data travels through static
 * fields on FLHPlugins, so the share test sets every field it reads.
 */
package com.syvodor.www.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.syvodor.www.app.OpenScreens;
import com.syvodor.www.app.R;
import com.syvodor.www.app.common.plugins.FLHPlugins;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.SharedDialog;

import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    /**
     * Every activity built in this class is passed through this rule's track method.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    static String webUrl(String path) {
        return RuntimeEnvironment.getApplication().getString(R.string.web_base_url) + path;
    }

    private BaseWebActivity open(String url) {
        BaseWebActivity activity = screens.track(Robolectric.buildActivity(BaseWebActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, url))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageLoadsWithMarkerAndTokenAndHandlesTitleLinksAndErrors() {
        // The token is stored before opening so that the load sets FLH_AUTH_TOKEN=tok1 on the
        // cookie for the base URL.
        PrefUtil.putString("token", "tok1");
        String url = webUrl("goods/1");
        BaseWebActivity activity = open(url);
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getUserAgentString().endsWith(" syvodor_android/1.0.0"));
        assertTrue(CookieManager.getInstance().getCookie(webUrl("")).contains("FLH_AUTH_TOKEN=tok1"));

        // The title has 14 characters. The title view keeps the first 12 and appends "...".
        activity.webChromeClient.onReceivedTitle(activity.webView, "一二三四五六七八九十壹贰叁肆");
        assertEquals("一二三四五六七八九十壹贰...", activity.titleView.getText().toString());

        // Returning true means the web view does not load the tel: link itself. Instead an
        // ACTION_VIEW intent carrying the same data string is started.
        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("tel:10086", out.getDataString());

        // A load error (code -2) shows the empty view. The refresh button hides it and reloads
        // exactly once, counted against the reloads made before the click.
        activity.webViewClient.onReceivedError(activity.webView, -2, "offline", url);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        activity.refreshButton.performClick();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void openUrlModeOpensEachLinkInANewPageWithCloseOutsideTheWebApp() {
        // With keyOpenUrl true, every clicked link starts a new BaseWebActivity with the URL in
        // EXTRA_TEXT. Links under the web base URL get no keyEnableClose extra; outside links get
        // it set to true.
        BaseWebActivity activity = screens.track(Robolectric.buildActivity(BaseWebActivity.class, new Intent()
                .putExtra(Intent.EXTRA_TEXT, webUrl("list")).putExtra(BaseWebActivity.keyOpenUrl, true))).setup().get();
        assertTrue(activity.webViewClient.shouldOverrideUrlLoading(activity.webView, webUrl("goods/2")));
        Intent inside = shadowOf(activity).getNextStartedActivity();
        assertEquals(webUrl("goods/2"), inside.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(!inside.hasExtra(BaseWebActivity.keyEnableClose));
        activity.webViewClient.shouldOverrideUrlLoading(activity.webView, "https://other.example/");
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra(BaseWebActivity.keyEnableClose, false));
    }

    @Test
    public void shareMenuOpensSharedDialogWithThePageDataAndShares() {
        BaseWebActivity activity = open(webUrl("goods/3"));
        // With sharedImage null, the share menu shows a failure toast instead of a dialog. The
        // four fields set next are what the dialog shows and sends.
        FLHPlugins.sharedImage = null;
        activity.onOptionsItemSelected(activity.shareItem);
        assertEquals("分享数据读取失败", ShadowToast.getTextOfLatestToast());

        FLHPlugins.sharedImage = "http://localhost/img.png";
        FLHPlugins.sharedTitle = "好物";
        FLHPlugins.sharedText = "限时特价";
        FLHPlugins.sharedUrl = webUrl("goods/3");
        activity.onOptionsItemSelected(activity.shareItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SharedDialog && dialog.isShowing());
        assertEquals("好物", ((TextView) dialog.findViewById(R.id.shared_title)).getText().toString());
        // Send wraps an ACTION_SEND intent in a chooser. Its text is sharedText, a space, then
        // sharedUrl, and the dialog is dismissed afterwards.
        dialog.findViewById(R.id.shared_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("限时特价 " + webUrl("goods/3"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void pageBridgeSetsTheHelpTitleAndClosesThePage() throws Exception {
        BaseWebActivity activity = open(webUrl("help/1"));
        // The plugin is looked up by name in the Cordova view's plugin manager and called with a
        // null callback. setHelpDetailTitle sets the title bar, and getUserInfo with isFinish true
        // finishes the activity.
        CordovaPlugin plugin = activity.webViewEngine.getCordovaWebView().getPluginManager().getPlugin("FLHPlugins");
        plugin.execute("setHelpDetailTitle", new JSONArray("[{title:'帮助详情'}]"), null);
        assertEquals("帮助详情", activity.titleView.getText().toString());
        plugin.execute("getUserInfo", new JSONArray("[{nickName:'乐购',isFinish:true}]"), null);
        assertTrue(activity.isFinishing());
    }
}
