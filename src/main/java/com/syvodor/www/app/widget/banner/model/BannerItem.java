/*
 * Plain data holder with three public, mutable fields set by the constructor; none are checked, so
 * any may be null when read.
 */
package com.syvodor.www.app.widget.banner.model;

/**
 * One banner page: the image, the link it opens and who hears the tap.
 */
public class BannerItem {
    public String skipUrl;
    public String imageUrl;
    public BannerClickListener onItemClickListener;

    public BannerItem(String skipUrl, String imageUrl, BannerClickListener onItemClickListener) {
        this.skipUrl = skipUrl;
        this.imageUrl = imageUrl;
        this.onItemClickListener = onItemClickListener;
    }
}
