/*
 * Drives both paging and the back-to-top button of a BaseListFragment from scroll events. Each
 * callback finds the last visible position and calls onLoadMore once that position reaches the
 * data end, provided the fragment allows it. After noMoreData is set, the same position also
 * decides whether backTop shows, compared against pageSize.
 */
package com.syvodor.www.app.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class ListFragmentScrollListener extends RecyclerView.OnScrollListener {

    final BaseListFragment fragment;

    ListFragmentScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemPos;
        boolean noLessThanFull;
        if (fragment.layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment.layoutManager;
            // The data end is item count less header and footer counts. itemPos keeps the raw last
            // visible position for the back-top test.
            noLessThanFull = linearLayoutManager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - fragment.adapter.getHeaderCount() - fragment.adapter.getFooterCount();
            itemPos = linearLayoutManager.findLastVisibleItemPosition();
        } else if (fragment.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) fragment.layoutManager;
            noLessThanFull = gridLayoutManager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - fragment.adapter.getHeaderCount() - fragment.adapter.getFooterCount();
            itemPos = gridLayoutManager.findLastVisibleItemPosition();
        } else if (fragment.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) fragment.layoutManager;
            int[] spans = staggeredLayoutManager.findLastVisibleItemPositions(null);
            // For staggered grids, only the first span is used, both for the paging test and as
            // itemPos.
            noLessThanFull = spans[0] >= fragment.adapter.getItemCount() - fragment.adapter.getHeaderCount() - fragment.adapter.getFooterCount();
            staggeredLayoutManager.findLastVisibleItemPositions(null);
            itemPos = spans[0];
        } else {
            noLessThanFull = false;
            itemPos = 0;
        }
        // Setting isLoadingMore before the call stops repeated scroll events from starting a
        // second load until the fragment resets it.
        if (fragment.adapter.getDataList().size() > 0 && noLessThanFull && !fragment.isLoadingMore && !fragment.isLoadError
                && fragment.autoLoadEnabled && fragment.footerAdded) {
            fragment.isLoadingMore = true;
            fragment.onLoadMore();
        }
        if (fragment.noMoreData) {
            // With pageSize 20, position 20 shows the button and 19 hides it. Visibility changes
            // only when it differs, and only once noMoreData is true.
            if (itemPos >= fragment.pageSize) {
                if (fragment.backTop.getVisibility() == View.GONE) {
                    fragment.backTop.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.backTop.getVisibility() == View.VISIBLE) {
                    fragment.backTop.setVisibility(View.GONE);
                }
            }
        }
    }
}
