package com.syvodor.www.app.base;

final class WebActivityCloseAction implements rx.c.c {

    private final BaseWebActivity activity;

    private WebActivityCloseAction(BaseWebActivity activity) {
        this.activity = activity;
    }

    public static rx.c.c create(BaseWebActivity activity) {
        return new WebActivityCloseAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCloseClick((Void) o);
    }
}
