/*
 * Groups seckill items, coupons, base activity info and categories for one business view. All four
 * are set only by the constructor and returned as given, so callers share the same list instances
 * that were passed in.
 */
package com.syvodor.www.app.bean;

import java.util.List;

public class BusinessGoods {

    private List<SecKill> secKills;
    private List<Coupons> couponses;
    private ActivityBaseInfo activityBaseInfo;
    private ActivityCategory activityCategory;

    public BusinessGoods(List<SecKill> secKills, List<Coupons> couponses, ActivityBaseInfo activityBaseInfo, ActivityCategory activityCategory){
        this.secKills = secKills;
        this.couponses = couponses;
        this.activityBaseInfo = activityBaseInfo;
        this.activityCategory = activityCategory;
    }

    public List<SecKill> getSecKills() {
        return secKills;
    }

    public List<Coupons> getCouponses() {
        return couponses;
    }

    public ActivityBaseInfo getActivityBaseInfo() {
        return activityBaseInfo;
    }

    public ActivityCategory getActivityCategory() {
        return activityCategory;
    }
}
