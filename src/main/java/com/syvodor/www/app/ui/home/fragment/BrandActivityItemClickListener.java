/*
 * Opens BusinessGoodsActivity for a tapped brand activity. It reads the item from the fragment's
 * dataList at the clicked position and passes its coupon list, activity id and activity name as
 * intent extras.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import com.syvodor.www.app.bean.BrandActivities;
import com.syvodor.www.app.ui.home.BusinessGoodsActivity;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;

class BrandActivityItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    final HomeFragment fragment;

    BrandActivityItemClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        // position indexes dataList directly, so the adapter's positions must line up with that
        // list one to one.
        BrandActivities brandActivities = this.fragment.dataList.get(position);
        Intent intent = new Intent(this.fragment.getContext(), BusinessGoodsActivity.class);
        // The raw ArrayList cast requires getActivityCouponsDatas to return an ArrayList of
        // Parcelable items; any other List type throws ClassCastException here.
        intent.putParcelableArrayListExtra("couponList", (ArrayList) brandActivities.getActivityCouponsDatas());
        intent.putExtra("activityId", brandActivities.getActivityData().getId());
        intent.putExtra("activityName", brandActivities.getActivityData().getActivityName());
        this.fragment.startActivity(intent);
    }
}
