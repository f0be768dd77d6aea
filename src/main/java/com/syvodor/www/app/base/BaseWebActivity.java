/*
 * Hosts a Cordova web view inside an app-styled screen with an optional toolbar, a loading
 * overlay, a close button and a share menu. onCreate inflates the layout and finds the views
 * before init. That order matters because Cordova's init calls createViews, which places the web
 * view into webContainer. init then sets the user agent, the auth cookie and the clients, and
 * loads the intent's URL. The activity listens on the default EventBus on the main thread for
 * login, logout, finish and header changes, and some handlers act only when the event names this
 * class. Share content lives in static FLHPlugins fields that showShareDialog reads.
 */
package com.syvodor.www.app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.ControlHeadEle;
import com.syvodor.www.app.bean.ExitLogin;
import com.syvodor.www.app.bean.Finish;
import com.syvodor.www.app.bean.JsChangeView;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.common.plugins.FLHPlugins;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.util.StatusBarUtil;
import com.syvodor.www.app.widget.SharedDialog;

import java.util.concurrent.TimeUnit;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebActivity extends CordovaActivity {


    /**
     * Intent extra keys: whether the toolbar shows (default true), its title text, an openUrl flag
     * (default false) and whether a close button is added (default false).
     */
    public static final String keyTitle = "key_title";
    public static final String keyTitleText = "key_title_text";
    public static final String keyOpenUrl = "key_open_url";
    public static final String keyEnableClose = "key_enable_close";

    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected View toolbarSplitLine;
    protected ProgressBar progressBar;
    protected FrameLayout webContainer;

    protected SystemWebViewClient webViewClient;
    protected SystemWebChromeClient webChromeClient;
    protected SystemWebViewEngine webViewEngine;
    protected SystemWebView webView;

    protected View emptyView;
    protected Button refreshButton;
    /**
     * Public so WebBackClickListener can apply the same fixed-title test as onKeyDown.
     */
    public String title;

    /**
     * Assigned in onCreateOptionsMenu, which must have run before changeView or controlHeadEle
     * dereference it.
     */
    public MenuItem shareItem;

    private String url;
    boolean openUrl;
    boolean showTitleBar = true;

    private View loadingView;
    private ImageView loadingImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so Cordova has loaded its config and preferences before init reads them.
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus delivers each event to every registered
        // web activity, which is why some handlers filter on class name.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.activity_base_webview);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // CordovaActivity is not an AppCompatActivity, so a separate delegate installs the toolbar
        // as action bar. Its title is blanked because titleView carries the text instead.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, null);
        delegate.setSupportActionBar(toolbar);
        delegate.getSupportActionBar().setTitle("");
        titleView = (TextView) findViewById(R.id.title);
        toolbarSplitLine = findViewById(R.id.toolbar_split_line);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webContainer = (FrameLayout) findViewById(R.id.webContainer);
        loadingView = findViewById(R.id.rl_loading);
        loadingImage = (ImageView) findViewById(R.id.loading);

        // The default is true, so the app bar hides only when a caller explicitly passes false.
        showTitleBar = getIntent().getBooleanExtra(BaseWebActivity.keyTitle, true);
        title = getIntent().getStringExtra(BaseWebActivity.keyTitleText);

        emptyView = findViewById(R.id.web_empty);
        refreshButton = (Button) findViewById(R.id.click_refresh);

        if (!showTitleBar) {
            appBarLayout.setVisibility(View.GONE);
        }
        // Without a title extra, titleView keeps its layout text until a JsChangeView event sets
        // one.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Must follow every findViewById above: init touches toolbar and toolbarSplitLine, and
        // webContainer through createViews.
        init();
        initListeners();
    }

    protected void initListeners() {
        toolbar.setNavigationOnClickListener(new WebBackClickListener(this));
        // throttleFirst passes the first tap and drops the rest for 500 ms. Taps at 0, 200 and 600
        // ms give reloads at 0 and 600 only.
        com.jakewharton.rxbinding.view.RxView.clicks(refreshButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(WebActivityReloadAction.create(this));
    }

    /**
     * Hides the error view, shows the loading overlay, rebuilds the user agent and reloads. The
     * suffix is removed before it is appended, so an agent that already carries it ends with
     * exactly one copy, never two.
     */
    void reloadPage(Void aVoid) {
        emptyView.setVisibility(View.GONE);
        showLoading();
        WebSettings settings = webView.getSettings();
        String suffix = " syvodor_android/" + AppInfoUtil.getVersionName(BaseWebActivity.this);
        String ua = settings.getUserAgentString().replace(suffix, "");
        String flhUa = ua + suffix;
        settings.setUserAgentString(flhUa);
        webView.reload();
    }

    //显示loading动画
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The loading image's background must be an AnimationDrawable, or this cast throws. start
        // is skipped when the animation already runs.
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }

    /**
     * Gives WebBackClickListener the appView it needs to mirror onKeyDown's back logic.
     */
    public CordovaWebView getAppView() {
        return appView;
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through web history unless there is none or the title is this fixed text;
            // otherwise the activity finishes. The key is consumed in both cases, so the default
            // back handling never runs.
            if (appView.canGoBack() && !"我的特工".equals(title)) {
                appView.backHistory();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // webView stays null unless init reached initWebView, hence the check.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void init() {

        // super.init creates appView and calls createViews, so toolbar work and initWebView must
        // come after it.
        super.init();
        toolbarSplitLine.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        this.openUrl = getIntent().getBooleanExtra(keyOpenUrl, false);

        initStatusBar();
        boolean enableClose = getIntent().getBooleanExtra(BaseWebActivity.keyEnableClose, false);

        if (enableClose) {
            addCloseButton();
        }

        // Needs appView from super.init, and must precede loadUrl so the agent, cookie and clients
        // are in place for the first request.
        initWebView();

        // The page address arrives as Intent.EXTRA_TEXT, not under one of this class's key
        // constants.
        url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        loadUrl(url);
    }

    /**
     * Adds a close icon beside the navigation arrow with 15 dp of right padding, converted to
     * pixels. Zeroing the inset with navigation keeps the icon next to the arrow. Taps are
     * throttled to one per 500 ms and end in onCloseClick, which finishes the activity.
     */
    private void addCloseButton() {
        ImageView closeView = new ImageView(this);
        closeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeView.setImageResource(R.drawable.ic_close);
        closeView.setPadding(0, 0, DensityUtil.dp2px(this, 15.0F), 0);
        toolbar.addView(closeView);
        toolbar.setContentInsetStartWithNavigation(0);
        com.jakewharton.rxbinding.view.RxView.clicks(closeView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(WebActivityCloseAction.create(this));
    }

    void onCloseClick(Void aVoid) {
        finish();
    }

    private void initWebView() {

        // The cast holds only for Cordova's system engine, and only after super.init has created
        // appView.
        webView = (SystemWebView) this.appView.getView();
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // reloadPage builds the same suffix text. If the two ever differ, reloadPage's strip would
        // miss and the agent would gain a second suffix.
        String flhUa = ua + " syvodor_android/" + AppInfoUtil.getVersionName(this);
        settings.setUserAgentString(flhUa);
        settings.setUseWideViewPort(true);
        // Every load goes to the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        ICordovaCookieManager ck = appView.getCookieManager();
        ck.setCookiesEnabled(true);
        // A stored login token, when present, becomes the FLH_AUTH_TOKEN cookie for the
        // web_base_url string resource. It is flushed before the first page is requested.
        String token = PrefUtil.getString("token");
        if (!TextUtils.isEmpty(token)) {
            ck.setCookie(getString(R.string.web_base_url), "FLH_AUTH_TOKEN=" + token);
            ck.flush();
        }

        // The engine comes from CordovaWebViewImpl so the activity's own clients can be built on
        // it. Setting them on webView replaces the clients Cordova installed.
        this.webViewEngine = (SystemWebViewEngine) ((CordovaWebViewImpl) this.appView).getEngine();

        webChromeClient = new ActivityWebChromeClient(this, webViewEngine);
        webViewClient = new ActivityWebViewClient(this, webViewEngine);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new ActivityDownloadListener(this));
    }

    /**
     * Colours the status bar with colorPrimary. Flyme and MIUI are checked before the API 23
     * dark-icon flag because they use their own light-mode calls. Older systems only get the
     * colour.
     */
    public void initStatusBar() {
        if (StatusBarUtil.isFlyme()) {
            //flyme设置状态栏字体颜色为灰阶颜色
            StatusBarUtil.setMeizuLightMode(getWindow(), true);
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary), 0.0F);
        } else if (StatusBarUtil.isMiui()) {
            //miui设置状态栏字体颜色为灰阶颜色
            StatusBarUtil.setMiuiLightMode(getWindow(), true);
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary), 0.0F);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0以上设置状态栏字体颜色为灰阶颜色
            StatusBarUtil.setDarkIconFlag(getWindow());
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary), 0.0F);
        } else {
            //设置状态栏颜色
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * Create any views that should be in the main activity.
     */
    @Override
    protected void createViews() {
        // Overrides Cordova's view creation so the web view fills webContainer below the toolbar
        // instead of becoming the whole content view.
        appView.getView().setId(R.id.systemwebview);
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webContainer.addView(appView.getView());

        // A configured BackgroundColor preference is applied. The BLACK fallback is never reached,
        // because contains was checked first.
        if (preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            appView.getView().setBackgroundColor(backgroundColor);
        }
        appView.getView().requestFocusFromTouch();
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void successLogin(SignInfo event) {
        // The new login token replaces the auth cookie, and the reload makes the page run signed
        // in.
        ICordovaCookieManager ck = appView.getCookieManager();
        ck.setCookie(getString(R.string.web_base_url), "FLH_AUTH_TOKEN=" + event.getToken());
        webView.reload();
    }

    /**
     * Left empty, so Cordova's default reaction to load errors does not run here.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLogin(ExitLogin exitLogin) {
        // Logout clears all cookies, not only the auth one, before reloading.
        appView.getCookieManager().clearCookies();
        webView.reload();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void changeView(JsChangeView jsChangeView) {
        // Acts only when parentName equals this object's simple class name, so a subclass must be
        // the one named. Hiding share nulls the four static share fields, and showShareDialog then
        // shows its failure toast until a page sets them again.
        if (this.getClass().getSimpleName().equals(jsChangeView.parentName)) {
            titleView.setText(jsChangeView.toTitle);
            shareItem.setVisible(jsChangeView.showShare);
            if (!jsChangeView.showShare) {
                FLHPlugins.sharedImage = null;
                FLHPlugins.sharedTitle = null;
                FLHPlugins.sharedText = null;
                FLHPlugins.sharedUrl = null;
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(Finish event) {
        finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UserInfo userInfo) {
        // Only user-info events flagged isFinish close the page.
        if (userInfo.isFinish) {
            finish();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void controlHeadEle(ControlHeadEle event) {
        // The same class-name filter as changeView, here only toggling the share item.
        if (this.getClass().getSimpleName().equals(event.getActivityName())) {
            shareItem.setVisible(event.isShowShare());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // The share item starts hidden; only JavaScript-driven events make it visible.
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean result;
        switch (id) {
            // Share taps are consumed here; every other item falls through to the superclass.
            case R.id.action_share:
                showShareDialog(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Reads only the static FLHPlugins fields. All four must be non-empty; otherwise a failure
     * toast appears instead of the dialog.
     */
    public static void showShareDialog(Context context) {
        if (TextUtils.isEmpty(FLHPlugins.sharedImage) || TextUtils.isEmpty(FLHPlugins.sharedTitle)
                || TextUtils.isEmpty(FLHPlugins.sharedText) || TextUtils.isEmpty(FLHPlugins.sharedUrl)) {
            Toast.makeText(context, "分享数据读取失败", Toast.LENGTH_SHORT).show();
        } else {
            SharedDialog sharedDialog = new SharedDialog(context);
            sharedDialog.setShareContent(FLHPlugins.sharedImage, FLHPlugins.sharedTitle, FLHPlugins.sharedText, FLHPlugins.sharedUrl);
            sharedDialog.show();
        }
    }
}
