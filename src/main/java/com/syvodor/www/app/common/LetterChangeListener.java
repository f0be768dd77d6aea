/*
 * Scrolls the city list when the side bar's touched letter changes. It asks the adapter for the
 * first position in that letter's section and scrolls there if one exists.
 */
package com.syvodor.www.app.common;

import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.widget.SideBar;

class LetterChangeListener implements SideBar.OnTouchingLetterChangedListener {
  final LocationActivity activity;

  LetterChangeListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public void onTouchingLetterChanged(String s) {
    int offset = DensityUtil.dp2px(activity, 40);
    //该字母首次出现的位置
    int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
    // -1 means no city starts with the letter, so the list stays where it is.
    if (position != -1) {
      // The offset is negated, so the item's top sits 40dp above the list's top edge rather than
      // below it.
      activity.linearLayoutManager.scrollToPositionWithOffset(position, -offset);
    }
  }
}
