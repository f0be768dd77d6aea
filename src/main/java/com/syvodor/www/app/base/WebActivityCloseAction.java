/*
 * Hands each RxJava click on the close icon, cast to Void, to BaseWebActivity.onCloseClick, which
 * finishes the activity.
 */
package com.syvodor.www.app.base;

final class WebActivityCloseAction implements rx.functions.Action1 {

    private final BaseWebActivity activity;

    private WebActivityCloseAction(BaseWebActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BaseWebActivity activity) {
        return new WebActivityCloseAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCloseClick((Void) o);
    }
}
