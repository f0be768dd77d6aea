/*
 * Parcelable bundle for one brand activity: its summary, merchant, platform, product list and
 * coupon list. The three objects are written through their own Parcelable code and the lists
 * through writeList, so list elements must be types that Parcel.writeValue supports.
 */
package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BrandActivities implements Parcelable {

    private ActivitiesData activityData;
    private MerchantBrand activityMerchantData;
    private Platform activityPlatformData;
    private List<Goods> activityProductDatas;
    private List<Coupons> activityCouponsDatas;

    public ActivitiesData getActivityData() {
        return activityData;
    }

    public MerchantBrand getActivityMerchantData() {
        return activityMerchantData;
    }

    public List<Goods> getActivityProductDatas() {
        return activityProductDatas;
    }

    public List<Coupons> getActivityCouponsDatas() {
        return activityCouponsDatas;
    }

    public Platform getActivityPlatformData() {
        return activityPlatformData;
    }

    public BrandActivities() {

    }

    /**
     * Leaves activityPlatformData null; in the shown code only the parcel constructor sets it.
     */
    public BrandActivities(ActivitiesData activityData, MerchantBrand activityMerchantData, List<Goods> activityProductDatas, List<Coupons> activityCouponsDatas) {
        this.activityData = activityData;
        this.activityMerchantData = activityMerchantData;
        this.activityProductDatas = activityProductDatas;
        this.activityCouponsDatas = activityCouponsDatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class before its data, so a null nested object is
        // also written and comes back as null.
        dest.writeParcelable(this.activityData, flags);
        dest.writeParcelable(this.activityMerchantData, flags);
        dest.writeParcelable(this.activityPlatformData, flags);
        // The lists go after the three objects, and the parcel constructor must read them in this
        // same order.
        dest.writeList(this.activityProductDatas);
        dest.writeList(this.activityCouponsDatas);
    }

    protected BrandActivities(Parcel in) {
        this.activityData = in.readParcelable(ActivitiesData.class.getClassLoader());
        this.activityMerchantData = in.readParcelable(MerchantBrand.class.getClassLoader());
        this.activityPlatformData = in.readParcelable(Platform.class.getClassLoader());
        // Each list is recreated as an ArrayList before readList fills it, so a list written as
        // null comes back empty rather than null.
        this.activityProductDatas = new ArrayList<Goods>();
        in.readList(this.activityProductDatas, Goods.class.getClassLoader());
        this.activityCouponsDatas = new ArrayList<Coupons>();
        in.readList(this.activityCouponsDatas, Coupons.class.getClassLoader());
    }

    public static final Parcelable.Creator<BrandActivities> CREATOR = new Parcelable.Creator<BrandActivities>() {
        @Override
        public BrandActivities createFromParcel(Parcel source) {
            return new BrandActivities(source);
        }

        @Override
        public BrandActivities[] newArray(int size) {
            return new BrandActivities[size];
        }
    };
}
