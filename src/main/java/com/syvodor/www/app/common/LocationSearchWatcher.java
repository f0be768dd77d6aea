/*
 * Text watcher that runs the activity's city search on every text change; the before and after
 * hooks do nothing.
 */
package com.syvodor.www.app.common;

import android.text.Editable;
import android.text.TextWatcher;

class LocationSearchWatcher implements TextWatcher {
  final LocationActivityBinding binding;
  final LocationActivity activity;

  LocationSearchWatcher(LocationActivityBinding binding, LocationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // This runs on each edit, so every typed character starts a search, and s holds the whole
    // field text, not just the change.
    activity.startSearch(s);
  }

  @Override public void afterTextChanged(Editable s) {

  }
}
