/*
 * Item click handler for the full city list. It looks up the tapped row's city by position in
 * cityList and saves its name and code through the activity.
 */
package com.syvodor.www.app.common;

import android.view.View;

import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

class CityClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
  final LocationActivity activity;

  CityClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, int viewType, int position) {
    activity.saveSelectedCity(activity.cityList.get(position).name, activity.cityList.get(position).code);
  }
}
