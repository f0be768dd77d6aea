/*
 * Handles a tap on a notice row. It marks the notice read, saves it and posts the notice on the
 * default EventBus. If the notice's extra JSON carries a url, it opens the web screen with that
 * url. Last, it enables or dims the mark-read control, depending on whether every notice in the
 * activity's most recently loaded page is read.
 */
package com.syvodor.www.app.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        try {
            // The position indexes the activity's dataList directly, with no header offset applied
            // here.
            Notify notify = activity.dataList.get(position);
            notify.setRead(true);
            activity.adapter.notifyDataSetChanged();
            FLHApplication.getInstance().getNotifyDao().update(notify);
            EventBus.getDefault().post(notify);
            // The extra is parsed only when it is non-empty, and any url value, even an empty one,
            // opens the web screen through EXTRA_TEXT.
            if (!TextUtils.isEmpty(notify.getExtra())) {
                JSONObject jsonObject = new JSONObject(notify.getExtra());
                if (jsonObject.has("url")) {
                    Intent intent = new Intent(activity, BaseWebActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, jsonObject.getString("url"));
                    activity.startActivity(intent);
                }
            }
            // stays false for an empty list, which keeps the button enabled
            boolean isAllRead = false;
            // This scans notifyList, the last page filled by the query function, not every row
            // shown. It stops at the first unread item.
            for (Object item : activity.notifyList) {
                if (!((Notify) item).isRead()) {
                    isAllRead = false;
                    break;
                }
                isAllRead = true;
            }
            // Enabled at full opacity while something is unread, otherwise disabled and dimmed to
            // 0.2.
            if (!isAllRead) {
                activity.flagRead.setEnabled(true);
                activity.flagRead.setAlpha(1.0f);
            } else {
                activity.flagRead.setEnabled(false);
                activity.flagRead.setAlpha(0.2f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
