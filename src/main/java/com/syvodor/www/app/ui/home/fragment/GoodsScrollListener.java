/*
 * On each scroll, asks GoodsFragment for its next page once the last data item is visible, and
 * passes the vertical scroll offset to the host BusinessGoodsActivity.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.support.v7.widget.RecyclerView;

import com.syvodor.www.app.ui.home.BusinessGoodsActivity;

class GoodsScrollListener extends RecyclerView.OnScrollListener {
    final GoodsFragment fragment;

    GoodsScrollListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reached the end of the data items (headers and footers excluded)
        boolean last=fragment.layoutManager.findLastVisibleItemPosition()
                >= fragment. goodsAdapter.getItemCount() - fragment.goodsAdapter.getHeaderCount() - fragment.goodsAdapter.getFooterCount();

        // Example: 23 items with 1 header and 2 footers give 20, the last data position. The
        // loadingMore and loadFailed flags keep each scroll event from starting another load.
        if (fragment.goodsAdapter.getDataList().size()>0&&last&&!fragment.loadingMore&&!fragment.loadFailed){

            if (fragment.hasMore){
                // Set before the call so that scroll events arriving while the page loads do not
                // start a second request.
                fragment.loadingMore=true;
                fragment.loadNextPage();
            }
        }

        // Skipped while the fragment has no activity.
        if (fragment.getActivity()!=null){
            ((BusinessGoodsActivity)fragment.getActivity()).topViewHeight=recyclerView.computeVerticalScrollOffset();
            ((BusinessGoodsActivity)fragment.getActivity()).updateBackTop();
        }
    }}
