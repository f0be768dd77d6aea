/*
 * A Cordova web fragment that drives the host MainActivity's title, toolbar, menu items and tabs
 * from EventBus events. It registers once the Cordova view is set up and unregisters on destroy,
 * and every handler runs on the main thread. On a page change, the three home pages restore
 * default navigation and select their tab. Any other page installs a back listener that steps back
 * through web history instead. hidden gates those page changes, and lastClickTime is shared with
 * the back listener for debouncing.
 */
package com.syvodor.www.app.ui.life.fragment;

import android.text.TextUtils;
import android.view.View;

import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.bean.ControlHeadEle;
import com.syvodor.www.app.bean.JsChangeView;
import com.syvodor.www.app.bean.WebReload;
import com.syvodor.www.app.common.CordovaWebFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LifeFragment extends CordovaWebFragment {
    /**
     * Created once with the fragment and reused each time a non-home page becomes the toolbar's
     * navigation target.
     */
    private View.OnClickListener backClickListener = new LifeFragmentBackClickListener(this);
    public String currentPageName;
    /**
     * Time in ms of the last back click, read and written by LifeFragmentBackClickListener.
     */
    long lastClickTime;
    public boolean hidden;

    @Override
    protected void initCordovaView() {
        super.initCordovaView();
        // Registering after the Cordova view exists means the handlers, which use the web view,
        // start receiving events only once it is set up.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling into the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Kept so that changeView ignores page changes while this fragment is hidden.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webReload(WebReload webReload) {
        // Reloads whatever page the system web view shows, whichever screen posted the event.
        this.systemWebView.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void controlHeadEle(ControlHeadEle controlHeadEle) {
        // Acts only when the event names the host activity's simple class name; the cast on the
        // next line requires a MainActivity host.
        if (getActivity().getClass().getSimpleName().equals(controlHeadEle.getActivityName())) {
            ((MainActivity) getActivity()).shareMenuItem.setVisible(controlHeadEle.isShowShare());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeView(JsChangeView jsChangeView) {
        // Ignored while hidden, when parentName does not match the host class, or when toName is
        // null or empty.
        if (!this.hidden && getActivity().getClass().getSimpleName().equals(jsChangeView.parentName) && !TextUtils.isEmpty(jsChangeView.toName)) {
            // The cast requires the fragment to be hosted by MainActivity.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setTitleText(jsChangeView.toTitle);
            mainActivity.shareMenuItem.setVisible(jsChangeView.showShare);
            // Set before the branch, so non-home page names are recorded as well.
            this.currentPageName = jsChangeView.toName;
            // Each home page restores the toolbar and the default navigation, shows only its own
            // menu item, and selects tab 0, 1 or 2.
            if ("home.index".equals(jsChangeView.toName)) {
                ((View) mainActivity.toolbar.getParent()).setVisibility(View.VISIBLE);
                mainActivity.resetNavigation();
                mainActivity.homeIndexView.setVisibility(View.VISIBLE);
                mainActivity.indexMenuItem.setVisible(true);
                mainActivity.welfareMenuItem.setVisible(false);
                mainActivity.liveMenuItem.setVisible(false);
                mainActivity.selectTab(0);
                clearSharedData();
            } else if ("home.fuli".equals(jsChangeView.toName)) {
                ((View) mainActivity.toolbar.getParent()).setVisibility(View.VISIBLE);
                mainActivity.resetNavigation();
                mainActivity.homeIndexView.setVisibility(View.GONE);
                mainActivity.indexMenuItem.setVisible(false);
                mainActivity.liveMenuItem.setVisible(false);
                mainActivity.welfareMenuItem.setVisible(true);
                mainActivity.selectTab(1);
                clearSharedData();
            } else if ("home.live.index".equals(jsChangeView.toName)) {
                ((View) mainActivity.toolbar.getParent()).setVisibility(View.VISIBLE);
                mainActivity.resetNavigation();
                mainActivity.homeIndexView.setVisibility(View.GONE);
                mainActivity.indexMenuItem.setVisible(false);
                mainActivity.welfareMenuItem.setVisible(false);
                mainActivity.liveMenuItem.setVisible(true);
                mainActivity.selectTab(2);
                clearSharedData();
            } else {
                // Every toName other than the three home pages lands here, including names this
                // code does not know.
                if ("home.search".equals(jsChangeView.toName)) {
                    ((View) mainActivity.toolbar.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) mainActivity.toolbar.getParent()).setVisibility(View.VISIBLE);
                }
                // From now on the toolbar's navigation button walks back through web history,
                // until a home page calls resetNavigation.
                mainActivity.setNavigationClickListener(this.backClickListener);
                mainActivity.homeIndexView.setVisibility(View.GONE);
                mainActivity.indexMenuItem.setVisible(false);
                mainActivity.welfareMenuItem.setVisible(false);
                mainActivity.liveMenuItem.setVisible(false);
            }
        }
    }
}
