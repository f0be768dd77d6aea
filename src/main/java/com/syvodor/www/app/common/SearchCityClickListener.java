/*
 * Item click handler for search results. It looks up the tapped city in searchResults by position
 * and saves its name and code through the activity.
 */
package com.syvodor.www.app.common;

import android.view.View;

import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

class SearchCityClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
  final LocationActivity activity;

  SearchCityClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(View view, int viewType, int position) {
    activity.saveSelectedCity(activity.searchResults.get(position).name,
        activity.searchResults.get(position).code);
  }
}
