/*
 * Attaches a BaseListFragment's list views to its fields by resource id, and detaches them again.
 * These are the recycler, the pull-to-refresh layout, the error panel, and the loading, transition
 * and back-to-top views. The constructor must run against the inflated layout passed as source.
 * unbind nulls every bound field and then the target itself, so the fragment no longer holds views
 * afterwards.
 */
package com.syvodor.www.app.base;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

public class BaseListFragmentUnbinder<T extends BaseListFragment> implements Unbinder {

    protected T target;

    public BaseListFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", PullToRefreshLayout.class);
        target.errorImage = finder.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
        target.errorText = finder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
        target.errorReload = finder.findRequiredViewAsType(source, R.id.errorReload, "field 'errorReload'", Button.class);
        target.errorParent = finder.findRequiredViewAsType(source, R.id.errorParent, "field 'errorParent'", LinearLayout.class);
        target.viewLoading = finder.findRequiredViewAsType(source, R.id.pbLoading, "field 'viewLoading'", ProgressBar.class);
        target.viewTransition = finder.findRequiredViewAsType(source, R.id.transitionLayout, "field 'viewTransition'", RelativeLayout.class);
        // backTop is looked up untyped with findRequiredView, so any View class in the layout
        // fits; ListFragmentScrollListener toggles its visibility.
        target.backTop = finder.findRequiredView(source, R.id.back_top, "field 'backTop'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because target was nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
        target.errorImage = null;
        target.errorText = null;
        target.errorReload = null;
        target.errorParent = null;
        target.viewLoading = null;
        target.viewTransition = null;
        target.backTop = null;

        this.target = null;
    }
}
