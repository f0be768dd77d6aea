package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.common.db.Notify;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Maps a page number to its notices, and refills activity.notifyList as a side
 * effect.
 */
class NoticeQueryFunction implements Func1 {
    final NoticeActivity activity;
    final int pageNum;

    NoticeQueryFunction(NoticeActivity activity, int pageNum) {
        this.activity = activity;
        this.pageNum = pageNum;
    }

    @Override
    public Object call(Object o) {
        Integer page = (Integer) o;
        return queryNotices(page);
    }

    public List<Notify> queryNotices(Integer page) {
        // notifyList is the list the item click scans for unread notices, so it is refreshed on
        // every query.
        activity.notifyList.clear();
        // Later pages start after the rows already shown, so a deleted row does not shift them.
        activity.notifyList.addAll(FLHApplication.getInstance().getNotifyDao().loadPage(page == 1 ? 0 : activity.dataList.size(), activity.pageSize));
        return new ArrayList<>(activity.notifyList);
    }
}
