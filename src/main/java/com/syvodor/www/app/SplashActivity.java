package com.syvodor.www.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.util.PermissionDialogs;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Launch screen: shows the splash image, checks the permissions the app needs, then after a delay
 * hands over to SplashNavigator (guide or main).
 */
public class SplashActivity extends BaseActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int REQUEST_PERMISSIONS = 1;

    ImageView imageview;
    private Subscription delaySubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle bundle) {
        imageview.setImageResource(R.drawable.splash);
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
                return;
            }
        }
        startDelay();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void initStatusBar() {
    }

    private void startDelay() {
        // A relaunch from inside the app (restartApp) goes on at once.
        long delay = getIntent().getBooleanExtra(AppConstants.SHOW_MAIN_KEY, false) ? 0 : 2000;
        delaySubscription = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashNavigator(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                PermissionDialogs.showPermissionDialog(this, getString(R.string.permission_splash),
                        new SplashExitListener(this), new SplashSettingsListener(this));
                return;
            }
        }
        startDelay();
    }

    @Override
    protected void onDestroy() {
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
