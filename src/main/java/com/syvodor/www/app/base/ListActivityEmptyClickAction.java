package com.syvodor.www.app.base;

final class ListActivityEmptyClickAction implements rx.c.c {

    private final BaseListActivity activity;

    private ListActivityEmptyClickAction(BaseListActivity activity) {
        this.activity = activity;
    }

    public static rx.c.c create(BaseListActivity activity) {
        return new ListActivityEmptyClickAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onEmptyViewClick((Void) o);
    }
}
