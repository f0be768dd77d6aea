package com.syvodor.www.app.widget.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class LoopHandler extends Handler {
    final LoopViewPager pager;

    LoopHandler(LoopViewPager pager, Looper looper) {
        super(looper);
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e(LoopViewPager.TAG, "mHandler.handleMessage(" + msg + ") mIsLoopPicture=" + pager.loopPicture + ", isSelected=" + pager.isSelected());
        // Each message moves to the item after getCurrentItem(). Nothing happens when looping is
        // off or the wrapper's count is not positive.
        if (pager.loopPicture && pager.adapterWrapper.getCount() > 0) {
            int nextItem = pager.getCurrentItem() + 1;
            pager.setCurrentItem(nextItem);
        }
    }
}
