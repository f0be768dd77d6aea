/*
 * Rx Action0 that calls MainActivity.refresh each time it is invoked; it takes no arguments.
 */
package com.syvodor.www.app;

import rx.functions.Action0;

class MainRefreshAction implements Action0 {
    final MainActivity activity;

    MainRefreshAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.refresh();
    }
}
