/*
 * Click listener that forwards every click on its view to the web activity's onBackPressed, so the
 * view acts like the back key.
 */
package com.syvodor.www.app.common;

import android.view.View;

class AliTaoBaoBackClickListener implements View.OnClickListener {
  final AliTaoBaoWebActivity activity;

  AliTaoBaoBackClickListener(AliTaoBaoWebActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.onBackPressed();
  }
}
