/*
 * Receives one page of notices and merges it into the notice screen. Load type 10 shows the page,
 * and type 11 first clears the list and ends a pull-to-refresh. For both, an empty page shows the
 * empty view, and otherwise the mark-read control is set from the database's unread count. Any
 * other type is a load-more and only adjusts the footer. Every path then records the page, sets
 * auto-load from the page size, and appends the rows.
 */
package com.syvodor.www.app.ui.user;

import android.view.View;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.common.db.Notify;

import java.util.List;

import rx.functions.Action1;

class NoticeLoadCallback implements Action1 {
    final NoticeActivity activity;
    final int loadType;
    final int page;

    NoticeLoadCallback(NoticeActivity activity, int loadType, int page) {
        this.activity = activity;
        this.loadType = loadType;
        this.page = page;
    }

    @Override
    public void call(Object o) {
        // The emitted value is cast without a check, so the upstream step must emit a List of
        // Notify.
        List<Notify> notices = (List<Notify>) o;
        renderNotices(notices);
    }

    public void renderNotices(final List<Notify> data) {
        if (loadType == 10) {
            if (data.size() == 0) {
                activity.showEmptyView();
            } else {
                activity.hideTransition();
                // The unread count comes from the whole table, not from this page, so the control
                // stays enabled when unread notices are on later pages.
                if (FLHApplication.getInstance().getNotifyDao().countUnread() != 0L) {
                    activity.flagRead.setEnabled(true);
                    activity.flagRead.setAlpha(1.0f);
                } else {
                    activity.flagRead.setEnabled(false);
                    activity.flagRead.setAlpha(0.2f);
                }
                activity.flagRead.setVisibility(View.VISIBLE);
            }
        } else if (loadType == 11) {
            if (data.size() == 0) {
                activity.showEmptyView();
            } else {
                // Clearing here, before the append at the end, makes a refresh replace the rows
                // instead of adding to them.
                activity.dataList.clear();
                activity.hideTransition();
                if (activity.swipeRefresh.isRefreshing()) {
                    activity.swipeRefresh.refreshComplete();
                }
                if (FLHApplication.getInstance().getNotifyDao().countUnread() != 0L) {
                    activity.flagRead.setEnabled(true);
                    activity.flagRead.setAlpha(1.0f);
                } else {
                    activity.flagRead.setEnabled(false);
                    activity.flagRead.setAlpha(0.2f);
                }
                activity.flagRead.setVisibility(View.VISIBLE);
            }
        } else if (data.size() < activity.pageSize) {
            // A short page on load-more shows the finished footer.
            activity.showFooterFinish();
        } else {
            activity.finishLoadMore();
        }
        // These steps run even after an empty first page, so currentPage is set and auto-load is
        // turned off in that case too.
        activity.currentPage = page;
        // A page shorter than pageSize counts as the last one: auto-load stops and the loading
        // footer hides. With pageSize 10, 10 items keep paging on and 9 turn it off.
        activity.setAutoLoadEnabled(data.size() >= activity.pageSize);
        if (data.size() < activity.pageSize) {
            activity.footerLoadView.setVisibility(View.GONE);
        } else {
            activity.footerLoadView.setVisibility(View.VISIBLE);
        }
        // Rows are appended for every load type, and a full data-set refresh then redraws the
        // list.
        activity.dataList.addAll(data);
        activity.adapter.notifyDataSetChanged();
    }
}
