/*
 * Fragment counterpart of BaseListActivity: a pull-to-refresh RecyclerView with an overlay for
 * loading or error, a back-to-top button and a load-more footer. initData builds the layout
 * manager and adapter from subclass factories, prepares the footer and calls initViews, but starts
 * no load itself. The same isLoadingMore and isLoadError flags drive load-more, plus a noMoreData
 * flag and a pageSize kept as state.
 */
package com.syvodor.www.app.base;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class BaseListFragment<T> extends BaseFragment {
    public static final int STATE_LOADING = 10;
    public static final int STATE_ERROR = 11;
    public static final int STATE_FINISH = 12;

    @BindView(R.id.recycler) protected RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) protected PullToRefreshLayout mSwipeRefresh;
    @BindView(R.id.back_top) View backTop;

    @BindView(R.id.transitionLayout)
    RelativeLayout viewTransition;
    @BindView(R.id.errorParent)
    LinearLayout errorParent;
    @BindView(R.id.errorImage)
    ImageView errorImage;
    @BindView(R.id.errorText)
    TextView errorText;
    @BindView(R.id.errorReload)
    Button errorReload;

    @BindView(R.id.pbLoading)
    ProgressBar viewLoading;

    public RecyclerView.LayoutManager layoutManager;
    public BaseRecyclerViewAdapter adapter;

    /**
     * Only one of the footer's reload, loading and finished children is visible at a time.
     */
    protected View footerView, footerLoadView, footerFinishView;
    View footerReloadView;

    boolean autoLoadEnabled = true, footerAdded = false;
    /**
     * noMoreData is set by markNoMoreData, and no method in this class clears it.
     */
    boolean isLoadingMore, isLoadError, noMoreData;
    int pageSize = 7;
    public List<T> dataList = new ArrayList<>();

    public abstract void initViews();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // getContext() is available here because initData runs inside onCreateView.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_load, mRecyclerView, false);
        footerReloadView = footerView.findViewById(R.id.tv_reload);
        footerLoadView = footerView.findViewById(R.id.rl_load);
        footerFinishView = footerView.findViewById(R.id.tv_finish);

        initViews();
    }

    @Override protected void initListeners() {
        // Attached for the fragment's whole life, unlike the activity, which attaches it only in
        // enableLoadMore. scrollListener is a field initializer, so it is already set when this
        // runs.
        mRecyclerView.addOnScrollListener(scrollListener);

        com.jakewharton.rxbinding.view.RxView.clicks(footerReloadView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onFooterReloadClick);

        com.jakewharton.rxbinding.view.RxView.clicks(errorReload)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onErrorReloadClick);

        com.jakewharton.rxbinding.view.RxView.clicks(backTop)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(this::onBackTopClick);

        mSwipeRefresh.setPtrHandler(new ListFragmentRefreshHandler(this));
    }

    private RecyclerView.OnScrollListener scrollListener = new ListFragmentScrollListener(this);

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract BaseRecyclerViewAdapter createAdapter();

    void onFooterReloadClick(Void v) {
        startLoadMore();
    }

    void onErrorReloadClick(Void v) {
        retryLoad();
    }

    void onBackTopClick(Void v) {
        mRecyclerView.scrollToPosition(0);
    }

    public void showLoading() {
        // Shows the overlay with its spinner. showError swaps the spinner for the error panel, and
        // hideTransition removes the overlay; both also end any pull in progress.
        viewTransition.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.VISIBLE);
        errorParent.setVisibility(View.GONE);
    }

    public void showError() {
        viewTransition.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        errorParent.setVisibility(View.VISIBLE);
        refreshComplete();
    }

    public void hideTransition() {
        viewTransition.setVisibility(View.GONE);
        refreshComplete();
    }

    /**
     * A pull runs continueLoadMore, which subclasses extend with their page-1 reload; the pull
     * ends when the reloaded list or the error view shows.
     */
    private void refreshComplete() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.refreshComplete();
        }
    }

    protected void onLoadMore() {

    }

    protected void retryLoad() {
        // Here it only shows the overlay spinner; any actual reload has to come from an override.
        showLoading();
    }

    public void continueLoadMore() {
        isLoadError = false;
        showFooterLoading();
    }

    protected void enableLoadMore() {
        // Guarded by footerAdded, so repeated calls add the footer once and reset it to the
        // loading row only the first time.
        if (!footerAdded) {
            footerAdded = true;
            adapter.addFooterView(footerView);
            showFooterLoading();
        }
    }

    protected void disableLoadMore() {
        // Leaves the scroll listener attached, since initListeners added it rather than
        // enableLoadMore.
        footerAdded = false;
        adapter.removeFooterView(footerView);
    }

    private void startLoadMore() {
        isLoadError = false;
        footerReloadView.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.VISIBLE);
        footerFinishView.setVisibility(View.GONE);
        // isLoadingMore is set before onLoadMore runs; finishLoadMore, showFooterReload or
        // showFooterFinish clear it.
        isLoadingMore = true;
        onLoadMore();
    }

    protected void finishLoadMore() {
        isLoadingMore = false;
    }

    protected void showFooterReload() {
        // Marks the error, so a tap on the reload text calls startLoadMore again for the same
        // page.
        isLoadingMore = false;
        isLoadError = true;
        footerReloadView.setVisibility(View.VISIBLE);
        footerLoadView.setVisibility(View.GONE);
        footerFinishView.setVisibility(View.GONE);
    }


    protected void showFooterFinish() {
        isLoadingMore = false;
        footerReloadView.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        footerFinishView.setVisibility(View.VISIBLE);
    }

    protected void showFooterLoading() {
        // Does nothing when the loading row already shows.
        if (footerLoadView.getVisibility() != View.VISIBLE) {
            footerReloadView.setVisibility(View.GONE);
            footerFinishView.setVisibility(View.GONE);
            footerLoadView.setVisibility(View.VISIBLE);
        }
    }

    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }

    public boolean getAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    public boolean canScrollDown(RecyclerView recyclerView) {
        // Direction 1 means downward: returns true while more content lies below.
        return ViewCompat.canScrollVertically(recyclerView, 1);
    }

    public void markNoMoreData() {
        this.noMoreData = true;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
