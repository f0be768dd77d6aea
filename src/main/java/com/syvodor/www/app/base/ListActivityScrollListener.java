/*
 * Starts paging for a BaseListActivity while its list scrolls. Each callback checks whether the
 * last visible position has reached the end of the data rows. If it has and the activity's flags
 * allow it, the listener marks a load in progress and calls onLoadMore.
 */
package com.syvodor.www.app.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class ListActivityScrollListener extends RecyclerView.OnScrollListener {

    final BaseListActivity activity;

    ListActivityScrollListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean noLessThanFull;
        if (activity.layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) activity.layoutManager;
            // The data end is item count minus header and footer counts. With 1 header, 20 items
            // and 1 footer: 22 - 1 - 1 = 20, so position 20, the last data row, triggers.
            noLessThanFull = linearLayoutManager.findLastVisibleItemPosition() >= activity.adapter.getItemCount() - activity.adapter.getHeaderCount() - activity.adapter.getFooterCount();
        } else if (activity.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) activity.layoutManager;
            noLessThanFull = gridLayoutManager.findLastVisibleItemPosition() >= activity.adapter.getItemCount() - activity.adapter.getHeaderCount() - activity.adapter.getFooterCount();
        } else if (activity.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) activity.layoutManager;
            // Only the first span's last visible position is compared.
            int[] spans = staggeredLayoutManager.findLastVisibleItemPositions(null);
            noLessThanFull = spans[0] >= activity.adapter.getItemCount() - activity.adapter.getHeaderCount() - activity.adapter.getFooterCount();
        } else {
            noLessThanFull = false;
        }
        // isLoadingMore is set before onLoadMore, so later callbacks wait until the activity
        // clears it. Empty data, a load error, disabled auto-load or a missing footer each block
        // paging.
        if (activity.adapter.getDataList().size() > 0 && noLessThanFull && !activity.isLoadingMore && !activity.isLoadError
                && activity.autoLoadEnabled && activity.footerAdded) {
            activity.isLoadingMore = true;
            activity.onLoadMore();
        }
    }
}
