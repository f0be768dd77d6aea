package com.syvodor.www.app.widget.banner;

import android.database.DataSetObserver;

class IndicatorDataObserver extends DataSetObserver {
    final CircleIndicator indicator;

    IndicatorDataObserver(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (indicator.viewPager == null) {
            return;
        }
        int newCount = indicator.viewPager.getAdapter().getCount();
        int currentCount = indicator.getChildCount();
        // The dots are rebuilt only when the adapter's count differs from the dot count. The current
        // item stays selected if the old selection is below the new count; otherwise the selection
        // is cleared to -1.
        if (newCount == currentCount) {
            return;
        } else if (indicator.lastPosition < newCount) {
            indicator.lastPosition = indicator.viewPager.getCurrentItem();
        } else {
            indicator.lastPosition = -1;
        }
        indicator.createIndicators();
    }
}
