/*
 * Click listener that routes a view click to MainActivity.onOptionsItemSelected, passing the
 * activity's stored menuItem.
 */
package com.syvodor.www.app;

import android.view.View;

class MainOptionsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainOptionsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(activity.menuItem);
    }
}
