/*
 * Hosts a Cordova web app inside a fragment, standing in for what a CordovaActivity would do.
 * initData parses the Cordova configuration into preferences and plugin entries and creates the
 * CordovaInterface. It then builds the engine-backed CordovaWebView, attaches it to the container,
 * tunes the underlying SystemWebView (user-agent suffix, auth cookie, custom clients) and loads
 * the URL passed in the arguments under Intent.EXTRA_TEXT. Lifecycle, activity-result, permission,
 * menu and configuration callbacks are forwarded to the Cordova web view, its plugin manager or
 * the interface. Load errors reach onReceivedError, and onRefreshClick hides the empty view, shows
 * the loading animation and reloads.
 */
package com.syvodor.www.app.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseFragment;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.common.plugins.FLHPlugins;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class CordovaWebFragment extends BaseFragment {
    public static String TAG = "CordovaWebFragment";


    public String url;
    public CordovaWebView cordovaWebView;
    public SystemWebView systemWebView;
    @BindView(R.id.click_refresh)
    Button clickRefresh;
    protected SystemWebViewEngine webViewEngine;
    protected SystemWebViewClient webViewClient;
    protected SystemWebChromeClient webChromeClient;
    @BindView(R.id.loading)
    ImageView imageLoading;
    @BindView(R.id.rl_loading)
    View rlLoading;
    @BindView(R.id.web_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.web_container)
    FrameLayout webContainer;

    @BindView(R.id.web_empty)
    View webEmpty;

    protected ArrayList<PluginEntry> pluginEntries;

    protected CordovaPreferences preferences;
    protected boolean activityResultKeepRunning;
    /**
     * Starts as true and is re-read from the "KeepRunning" preference on every loadUrl. It decides
     * whether JavaScript keeps running while paused or resumed.
     */
    protected boolean keepRunning = true;

    private static int STATE_IDLE = 0;
    private static int STATE_LOADING = 1;
    private static int STATE_FAILED = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cordova_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters. The config must be parsed first because createEngine and
        // initCordovaView read preferences and pluginEntries. The interface must exist before
        // cordovaWebView.init and onCordovaInit use it, and initWebView needs the CordovaWebView
        // that initCordovaView creates.
        parseConfig();
        // The cast requires the hosting activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        cordovaInterface = this.createInterface();
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        initCordovaView();
        initWebView();
        //从参数中取出要加载的 URL
        url = getArguments().getString(Intent.EXTRA_TEXT);
        loadUrl(url);

    }

    private MainActivity mainActivity;

    @Override
    protected void initListeners() {
        RxView.clicks(clickRefresh)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(CordovaRefreshClickAction.create(this));


    }


    /**
     * The suffix is removed before it is appended again, so repeated refreshes never stack it.
     * With version V, "Base syvodor_android/V" becomes "Base" and then "Base syvodor_android/V"
     * again.
     */
    void onRefreshClick(Void v) {
        webEmpty.setVisibility(View.GONE);
        showLoading();
        WebSettings settings = systemWebView.getSettings();
        String suffix = " syvodor_android/" + AppInfoUtil.getVersionName(getContext());
        String userAgent = settings.getUserAgentString().replace(suffix, "");
        String newUserAgent = userAgent + suffix;
        settings.setUserAgentString(newUserAgent);
        systemWebView.reload();
    }

    /**
     * On API 19 and above the result callback is invoked. The older fallback runs the script as a
     * javascript: URL and never calls resultCallback. Nothing happens before initWebView has set
     * systemWebView.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (systemWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                systemWebView.evaluateJavascript(script, resultCallback);
            } else {
                systemWebView.loadUrl("javascript:" + script);
            }
        }
    }

    /**
     * Requires initData to have created cordovaWebView.
     */
    public void clearCookies() {
        cordovaWebView.getCookieManager().clearCookies();
    }


    /**
     * The cookie is set for the web app's address (web_base_url). The page is then
     * reloaded so it loads with the new token. signInfo must not be null.
     */
    public void syncAuthToken(SignInfo signInfo) {
        cordovaWebView.getCookieManager().setCookie(getString(R.string.web_base_url),
                "FLH_AUTH_TOKEN=" + signInfo.getToken());
        if (systemWebView != null) {
            systemWebView.reload();
        }
    }

    /**
     * These are static fields on FLHPlugins, so clearing them affects every holder of that shared
     * data, not just this fragment.
     */
    protected void clearSharedData() {
        FLHPlugins.sharedImage = null;
        FLHPlugins.sharedTitle = null;
        FLHPlugins.sharedText = null;
        FLHPlugins.sharedUrl = null;
    }

    private void initWebView() {

        // The casts here and below assume Cordova chose its system WebView engine; any other
        // engine type throws ClassCastException.
        systemWebView = (SystemWebView) cordovaWebView.getView();

        WebSettings settings = systemWebView.getSettings();
        String userAgent = settings.getUserAgentString();
        // The appended " syvodor_android/<versionName>" is the exact suffix that onRefreshClick
        // strips and re-adds.
        String newUserAgent = userAgent + " syvodor_android/" + AppInfoUtil.getVersionName(getContext());
        settings.setUserAgentString(newUserAgent);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);

        ICordovaCookieManager cordovaCookieManager = cordovaWebView.getCookieManager();
        cordovaCookieManager.setCookiesEnabled(true);
        // The auth cookie is set only when a non-empty token is stored, giving the same
        // "FLH_AUTH_TOKEN=<token>" cookie that syncAuthToken writes later.
        String token = PrefUtil.getString("token");
        if (!TextUtils.isEmpty(token)) {
            cordovaCookieManager.setCookie(getString(R.string.web_base_url), "FLH_AUTH_TOKEN=" + token);
        }
        // The custom clients replace the ones Cordova installed during init, so they must be set
        // after initCordovaView. Each gets the engine so it can work with Cordova's web view.
        webViewEngine = ((SystemWebViewEngine) ((CordovaWebViewImpl) cordovaWebView).getEngine());
        webChromeClient = new CordovaWebChromeClient(this, webViewEngine);
        webViewClient = new CordovaWebViewClient(this, webViewEngine);
        systemWebView.setWebChromeClient(webChromeClient);
        systemWebView.setWebViewClient(webViewClient);

    }

    /**
     * The loading image's background must be an AnimationDrawable, or the cast throws. The
     * animation is started only if it is not already running.
     */
    private void showLoading() {
        rlLoading.setVisibility(View.VISIBLE);
        final AnimationDrawable backgroundDrawable = (AnimationDrawable) imageLoading.getBackground();
        if (!backgroundDrawable.isRunning()) {
            backgroundDrawable.start();
        }
    }

    /**
     * Mirrors showLoading: it hides the overlay and stops the animation only if it is running.
     */
    final void hideLoading() {
        rlLoading.setVisibility(View.GONE);
        final AnimationDrawable backgroundDrawable = (AnimationDrawable) imageLoading.getBackground();
        if (backgroundDrawable.isRunning()) backgroundDrawable.stop();
    }


    /**
     * Init runs only for a view that is not yet initialized. onCordovaInit then gives the
     * interface the plugin manager so pending results and permissions can reach plugins.
     */
    protected void initCordovaView() {
        cordovaWebView = this.createWebView();
        this.attachWebView();
        if (!cordovaWebView.isInitialized()) {
            cordovaWebView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(cordovaWebView.getPluginManager());

        // Lower-casing with Locale.ENGLISH makes "MEDIA" or "Media" match under any device locale.
        // When it matches, the volume keys control the music stream.
        if ("media".equals(preferences.getString("DefaultVolumeStream", "").toLowerCase(Locale.ENGLISH))) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public CordovaInterfaceImpl cordovaInterface;

    /**
     * Method to parse some configuration params and initializes the plugin manager list.
     */

    protected void parseConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        // The host activity's intent extras are attached as the preferences bundle.
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        pluginEntries = parser.getPluginEntries();
        Config.init(getActivity());
    }

    /**
     * Adds the Cordova WebView to the web container.
     */
    protected void attachWebView() {
        // The view gets the fixed id 100 and fills the container.
        cordovaWebView.getView().setId(100);
        cordovaWebView.getView().setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webContainer.addView(cordovaWebView.getView());
        // The background is changed only when the preference exists, so the black fallback is
        // never applied on its own.
        if (this.preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            cordovaWebView.getView().setBackgroundColor(backgroundColor);
        }
        cordovaWebView.getView().requestFocusFromTouch();
    }

    /**
     * Creates a WebView for Cordova to manage.
     * <p/>
     * Override this to provide your own WebView.
     *
     * @return an instance of a CordovaWebView
     */
    protected CordovaWebView createWebView() {
        return new CordovaWebViewImpl(createEngine());
    }

    /**
     * Creates the WebView engine for CordovaWebView.
     * <p/>
     * Override this to provide your own WebView engine.
     *
     * @return the webview engine
     */
    protected CordovaWebViewEngine createEngine() {
        return CordovaWebViewImpl.createEngine(getActivity(), preferences);
    }

    /**
     * Create interface for Cordova.
     * <p/>
     * Override for customization.
     */
    protected CordovaInterfaceImpl createInterface() {
        // onPause casts cordovaInterface to CordovaFragmentInterface, so an override must return
        // that type.
        return new CordovaFragmentInterface(this, getActivity());
    }

    /**
     * The view is created lazily if this is called before initData has built it. KeepRunning is
     * refreshed on each load. The true argument asks Cordova to recreate plugins for the new page.
     */
    public void loadUrl(String url) {
        if (cordovaWebView == null) {
            this.initCordovaView();
        }
        this.keepRunning = this.preferences.getBoolean("KeepRunning", true);
        this.cordovaWebView.loadUrlIntoView(url, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.d(TAG, "Paused the activity.");

        if (this.cordovaWebView != null) {
            // Send pause event to JavaScript
            // 回到JS发送 Pause 事件
            this.cordovaWebView.handlePause(this.keepRunning || ((CordovaFragmentInterface) this.cordovaInterface).waitsForResult());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LOG.d(TAG, "Resumed the activity.");

        if (this.cordovaWebView != null) {
            // Force window to have focus,
            // so application always receive user input.
            getActivity().getWindow().getDecorView().requestFocus();
            // Send resume event to JavaScript
            this.cordovaWebView.handleResume(this.keepRunning);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LOG.d(TAG, "Stopped the activity.");

        if (this.cordovaWebView != null) {
            this.cordovaWebView.handleStop();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        LOG.d(TAG, "Started the activity.");

        if (this.cordovaWebView != null) {
            this.cordovaWebView.handleStart();
        }
    }

    /**
     * The final call you receive before your fragment is destroyed.
     */

    @Override
    public void onDestroy() {
        LOG.d(TAG, "CordovaActivity.onDestroy()");
        // super runs first here, and the web view is torn down afterwards.
        super.onDestroy();

        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cordova state is written to outState before super saves the fragment's own state.
        cordovaInterface.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Records the request code so that Cordova plugins can receive the result.
     */
    @Override
    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The request code is recorded before launching, so the interface can match the returned
        // result to the plugin that asked for it.
        this.cordovaInterface.setActivityResultRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     * Calls the activity result callback to allow Cordova plugins to handle it.
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LOG.d(TAG, "Incoming Result. Request code = " + requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // super runs first, then the interface routes the result to the waiting plugin.
        this.cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * If an "errorUrl" preference is set, differs from the failing URL and the view exists,
     * errorUrl is loaded on the main thread and CordovaEmptyRunnable is posted. Comparing with
     * failingUrl keeps an error page that fails from loading itself over and over. In every other
     * case isError is false only for ERROR_HOST_LOOKUP, for example when the domain cannot be
     * resolved, and true for any other code.
     */
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        final String errorUrl = preferences.getString("errorUrl", null);
        if ((errorUrl != null) && !(failingUrl.equals(errorUrl)) && (cordovaWebView != null)) {
            // Load URL on UI thread
            Observable.just(errorUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CordovaWebPageCallback(this,this));
            getActivity().runOnUiThread(new CordovaEmptyRunnable(this));
        } else {
            final boolean isError = errorCode != WebViewClient.ERROR_HOST_LOOKUP;
            // Handle error
            getActivity().runOnUiThread(new CordovaConditionalRunnable(this, isError));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (cordovaWebView != null) {
            // Plugins see the menu before super handles it.
            cordovaWebView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Called when a options menu event happens if the menu was open
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (cordovaWebView != null) {
            cordovaWebView.getPluginManager().postMessage("onOptionsItemSelected", item);
        }
        // Always returns true, so the selection counts as consumed whether or not a plugin acted
        // on it.
        return true;
    }

    /**
     * Called by the system when the user grants permissions
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            // A JSONException from the interface is only logged, and the permission result is
            // dropped.
            this.cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            LOG.d(TAG, "JSONException: Parameters fed into the method are not valid");
            e.printStackTrace();
        }

    }

    /**
     * Called by the webview plugin's postMessage
     */

    public Object onMessage(String id, Object data) {
        // Plugin Messages
        if ("onReceivedError".equals(id)) {
            // data must be a JSONObject with "errorCode", "description" and "url". A missing key
            // throws JSONException, which is printed, and no error handling runs. The method
            // returns null for every id.
            JSONObject d = (JSONObject) data;
            try {
                this.onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("exit".equals(id)) {

        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.cordovaWebView != null) {
            // The plugin manager can be null before Cordova is initialized, so it is checked
            // before the change is forwarded.
            PluginManager pm = this.cordovaWebView.getPluginManager();
            if (pm != null) {
                pm.onConfigurationChanged(newConfig);
            }
        }
    }

}
