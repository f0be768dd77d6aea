/*
 * Writes an unread-message count into the fragment's newsCount text view. A nonzero count shows as
 * its digits, and zero clears the text so no number shows.
 */
package com.syvodor.www.app.ui.user.fragment;

import rx.functions.Action1;

class NewsCountAction implements Action1 {

    final UserFragment userFragment;

    NewsCountAction(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public void call(Object o) {
        updateNewsCount((Long) o);
    }

    public void updateNewsCount(Long unreadCount) {
        if (unreadCount != 0) {
            userFragment.newsCount.setText(unreadCount + "");
        } else {
            userFragment.newsCount.setText("");
        }
    }
}
