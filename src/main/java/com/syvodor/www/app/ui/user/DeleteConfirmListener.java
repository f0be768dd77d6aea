/*
 * Deletes one notice after the user confirms the dialog. It removes the row from the database, the
 * activity's list and the adapter, in that order. It then checks whether the footer row is in view
 * to decide between loading more and stopping paging, and shows the empty view once nothing is
 * left. All activity state is reached through the long-click listener that created it. The row
 * position is fixed when the dialog opens.
 */
package com.syvodor.www.app.ui.user;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.common.db.Notify;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NoticeLongClickListener outerListener;
    final int position;

    DeleteConfirmListener(NoticeLongClickListener outerListener, int position) {
        this.outerListener = outerListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outerListener.activity.loadType = 13;
        Notify notify = outerListener.activity.dataList.get(position);
        // The notice is read from the list before it is removed, because the database delete needs
        // the entity itself.
        FLHApplication.getInstance().getNotifyDao().delete(notify);
        outerListener.activity.dataList.remove(position);
        // Adapter rows include headers, so the list index is shifted by the header count: index 2
        // with one header is adapter row 3.
        outerListener.activity.adapter.notifyItemRemoved(position + outerListener.activity.adapter.getHeaderCount());
        LinearLayoutManager manager = (LinearLayoutManager) outerListener.activity.mRecyclerView.getLayoutManager();
        // The last adapter index is data size plus headers plus footers minus one. With 9 notices,
        // 1 header and 1 footer that is 10, so the footer row is on screen. A visible loading
        // footer pulls in more rows to fill the gap, and a visible finished footer turns paging
        // off.
        if (manager.findLastVisibleItemPosition() == outerListener.activity.dataList.size() + outerListener.activity.adapter.getHeaderCount()
                + outerListener.activity.adapter.getFooterCount() - 1 && outerListener.activity.adapter.getFooterCount() == 1
                && outerListener.activity.footerLoadView.getVisibility() == View.VISIBLE) {
            outerListener.activity.onLoadMore();
        } else if (manager.findLastVisibleItemPosition() == outerListener.activity.dataList.size() + outerListener.activity.adapter.getHeaderCount()
                + outerListener.activity.adapter.getFooterCount() - 1 && outerListener.activity.adapter.getFooterCount() == 1
                && outerListener.activity.footerFinishView.getVisibility() == View.VISIBLE) {
            outerListener.activity.disableLoadMore();
        }
        // The check uses the adapter's list after removal. At zero the empty view replaces the
        // list and the mark-read control is hidden.
        if (outerListener.activity.adapter.getDataList().size() == 0) {
            outerListener.activity.showEmptyView();
            outerListener.activity.flagRead.setVisibility(View.GONE);
        }
    }
}
