package com.syvodor.www.app.base;

final class WebActivityReloadAction implements rx.c.c {

    private final BaseWebActivity activity;

    private WebActivityReloadAction(BaseWebActivity activity) {
        this.activity = activity;
    }

    public static rx.c.c create(BaseWebActivity activity) {
        return new WebActivityReloadAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.reloadPage((Void) o);
    }
}
