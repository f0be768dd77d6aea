/*
 * Bridges RxJava click events to BaseListActivity.onFooterReloadClick. Each emitted item is cast
 * to Void, which is what the click stream carries.
 */
package com.syvodor.www.app.base;

final class ListActivityFooterReloadAction implements rx.functions.Action1 {

    private final BaseListActivity activity;

    private ListActivityFooterReloadAction(BaseListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BaseListActivity activity) {
        return new ListActivityFooterReloadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onFooterReloadClick((Void) o);
    }
}
