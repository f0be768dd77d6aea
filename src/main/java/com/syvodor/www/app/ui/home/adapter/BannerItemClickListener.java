/*
 * Forwards a click on a banner view to the click listener stored on the banner item, passing the
 * item and the row position fixed when the listener was built.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.view.View;

import com.syvodor.www.app.widget.banner.model.BannerItem;

class BannerItemClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final BannerItem item;
    final int position;

    BannerItemClickListener(BannerAdapter adapter, BannerItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.onItemClickListener.onBannerClicked(position, item);
    }
}
