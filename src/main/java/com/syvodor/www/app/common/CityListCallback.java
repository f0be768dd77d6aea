/*
 * Receives the parsed cities, appends them to the activity's cityList without clearing it first,
 * and then tells the city adapter to redraw.
 */
package com.syvodor.www.app.common;

import com.syvodor.www.app.bean.City;

import java.util.List;

import rx.functions.Action1;

class CityListCallback implements Action1<List<City>> {
  final LocationActivity activity;

  CityListCallback(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void call(List<City> cities) {
    onCitiesLoaded(cities);
  }

  public void onCitiesLoaded(List<City> cities) {
    activity.cityList.addAll(cities);
    activity.cityAdapter.notifyDataSetChanged();
  }
}
