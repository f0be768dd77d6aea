/*
 * Subscriber for the hot-city request. Each emitted HotCity has its values appended to hotCities
 * and the adapter redrawn, an error shows the activity's exception toast, and completion does
 * nothing.
 */
package com.syvodor.www.app.common;

import com.syvodor.www.app.bean.HotCity;

import rx.Subscriber;

class HotCitySubscriber extends Subscriber<HotCity> {
  final LocationActivity activity;

  HotCitySubscriber(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    activity.showExceptionToast();
  }

  @Override public void onNext(HotCity hotCity) {
    onHotCitiesLoaded(hotCity);
  }

  public void onHotCitiesLoaded(HotCity value) {
    activity.hotCities.addAll(value.values);
    activity.hotCityAdapter.notifyDataSetChanged();
  }
}
