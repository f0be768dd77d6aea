/*
 * Adapts an RxJava click stream to BaseListActivity.onEmptyViewClick. Each emitted item is cast to
 * Void and passed straight on.
 */
package com.syvodor.www.app.base;

final class ListActivityEmptyClickAction implements rx.functions.Action1 {

    private final BaseListActivity activity;

    private ListActivityEmptyClickAction(BaseListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BaseListActivity activity) {
        return new ListActivityEmptyClickAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onEmptyViewClick((Void) o);
    }
}
