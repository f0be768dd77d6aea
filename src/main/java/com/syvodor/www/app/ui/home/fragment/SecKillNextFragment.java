/*
 * Shows a paged HomeSeckill list from getNextSeckillList. requestPage builds each request, and a
 * type code passed to the success and error actions marks it as a first load, refresh or next
 * page. SecKillNextResponseMapper stores the page and the auto-load flag on the main thread before
 * handleSuccess or handleError reads them. Unlike SecKillFragment it runs no per-second tick, so
 * item times change only when a new response arrives.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseListFragment;
import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.ui.home.adapter.SeckillNextAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecKillNextFragment extends BaseListFragment<HomeSeckill> {

    String title;

    private View headerView;
    private TextView updateTimeView;

    /**
     * The page the server last returned, set by the mapper and read by onLoadMore.
     */
    int page;
    private final int pageSize = 10;
    /**
     * The latest request, replaced on each requestPage and cancelled by continueLoadMore and
     * onDestroyView.
     */
    private Subscription subscription;

    public static SecKillNextFragment newInstance(String title) {
        SecKillNextFragment fragment = new SecKillNextFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public BaseRecyclerViewAdapter createAdapter() {
        return new SeckillNextAdapter(getContext(), dataList);
    }

    @Override
    public void initViews() {
        title = getArguments().getString("title");
        markNoMoreData();
        enableLoadMore();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_transition_empty, mRecyclerView, false);
        adapter.setEmptyView(view);
        mSwipeRefresh.setHorizontalMoveArea(new SecKillNextMoveArea(SecKillNextFragment.this));
        requestPage(10, 1);
    }


    @Override
    protected void retryLoad() {
        super.retryLoad();
        requestPage(10, 1);
    }

    @Override
    public void continueLoadMore() {
        super.continueLoadMore();
        // Drops any page still loading so that its result cannot append to the list after the
        // refresh clears it.
        subscription.unsubscribe();
        requestPage(11, 1);
    }

    @Override
    protected void onLoadMore() {
        // Example: with page 1 loaded, this asks for page 2.
        requestPage(12, page + 1);
    }

    // type: 10 = first load, 11 = pull-to-refresh, 12 = next page
    private void requestPage(final int type, int page) {
        ApiClient client = FLHApplication.getInstance().getApiClient();

        Map<String, Object> condition = new HashMap<>();
        condition.put("deleteFlag", 0);
        condition.put("pushAppType", 2);

        Map<String, Object> map = new HashMap<>();
        map.put("condition", condition);
        map.put("page", page);
        map.put("rows", pageSize);


        // The mapper runs after observeOn, so its field writes happen on the main thread. A
        // non-zero errcode becomes a ServerException, which goes to the error action.
        subscription = client.getApiService()
                .getNextSeckillList(client.wrapParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new SecKillNextResponseMapper(SecKillNextFragment.this))
                .subscribe(SecKillNextListCallback.create(SecKillNextFragment.this, type), SecKillNextErrorCallback.create(SecKillNextFragment.this, type));


    }

    void handleSuccess(int type, List<HomeSeckill> list) {
        if (type == 10) {
            hideTransition();
            dataList.clear();
        } else if (type == 11) {
            dataList.clear();
            mSwipeRefresh.refreshComplete();
            enableLoadMore();
        } else {
            finishLoadMore();
        }

        // On the last page the mapper has turned auto-load off, so the footer is set to finished.
        if (!getAutoLoadEnabled()) {
            showFooterFinish();
        }

        // The header is inflated on the first success only and then reused.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_header_seckill, null);
            updateTimeView = (TextView) headerView.findViewById(R.id.updateTime);
        }
        // The header is dropped and then re-added only when the first new item has site data, so
        // it never appears twice.
        adapter.removeHeaderView(headerView);
        // A null or empty response leaves dataList unchanged apart from any clearing done above.
        if (list != null && list.size() > 0) {
            HomeSeckill seckill = list.get(0);
            if (seckill.getSiteData() != null) {
                updateTimeView.setText("每天" + seckill.getSiteData().getSiteStart() + "上新");
                adapter.addHeaderView(headerView);
            }

            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed first load shows the error view, a failed refresh disables load-more, and a failed
     * next page shows the footer reload.
     */
    void handleError(int type, Throwable throwable) {
        if (type == 10) {
            showError();
        } else if (type == 11) {
            mSwipeRefresh.refreshComplete();
            disableLoadMore();

            showExceptionToast();
        } else {
            showFooterReload();
            showExceptionToast();
        }

    }

    @Override
    public void onDestroyView() {
        // Drops a request still in flight, whose late result would reach the destroyed view.
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
