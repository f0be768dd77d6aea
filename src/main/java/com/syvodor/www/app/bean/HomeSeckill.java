/*
 * Read-only container for one seckill entry: site data, one SecKill product, platform data and a
 * coupon list. There are no setters or initializers, so every field is null unless filled by other
 * means.
 */
package com.syvodor.www.app.bean;

import java.util.List;

public class HomeSeckill {
    private SiteData siteData;
    private SecKill activityProductData;
    private ActivityPlatformData activityPlatformData;
    private List<Coupons> activityCouponsDatas;

    public List<Coupons> getActivityCouponsDatas() {
        return activityCouponsDatas;
    }

    public SecKill getActivityProductData() {
        return activityProductData;
    }

    public ActivityPlatformData getActivityPlatformData() {
        return activityPlatformData;
    }

    public SiteData getSiteData() {
        return siteData;
    }
}
