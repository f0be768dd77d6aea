/*
 * Hosts a Cordova web page and reacts to page-change events from EventBus by updating the
 * MainActivity title and navigation. Lifecycle callbacks keep the hidden and resumed flags. Events
 * are handled only while the fragment is visible and started and the event names a page.
 * Registration happens in initData and is undone in onDestroy.
 */
package com.syvodor.www.app.ui.welfare.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.bean.JsChangeView;
import com.syvodor.www.app.common.CordovaWebFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends CordovaWebFragment {
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * Shared with BackClickListener for debouncing. It starts at zero, so the first back click
     * always passes the 500 ms check.
     */
    long lastBackClickTime;
    public boolean hidden;
    public String currentPageName;

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Set in onStart and cleared in onStop, so it tracks the started state.
     */
    public boolean resumed;


    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeView(JsChangeView view) {
        if (!hidden && resumed && !TextUtils.isEmpty(view.toName)) {
            // The cast assumes the host activity is MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.setTitleText(view.toTitle);
            currentPageName = view.toName;
            // Reaching the home welfare page restores default navigation and shows the menu item.
            // It also clears web history and shared data.
            if ("home.fuli".equals(view.toName)) {
                activity.resetNavigation();
                activity.welfareMenuItem.setVisible(true);
                cordovaWebView.clearHistory();
                clearSharedData();
            } else if (activity.welfareMenuItem.isVisible()) {
                activity.setNavigationClickListener(backClickListener);
                activity.welfareMenuItem.setVisible(false);
            }
        }
    }


}
