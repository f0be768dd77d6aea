/*
 * Rx mapping step that turns a NotifyManager into its unread notification count as a Long, the
 * type NewsCountAction expects.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.common.db.NotifyManager;

import rx.functions.Func1;

class UnreadCountFunc implements Func1 {

    final UserFragment userFragment;

    UnreadCountFunc(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public Object call(Object notifyManager) {
        return toUnreadCount((NotifyManager) notifyManager);
    }

    public Long toUnreadCount(NotifyManager notifyManager) {
        return notifyManager.countUnread();
    }
}
