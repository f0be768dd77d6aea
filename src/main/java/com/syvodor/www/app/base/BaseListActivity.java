/*
 * Runs a pull-to-refresh RecyclerView list with an overlay (a loading spinner or an empty view)
 * and a footer that shows loading, reload or finished. initData builds the layout manager and
 * adapter from subclass factories, prepares the footer, runs initListViews and calls loadData.
 * startLoadMore sets isLoadingMore and calls onLoadMore; finishLoadMore, showFooterReload and
 * showFooterFinish clear the flag, and showFooterReload also sets isLoadError.
 */
package com.syvodor.www.app.base;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseListActivity<T> extends BaseActivity {

    @BindView(R.id.recycler) public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) public PullToRefreshLayout swipeRefresh;
    @BindView(R.id.rl_transition) RelativeLayout viewTransition;
    @BindView(R.id.pb_loading) ProgressBar viewLoading;
    @BindView(R.id.rl_empty) RelativeLayout viewEmpty;
    @BindView(R.id.tv_empty) TextView textEmpty;
    @BindView(R.id.iv_empty) ImageView imageEmpty;

    @BindView(R.id.btn_flag) public Button flagRead;

    public RecyclerView.LayoutManager layoutManager;
    public BaseRecyclerViewAdapter adapter;
    /**
     * The show* methods keep one of footerView's three children visible: the reload prompt, the
     * loading row or the finished text.
     */
    View footerView, footerReloadView;
    public View footerLoadView, footerFinishView;
    boolean autoLoadEnabled = true, footerAdded = false;
    boolean isLoadingMore, isLoadError;
    public List<T> dataList = new ArrayList<>();

    public abstract void initListViews();

    public final static int STATE_LOADING = 10;
    public final static int STATE_ERROR = 11;
    public final static int STATE_FINISH = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        //footer
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_load, mRecyclerView, false);
        footerReloadView = footerView.findViewById(R.id.tv_reload);
        footerLoadView = footerView.findViewById(R.id.rl_load);
        footerFinishView = footerView.findViewById(R.id.tv_finish);

        initListViews();
        loadData();
    }

    public abstract void loadData();

    @Override protected void initListeners() {
        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // cannot start two loads.
        com.jakewharton.rxbinding.view.RxView.clicks(footerReloadView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onFooterReloadClick);
        com.jakewharton.rxbinding.view.RxView.clicks(viewEmpty)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onEmptyViewClick);

        swipeRefresh.setPtrHandler(new ListActivityRefreshHandler(this));
    }

    /**
     * A field initializer, so the listener exists before onCreate runs; it is attached only while
     * load-more is enabled.
     */
    private RecyclerView.OnScrollListener scrollListener = new ListActivityScrollListener(this);

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract BaseRecyclerViewAdapter createAdapter();

    void onFooterReloadClick(Void v) {
        startLoadMore();
    }

    void onEmptyViewClick(Void v) {
        retryLoading();
    }

    /**
     * Replaces the dialog with the in-layout overlay, showing the spinner and hiding the empty
     * view; hideTransition or showEmptyView end it.
     */
    @Override public void showLoadingDialog() {
        viewTransition.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
    }

    @Override public void showLoadingDialogWithText(String txt) {
        // Calls the BaseActivity version directly, because the override above never creates
        // loadingDialog, which setMessage needs.
        super.showLoadingDialog();
        loadingDialog.setMessage(txt);
    }

    public void showEmptyView() {
        viewTransition.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
        refreshComplete();
    }

    public void hideTransition() {
        viewTransition.setVisibility(View.GONE);
        refreshComplete();
    }

    /**
     * A pull runs continueLoadMore, which subclasses extend with their page-1 reload; the pull
     * ends when the reloaded list or the empty view shows.
     */
    private void refreshComplete() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.refreshComplete();
        }
    }

    /**
     * Here it only shows the overlay spinner; any actual reload has to come from an override.
     */
    protected void retryLoading() {
        showLoadingDialog();
    }

    protected void enableLoadMore() {
        // A second call while the footer is present does nothing.
        if (!footerAdded) {
            footerAdded = true;
            adapter.addFooterView(footerView);
            mRecyclerView.addOnScrollListener(scrollListener);
            showFooterLoading();
        }
    }

    public void disableLoadMore() {
        // Unlike enableLoadMore it is unguarded; it resets footerAdded so a later enable adds the
        // footer and listener again.
        footerAdded = false;
        adapter.removeFooterView(footerView);
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    protected void onLoadMore() {

    }

    /**
     * Called on a pull: shows the spinner and leaves isLoadingMore unchanged. Subclasses extend it
     * to reload the first page.
     */
    public void continueLoadMore() {
        isLoadError = false;
        showFooterLoading();
    }

    public void finishLoadMore() {
        isLoadingMore = false;
    }

    protected void showFooterReload() {
        // Clearing isLoadingMore and setting isLoadError lets a tap on the reload text restart the
        // same page through startLoadMore.
        isLoadingMore = false;
        isLoadError = true;
        footerReloadView.setVisibility(View.VISIBLE);
        footerLoadView.setVisibility(View.GONE);
        footerFinishView.setVisibility(View.GONE);
    }


    public void showFooterFinish() {
        isLoadingMore = false;
        footerReloadView.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        footerFinishView.setVisibility(View.VISIBLE);
    }

    protected void showFooterLoading() {
        // Does nothing when the loading row already shows, so repeated calls from continueLoadMore
        // or enableLoadMore change no views.
        if (footerLoadView.getVisibility() != View.VISIBLE) {
            footerReloadView.setVisibility(View.GONE);
            footerFinishView.setVisibility(View.GONE);
            footerLoadView.setVisibility(View.VISIBLE);
        }
    }

    private void startLoadMore() {
        // isLoadingMore is set before onLoadMore, so the flag is already true when the subclass
        // request begins.
        isLoadError = false;
        footerReloadView.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.VISIBLE);
        footerFinishView.setVisibility(View.GONE);
        isLoadingMore = true;
        onLoadMore();
    }

    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }

    public boolean canScrollDown(RecyclerView recyclerView) {
        // Direction 1 means downward: returns true while content remains below the visible area.
        return ViewCompat.canScrollVertically(recyclerView, 1);
    }
}
