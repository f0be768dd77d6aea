/*
 * Opens BusinessGoodsActivity for the tapped seckill item, passing its coupon list, activity id
 * and a true flag as Intent extras.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import com.syvodor.www.app.ui.home.BusinessGoodsActivity;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;

class SecKillItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    final SecKillFragment fragment;

    SecKillItemClickListener(SecKillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        Intent intent=new Intent(fragment.getContext(), BusinessGoodsActivity.class);

        // The raw ArrayList cast lets the coupon list go in as a parcelable array extra; at run
        // time the list must be an ArrayList.
        intent.putParcelableArrayListExtra("couponList", (ArrayList) fragment.dataList.get(position).getActivityCouponsDatas());
        intent.putExtra("activityId",fragment.dataList.get(position).getActivityProductData().getActivityId());
        intent.putExtra("seckillToGoodsDetails",true);
        fragment.startActivity(intent);
    }
}
