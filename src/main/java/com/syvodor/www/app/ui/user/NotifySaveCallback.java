/*
 * Persists the captured Notify through the application's notify DAO when an Rx stream emits; the
 * emitted value is not read, so the same record is saved on each emission.
 */
package com.syvodor.www.app.ui.user;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.common.db.Notify;

import rx.functions.Action1;

final class NotifySaveCallback implements Action1 {
    private final Notify notify;

    private NotifySaveCallback(Notify notify) {
        this.notify = notify;
    }

    public static Action1 create(Notify notify) {
        return new NotifySaveCallback(notify);
    }

    @Override
    public void call(Object value) {
        FLHApplication.getInstance().getNotifyDao().save(this.notify);
    }
}
