/*
 * Answers a long press on a notice row by showing a confirm dialog. The DeleteConfirmListener it
 * creates keeps the row position and reaches the activity through this listener. The dialog's
 * other button gets no listener.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.R;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

class NoticeLongClickListener implements BaseRecyclerViewAdapter.OnItemLongClickListener {
    final NoticeActivity activity;

    NoticeLongClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(int position) {
        PermissionDialogs.showConfirmDialog(activity, activity.getString(R.string.hint_delete_notice),
                new DeleteConfirmListener(this, position), null);
        return true;
    }
}
