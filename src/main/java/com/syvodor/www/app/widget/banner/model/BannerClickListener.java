/*
 * Callback for a banner tap, given the page position and that page's item.
 */
package com.syvodor.www.app.widget.banner.model;

public interface BannerClickListener {
    void onBannerClicked(int position, BannerItem item);
}
