/*
 * Forwards each RxJava click on the refresh button, cast to Void, to BaseWebActivity.reloadPage,
 * which rebuilds the user agent and reloads.
 */
package com.syvodor.www.app.base;

final class WebActivityReloadAction implements rx.functions.Action1 {

    private final BaseWebActivity activity;

    private WebActivityReloadAction(BaseWebActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BaseWebActivity activity) {
        return new WebActivityReloadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.reloadPage((Void) o);
    }
}
