/*
 * Drives the main screen's web tabs through their Cordova plugin "FLHPlugins". exec calls the
 * plugin directly with a JSON argument array and a callback that appends every PluginResult to
 * results. Each test opens MainActivity through the OpenScreens rule so it is destroyed
 * afterwards. showTab selects a tab, drains the main looper so the fragment change is applied, and
 * returns the shown LifeFragment. The tests check page URLs, toolbar and menu changes from
 * page-state events, login state and cookies, and the screens and dialogs each bridge action
 * opens.
 */
package com.syvodor.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;

import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.common.NotifyWebActivityTest;
import com.syvodor.www.app.common.plugins.FLHPlugins;
import com.syvodor.www.app.ui.life.fragment.LifeFragment;
import com.syvodor.www.app.ui.user.WeChatBindActivity;
import com.syvodor.www.app.util.PrefUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainWebTabsTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    private MainActivity main;
    /**
     * Results from every exec in one test, in send order, so the indexes used below count all
     * results sent so far.
     */
    private final List<PluginResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        main = screens.track(Robolectric.buildActivity(MainActivity.class)).setup().get();
    }

    private LifeFragment showTab(int index) {
        main.selectTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment that is not hidden, which assumes only the selected tab's
        // fragment is shown; null if all are hidden.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return (LifeFragment) page;
            }
        }
        return null;
    }

    private String url(int page) {
        // A page URL is the base URL string followed by the page's path string.
        return main.getString(R.string.web_base_url) + main.getString(page);
    }

    /** Runs an action on the tab's FLHPlugins, the plugin registered in config.xml. */
    private boolean exec(LifeFragment tab, String action, String args) throws JSONException {
        CordovaPlugin plugin = tab.cordovaWebView.getPluginManager().getPlugin("FLHPlugins");
        // The callback never reaches the web view; it only records results, and the return value
        // is the plugin's own answer, false for unknown actions.
        return plugin.execute(action, new JSONArray(args), new CallbackContext("cb", tab.cordovaWebView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                results.add(pluginResult);
            }
        });
    }

    @Test
    public void webTabsLoadTheirPagesAndPageChangesUpdateToolbarAndMenu() throws JSONException {
        LifeFragment welfare = showTab(1);
        assertEquals(url(R.string.web_page_welfare), shadowOf(welfare.systemWebView).getLastLoadedUrl());
        LifeFragment life = showTab(2);
        assertEquals(url(R.string.web_page_live), shadowOf(life.systemWebView).getLastLoadedUrl());
        assertEquals(life, main.liveFragment);
        // Counted before the menu action so the check is relative to any reloads already made.
        int reloads = shadowOf(life.systemWebView).getReloadInvocations();
        main.onOptionsItemSelected(main.liveMenuItem);
        assertEquals(reloads + 1, shadowOf(life.systemWebView).getReloadInvocations());

        // Moving to the detail state sets the title from the state's data, shows the share item
        // because showShare is true, and hides the live item.
        exec(life, "changeView", "[{toState:{name:'home.detail',views:{main:{data:{title:'详情',showShare:true}}}},fromState:{name:'home.live.index'}}]");
        assertEquals("详情", main.titleView.getText().toString());
        assertTrue(main.shareMenuItem.isVisible());
        assertFalse(main.liveMenuItem.isVisible());
        int backs = shadowOf(life.systemWebView).getGoBackInvocations();
        // With the web view able to go back, the toolbar's navigation button must step back in the
        // page rather than leave the screen.
        shadowOf(life.systemWebView).setCanGoBack(true);
        NotifyWebActivityTest.navigationButton(main.toolbar).performClick();
        assertEquals(backs + 1, shadowOf(life.systemWebView).getGoBackInvocations());

        // Going back to home.live.index brings the live item back and hides share again, since
        // this state's data has no showShare.
        exec(life, "changeView", "[{toState:{name:'home.live.index',views:{main:{data:{title:'生活'}}}},fromState:{name:'home.detail'}}]");
        assertTrue(main.liveMenuItem.isVisible());
        assertFalse(main.shareMenuItem.isVisible());
        exec(life, "controlHeadEle", "[{showShare:true}]");
        assertTrue(main.shareMenuItem.isVisible());
        exec(life, "share", "[{sharedImage:'i',sharedTitle:'t',sharedText:'x',sharedUrl:'u'}]");
        main.toolbar.findViewById(R.id.action_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.syvodor.www.app.widget.SharedDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bridgeActionsDoWhatPagesAsk() throws JSONException {
        LifeFragment life = showTab(2);
        exec(life, "isLogin", "[]");
        assertEquals("false", results.get(0).getMessage());
        exec(life, "setTokenInfo", "[{token:'t9',userId:'u9'}]");
        assertEquals("t9", PrefUtil.getString("token"));
        // setTokenInfo also stores the token as the FLH_AUTH_TOKEN cookie for the base URL, which
        // is what lets the web pages see the login.
        assertTrue(CookieManager.getInstance().getCookie(main.getString(R.string.web_base_url)).contains("FLH_AUTH_TOKEN=t9"));
        exec(life, "isLogin", "[]");
        assertEquals("true", results.get(2).getMessage());

        exec(life, "getLocationInfo", "[]");
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.get(4).getStatus());
        PrefUtil.putString(AppConstants.LONGITUDE_KEY, "114.3");
        PrefUtil.putString(AppConstants.LATITUDE_KEY, "30.6");
        exec(life, "getLocationInfo", "[]");
        // Once both coordinates are stored the action succeeds and sends them as JSON strings.
        assertTrue(results.get(5).getMessage().contains("\"latitude\":\"30.6\""));

        // Taking the current size keeps the next index right however many results the earlier
        // actions sent.
        int sent = results.size();
        exec(life, "isConnected", "[]");
        assertEquals("true", results.get(sent).getMessage());
        exec(life, "showBindWechat", "[]");
        assertEquals(WeChatBindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        exec(life, "clipText", "['ABC123']");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        exec(life, "share", "[{sharedImage:'i',sharedTitle:'t',sharedText:'x',sharedUrl:'u'}]");
        assertEquals("t", FLHPlugins.sharedTitle);

        exec(life, "showWebActivity", "[{url:'" + url(R.string.web_page_search) + "'}]");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // A page on the web base URL opens inside the app with closing enabled, while the custom
        // scheme below is handed to the system as ACTION_VIEW.
        assertTrue(web.getBooleanExtra(BaseWebActivity.keyEnableClose, false));
        exec(life, "showWebActivity", "[{url:'whhfulihui://com.syvodor/goods?id=1'}]");
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        exec(life, "getPhotoUrl", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());

        // The router state and parms turn into the tab's hash URL, so home.fuli with id 7 is
        // expected as "#/home/fuli?id=7" after the base URL.
        exec(life, "showMainByTabId", "[{router:{state:'home.fuli',parms:{id:7}},tabId:1}]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
        LifeFragment welfare = showTab(1);
        assertEquals(main.getString(R.string.web_base_url) + "#/home/fuli?id=7", shadowOf(welfare.systemWebView).getLastLoadedUrl());
    }

    @Test
    public void signInSetsTheTabsCookieAndSignOutClearsIt() {
        // Showing tab 2 first creates a tab web view that can react to the sign-in event.
        showTab(2);
        com.syvodor.www.app.bean.SignInfo signed = new com.syvodor.www.app.bean.SignInfo();
        signed.setToken("t7");
        org.greenrobot.eventbus.EventBus.getDefault().post(signed);
        assertTrue(CookieManager.getInstance().getCookie(main.getString(R.string.web_base_url)).contains("FLH_AUTH_TOKEN=t7"));
        FLHApplication.getInstance().logout(main);
        // Logging out removes the cookie entirely, so getCookie returns null, not an empty string.
        assertEquals(null, CookieManager.getInstance().getCookie(main.getString(R.string.web_base_url)));
    }

    @Test
    public void activityResultsReachTheTabsPlugins() throws JSONException {
        LifeFragment life = showTab(2);
        // LoginFailClose is passed on to the started sign-in screen as a boolean extra.
        exec(life, "showLogin", "[{LoginFailClose:true}]");
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(signIn.intent.getBooleanExtra("LoginFailClose", false));
        // Feeding RESULT_OK back to main stands for a completed sign-in, and with LoginFailClose
        // set the screen is expected to finish.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unknownActionsAndMissingArgumentsTakeTheirErrorPaths() throws JSONException {
        LifeFragment life = showTab(2);
        assertFalse(exec(life, "noSuchAction", "[]"));
        try {
            // An empty array has no object at index 0, so the argument read throws before any
            // result is sent.
            exec(life, "setTokenInfo", "[]");
            throw new AssertionError("a missing argument must fail");
        } catch (JSONException expected) {
            assertTrue(results.isEmpty());
        }
    }

    @Test
    public void searchOpensTheWebSearchPage() {
        main.findViewById(R.id.search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The search page URL travels in EXTRA_TEXT of the started intent.
        assertEquals(url(R.string.web_page_search), search.getStringExtra(Intent.EXTRA_TEXT));
    }
}
