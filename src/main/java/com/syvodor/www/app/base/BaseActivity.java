/*
 * Fixes the setup order for every screen: set the layout, bind views, wire the toolbar, tint the
 * status bar, then let the subclass load data and attach listeners. It also keeps a lazily created
 * loading dialog and reports page visits to Umeng analytics in onResume and onPause. It can
 * relaunch the app through its own launch intent. Subclasses supply the layout id, initData and
 * initListeners, and may override preInit, initViews and the tracking hooks.
 */
package com.syvodor.www.app.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.R;
import com.syvodor.www.app.util.StatusBarUtil;
import com.syvodor.www.app.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleView;
    protected AppBarLayout appBarLayout;
    protected View toolbarSplitLine;
    protected LoadingDialog loadingDialog;

    /**
     * Order matters: preInit runs before the content view exists, and ButterKnife.bind must follow
     * setContentView so the bound fields resolve. initData and initListeners run last so they can
     * use the bound views and the toolbar.
     */
    @Override protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        preInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initStatusBar();
        initData(bundle);
        initListeners();
    }

    protected abstract int getLayoutId();

    protected void preInit() {
    }

    protected void initViews() {
        // These views are looked up by id rather than bound, so a layout without an app bar,
        // toolbar, title or split line just leaves the field null, and the checks below skip it.
        appBarLayout = ButterKnife.findById(this, R.id.appBarLayout);
        toolbar = ButterKnife.findById(this, R.id.toolbar);
        titleView = ButterKnife.findById(this, R.id.title);
        toolbarSplitLine = ButterKnife.findById(this, R.id.toolbar_split_line);
        if (toolbar != null) {
            if (appBarLayout != null && toolbarSplitLine != null) {
                toolbarSplitLine.setVisibility(View.GONE);
            }
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The default action bar title is blanked, so titleView, set through setTitleText,
                // is the only visible title.
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }
            toolbar.setNavigationOnClickListener(new ActivityBackClickListener(this));
        }
    }

    public void initStatusBar() {
        // The two vendor systems detected by isMiui and isFlyme get their own light-mode calls,
        // and Android M and later get the dark-icon flag. Each of these paths passes the primary
        // colour with alpha 0.0F; older systems use the two-argument setColor overload.
        if (StatusBarUtil.isMiui()) {
            StatusBarUtil.setMiuiLightMode(this.getWindow(),true);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary),0.0F);
        } else if (StatusBarUtil.isFlyme()) {
            StatusBarUtil.setMeizuLightMode(this.getWindow(),true);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary),0.0F);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setDarkIconFlag(this.getWindow());
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary),0.0F);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    protected abstract void initData(Bundle bundle);

    protected abstract void initListeners();

    public void showToast(CharSequence message) {
        if (this != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void setTitleText(String txt) {
        if (titleView != null) {
            titleView.setText(txt);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setSplitLineVisibility(int visibility) {
        if (toolbarSplitLine != null) {
            toolbarSplitLine.setVisibility(visibility);
        }
    }

    protected void hideToolbar(boolean hide) {
        if (hide) {
            if (appBarLayout != null) {
                appBarLayout.setVisibility(View.GONE);
            } else if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    public void showLoadingDialogWithText(String txt) {
        // showLoadingDialog runs first so that loadingDialog is non-null before setMessage is
        // called.
        showLoadingDialog();
        loadingDialog.setMessage(txt);
    }

    public void showLoadingDialog() {
        // There is one dialog per activity, created on first use and reused; show is skipped when
        // it is already visible, so repeat calls do not stack.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            // Dismissal goes through runOnUiThread, so this method may be called from a background
            // thread.
            runOnUiThread(new DismissDialogRunnable(this));
        }
    }

    public void showExceptionToast() {
        showToast(getString(R.string.exception_toast));
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd();
    }

    protected void trackPageStart() {
        // The page name is the subclass's simple class name; any exception from the analytics
        // calls is printed and swallowed so it cannot break onResume.
        try {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void trackPageEnd() {
        try {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void restartApp() {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // Clears the package restriction on the launch intent and adds SHOW_MAIN_KEY=true
            // before starting it; nothing happens when the package has no launch intent.
            intent.setPackage(null);
            intent.putExtra(AppConstants.SHOW_MAIN_KEY, true);
            startActivity(intent);
        }
    }
}
