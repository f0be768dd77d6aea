/*
 * Passes throttled taps on the task row, cast to Void, to UserFragment.onTaskClick, which opens
 * the task page with key_open_url set.
 */
package com.syvodor.www.app.ui.user.fragment;

final class TaskClickConsumer implements rx.functions.Action1 {
  private final UserFragment fragment;

  private TaskClickConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(UserFragment fragment) {
    return new TaskClickConsumer(fragment);
  }

  @Override
  public void call(Object click) {
    fragment.onTaskClick((Void) click);
  }
}
