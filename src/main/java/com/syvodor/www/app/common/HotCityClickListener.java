/*
 * Item click handler for the hot-city grid. It looks up the tapped city in hotCities by position
 * and saves its name and code through the activity.
 */
package com.syvodor.www.app.common;

import android.view.View;

import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

class HotCityClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
  final LocationActivity activity;

  HotCityClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, int viewType, int position) {
    activity.saveSelectedCity(activity.hotCities.get(position).name, activity.hotCities.get(position).code);
  }
}
