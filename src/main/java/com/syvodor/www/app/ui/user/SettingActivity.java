/*
 * Settings screen that shows the app version and cache size and turns taps on its rows into
 * actions: an update-version request, opening the about, guide and proposal screens, a confirm
 * dialog before clearing the cache, and sign-out. Views are injected through the bind annotations
 * and filled in initData. initListeners wires each view to a throttled click stream, whose handler
 * forwards to a private helper.
 */
package com.syvodor.www.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.GuideActivity;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.FileUtils;
import com.syvodor.www.app.util.PermissionDialogs;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_up_version)
    RelativeLayout upVersion;
    @BindView(R.id.rl_about)
    RelativeLayout about;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.rl_splash)
    RelativeLayout splash;
    @BindView(R.id.rl_proposal)
    RelativeLayout proposal;
    @BindView(R.id.rl_cache_clear)
    RelativeLayout cacheClear;
    @BindView(R.id.tv_cache)
    TextView cache;
    @BindView(R.id.btn_sign_out)
    Button btnSignOut;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.action_set));
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // Prefixes the version name with "V", so a version name of 1.2.0 shows as V1.2.0.
        version.setText("V" + AppInfoUtil.getVersionName(this));

        // The cache directory's size is read synchronously while the screen is set up, so a large
        // cache delays this step before it is formatted for display.
        cache.setText(FileUtils.formatFileSize(FileUtils.getFolderSize(this.getCacheDir())));
    }

    @Override
    protected void initListeners() {
        // Each row reacts to the first click within a 500 ms window
        RxView.clicks(upVersion)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onUpVersionClick);

        RxView.clicks(about)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onAboutClick);

        RxView.clicks(splash)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSplashClick);

        RxView.clicks(proposal)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onProposalClick);

        RxView.clicks(cacheClear)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCacheClearClick);

        RxView.clicks(btnSignOut)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSignOutClick);
    }

    void onUpVersionClick(Void aVoid) {
        checkVersion();
    }

    void onAboutClick(Void aVoid) {
        openAboutUs();
    }

    void onSplashClick(Void v) {
        openGuide();
    }

    void onProposalClick(Void aVoid) {
        openProposal();
    }

    void onCacheClearClick(Void aVoid) {
        clearCache();
    }

    /**
     * Logs out through the application object, then finishes so this screen does not stay on the
     * back stack after sign-out.
     */
    void onSignOutClick(Void aVoid) {
        FLHApplication.getInstance().logout(this);
        this.finish();
    }

    /**
     * The request body has the shape {condition: {prodName, key, envType}} and is passed through
     * the client's wrapParams before sending. The first subscribeOn puts the request on the IO
     * scheduler. The later subscribeOn(main thread) applies to the doOnSubscribe above it, so the
     * loading action runs on the UI thread. observeOn delivers the result to
     * SettingUpdateSubscriber on the UI thread.
     */
    private void checkVersion() {
        ApiClient oldClient = FLHApplication.getInstance().getApiClient();
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> conditions = new HashMap<>();
        conditions.put("prodName", "SYVODOR_APP");
        conditions.put("key", "ANDROID_VERSION");
        conditions.put("envType", "RELEASE");
        params.put("condition", conditions);

        FLHApplication.getInstance().getApiClient().getApiService()
                .getUpdateVersion(oldClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new SettingShowLoadingAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingUpdateSubscriber(this));
    }

    private void openAboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        // The flag is stored as a boolean under EXTRA_TEXT, so the receiving screen has to read it
        // with getBooleanExtra; getStringExtra would return null for it.
        intent.putExtra(Intent.EXTRA_TEXT, false);
        startActivity(intent);
    }

    private void openProposal() {
        Intent intent = new Intent(this, ProposalActivity.class);
        startActivity(intent);
    }

    private void clearCache() {
        // Nothing is deleted here; confirming the dialog hands control to
        // SettingClearCacheListener, which is given this activity.
        PermissionDialogs.showConfirmDialog(this, getString(R.string.dialog_msg_clear_cache), new SettingClearCacheListener(this), null);
    }
}
