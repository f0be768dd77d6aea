/*
 * Shows a paged list of HomeSeckill items from ApiClient. First load, pull-to-refresh and next
 * page all go through requestPage, and a type code carried into the success and error actions
 * tells them apart. SecKillResponseMapper records the page and the auto-load flag before
 * handleSuccess or handleError runs on the main thread. Each successful load restarts a one-second
 * Handler tick, SecKillTickTask, which advances every item's server time and re-posts itself.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.syvodor.www.app.ui.home.adapter.SeckillAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecKillFragment extends BaseListFragment<HomeSeckill> {

    /**
     * Main-thread handler shared with SecKillTickTask, which re-posts refreshTask through it.
     */
    Handler handler=new Handler();
    Runnable refreshTask=new SecKillTickTask(SecKillFragment.this);

    String title;

    private View headerView;
    private TextView updateTimeView;

    /**
     * Last page number the server reported, written by SecKillResponseMapper; onLoadMore asks for
     * the page after it.
     */
    int page;
    private final int pageSize= 10;
    /**
     * Holds the latest request; each requestPage overwrites it.
     */
    private Subscription subscription;

    public static SecKillFragment newInstance(String title) {
        SecKillFragment fragment = new SecKillFragment();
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
        return new SeckillAdapter(getContext(), dataList);
    }

    @Override
    public void initViews() {
        title = getArguments().getString("title");
        markNoMoreData();
        enableLoadMore();
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_transition_empty,mRecyclerView ,false);
        adapter.setEmptyView(view);
        mSwipeRefresh.setHorizontalMoveArea(new SecKillMoveArea(SecKillFragment.this));
        requestPage(10,1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        adapter.setOnItemClickListener(new SecKillItemClickListener(SecKillFragment.this));

    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        requestPage(10,1);
    }

    @Override
    public void continueLoadMore() {
        super.continueLoadMore();
        // Cancels the request still running, such as a pending next page, so its result cannot
        // land after the refresh restarts at page 1.
        subscription.unsubscribe();
        requestPage(11,1);
    }

    @Override
    protected void onLoadMore() {
        // Example: after page 2 loads, page is 2, so this requests page 3.
        requestPage(12,page+1);
    }

    // type: 10 = first load, 11 = pull-to-refresh, 12 = next page
    private void requestPage(final int type,int page){
        ApiClient client= FLHApplication.getInstance().getApiClient();

        Map<String,Object> condition=new HashMap<>();
        condition.put("deleteFlag",0);
        condition.put("pushAppType",2);

        Map<String,Object> map=new HashMap<>();
        map.put("condition",condition);
        // The parameter shadows the field, so the page field changes only in the mapper.
        map.put("page",page);
        map.put("rows",pageSize);


        // map comes after observeOn, so the mapper writes page and the auto-load flag on the main
        // thread before the success action runs; a ServerException thrown there goes to the error
        // action instead.
        subscription = client.getApiService()
                .getSeckillList(client.wrapParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new SecKillResponseMapper(SecKillFragment.this))
                .subscribe(SecKillFragmentListAction.create(SecKillFragment.this,type),SecKillFragmentErrorAction.create(SecKillFragment.this,type));


    }

    void handleSuccess(int type,List<HomeSeckill> list){
        if (type == 10){
            hideTransition();
            dataList.clear();
        }else if (type == 11){
            dataList.clear();
            mSwipeRefresh.refreshComplete();
            enableLoadMore();
        }else {
            finishLoadMore();
        }

        // The mapper has already set auto-load from this response, so the footer shows its
        // finished state on the last page.
        if (!getAutoLoadEnabled()){
            showFooterFinish();
        }

        // The header is inflated once and then reused for every later load.
        if (headerView==null){

            headerView= LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_header_seckill,null);
            updateTimeView = (TextView) headerView.findViewById(R.id.updateTime);

        }
        // The header is removed before it may be added again, so repeated loads never stack it
        // twice, and a first item without site data leaves no header.
        adapter.removeHeaderView(headerView);
        // A null or empty list adds nothing; for a next page the items are appended after the
        // existing ones.
        if (list!=null&&list.size()>0){
            HomeSeckill seckill=list.get(0);
            if (seckill.getSiteData()!=null){
                updateTimeView.setText("每天"+seckill.getSiteData().getSiteStart()+"上新");
                adapter.addHeaderView(headerView);
            }
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Removing first keeps a single tick chain; a second chain would advance the times by two
        // seconds each second.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask,1000);
    }

    void handleError(int type,Throwable throwable){
        // The first-load failure shows the error state, a refresh failure turns load-more off, and
        // a next-page failure offers a footer reload.
        if (type == 10){
            showError();
        }else if (type == 11){
            mSwipeRefresh.refreshComplete();
            disableLoadMore();
            showExceptionToast();
        }else {
            showFooterReload();
            showExceptionToast();
        }

    }

    @Override
    public void onDestroyView() {
        // Cancels the pending tick, which otherwise re-posts itself every second, and drops a
        // request still in flight, whose late result would post it again.
        handler.removeCallbacks(refreshTask);
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
