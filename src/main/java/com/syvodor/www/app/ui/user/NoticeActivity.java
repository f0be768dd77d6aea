/*
 * Shows the stored notifications in a paged RecyclerView and lets the user mark all of them read.
 * BaseListActivity drives the screen: loadData, continueLoadMore, retryLoading and the timer in
 * onLoadMore all end in loadNotifies. loadNotifies records a load type, runs NoticeQueryFunction
 * for one page and hands the result to NoticeLoadCallback along with that type and page. Item
 * clicks, long clicks and the mark-all-read button are handled by separate listener and action
 * classes that call back into this activity's package-private methods.
 */
package com.syvodor.www.app.ui.user;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseListActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.ui.user.adapter.NoticeAdapter;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.decorator.HorizontalDividerItemDecoration;
import com.jakewharton.rxbinding.view.RxView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息中心
 */

public class NoticeActivity extends BaseListActivity<Notify> {
    /**
     * loadNextPage asks for currentPage + 1, so with the starting value of 1 the first next-page
     * request is for page 2.
     */
    int currentPage = 1;
    int pageSize = 10;
    /**
     * Set by loadNotifies before each query starts: 10 for the first load and for retries, 11
     * after continueLoadMore, and 12 for a next page. It stays -1 until a load begins.
     */
    int loadType = -1;
    List<Notify> notifyList = new ArrayList<>();
    private final int REQUEST_PAGE_SIZE = 13;

    @Override
    public void initListViews() {
        setTitleText(getString(R.string.title_notice));
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(FLHApplication.getInstance());
    }

    @Override
    public BaseRecyclerViewAdapter createAdapter() {
        return new NoticeAdapter(FLHApplication.getInstance(), dataList);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        swipeRefresh.setHorizontalMoveArea(new NoticeMoveArea(this));
        adapter.setOnItemClickListener(new NoticeItemClickListener(this));
        adapter.setOnItemLongClickListener(new NoticeLongClickListener(this));
        // throttleFirst keeps only the first click in each 500 ms window, so a fast double tap
        // marks everything read and posts the event once.
        RxView.clicks(flagRead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(NoticeMarkAllReadAction.create(this));
    }

    /**
     * Marks the in-memory rows read and then the database through markAllRead, so the list and the
     * store agree without a reload. The button is then disabled and dimmed to 0.2 alpha, and an
     * empty Notify is posted on EventBus for other subscribers.
     */
    void onMarkAllReadClick(Void v) {
        for (int i = 0; i < dataList.size(); i++) {
            Notify obj = dataList.get(i);
            obj.setRead(true);
        }
        FLHApplication.getInstance().getNotifyDao().markAllRead();
        adapter.notifyDataSetChanged();
        flagRead.setEnabled(false);
        flagRead.setAlpha(0.2f);
        EventBus.getDefault().post(new Notify());
    }

    @Override
    public void loadData() {
        // Adds a divider whose color and 1px size come from resources, resolved through the
        // application context.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(FLHApplication.getInstance()).color(ContextCompat.getColor(FLHApplication.getInstance(), R.color.splite_line_color)).sizeResId(R.dimen.margin1px).build());
        enableLoadMore();
        loadNotifies(10, 1);
    }

    @Override
    public void continueLoadMore() {
        super.continueLoadMore();
        loadNotifies(11, 1);
    }

    @Override
    protected void onLoadMore() {
        // Waits 1.5 s on the io scheduler, then delivers the timer's Long on the main thread to
        // NoticeNextPageAction; loadNextPage takes a Long to match.
        rx.Observable.timer(1500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NoticeNextPageAction.create(this));
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadNotifies(10, 1);
    }

    /**
     * The timer value is ignored; only currentPage decides which page is fetched.
     */
    void loadNextPage(Long aLong) {
        loadNotifies(12, currentPage + 1);
    }

    /**
     * Sets loadType first so that it matches the request in flight. subscribeOn(io) only moves the
     * emission of pageNum, and observeOn(mainThread) comes before map, so NoticeQueryFunction runs
     * on the main thread. Errors go to the single shared NoticeErrorAction instance.
     */
    private void loadNotifies(int type, int pageNum) {
        loadType = type;
        rx.Observable.just(pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoticeQueryFunction(this, pageNum))
                .subscribe(new NoticeLoadCallback(this, type, pageNum), NoticeErrorAction.getInstance());
    }

    /**
     * Static, so the shared error action can call it without an activity instance; it logs only
     * the throwable's message under the tag "ccc".
     */
    static void logLoadError(Throwable e) {
        LogUtil.log("ccc", e.getMessage());
    }

}
