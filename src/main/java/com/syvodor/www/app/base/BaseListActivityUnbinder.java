/*
 * Connects the list screen's views to a BaseListActivity by resource id, and later disconnects
 * them. The constructor looks each view up in source through the Finder and stores it in the
 * matching field of the target. unbind nulls those same fields and then drops the target, so each
 * instance can be unbound only once.
 */
package com.syvodor.www.app.base;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

public class BaseListActivityUnbinder<T extends BaseListActivity> implements Unbinder {

    protected T target;

    public BaseListActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent or of another type, and the quoted
        // field name appears in that failure.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", PullToRefreshLayout.class);
        target.imageEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'imageEmpty'", ImageView.class);
        target.textEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'textEmpty'", TextView.class);
        target.viewEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'viewEmpty'", RelativeLayout.class);
        target.viewLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'viewLoading'", ProgressBar.class);
        target.viewTransition = finder.findRequiredViewAsType(source, R.id.rl_transition, "field 'viewTransition'", RelativeLayout.class);
        target.flagRead = finder.findRequiredViewAsType(source, R.id.btn_flag, "field 'flagRead'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.swipeRefresh = null;
        target.imageEmpty = null;
        target.textEmpty = null;
        target.viewEmpty = null;
        target.viewLoading = null;
        target.viewTransition = null;
        target.flagRead = null;

        this.target = null;
    }
}
