/*
 * Parcelable coupon record with an id, discount type, face and full values, an address URL, a name
 * and a unit. It is built either from three int values or by unparceling, and setters can change
 * any field afterwards.
 */
package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupons implements Parcelable {

    private long id;
    private int discountType;
    /**
     * Face and full values are doubles. The int constructor widens them, so 5 becomes 5.0 and no
     * fraction can be passed that way.
     */
    private double faceValue;
    private double fullValue;
    private String couponsAddressUrl;
    private String couponsName;
    private String unit;

    public int getDiscountType() {
        return discountType;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public double getFullValue() {
        return fullValue;
    }

    public long getId() {
        return id;
    }

    public String getCouponsAddressUrl() {
        return couponsAddressUrl;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Sets only the three numeric fields; id stays 0 and the three strings stay null until their
     * setters run.
     */
    public Coupons(int discountType, int faceValue, int fullValue) {
        this.discountType = discountType;
        this.faceValue = faceValue;
        this.fullValue = fullValue;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public void setFullValue(double fullValue) {
        this.fullValue = fullValue;
    }

    public void setCouponsAddressUrl(String couponsAddressUrl) {
        this.couponsAddressUrl = couponsAddressUrl;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: long, int, two doubles, then three strings. The
        // parcel constructor reads the same sequence, so a new field must be added at the same
        // point in both.
        dest.writeLong(this.id);
        dest.writeInt(this.discountType);
        dest.writeDouble(this.faceValue);
        dest.writeDouble(this.fullValue);
        dest.writeString(this.couponsAddressUrl);
        dest.writeString(this.couponsName);
        dest.writeString(this.unit);
    }

    protected Coupons(Parcel in) {
        this.id = in.readLong();
        this.discountType = in.readInt();
        this.faceValue = in.readDouble();
        this.fullValue = in.readDouble();
        // Null strings survive the round trip, because writeString and readString both carry null.
        this.couponsAddressUrl = in.readString();
        this.couponsName = in.readString();
        this.unit = in.readString();
    }

    public static final Parcelable.Creator<Coupons> CREATOR = new Parcelable.Creator<Coupons>() {
        @Override
        public Coupons createFromParcel(Parcel source) {
            return new Coupons(source);
        }

        @Override
        public Coupons[] newArray(int size) {
            return new Coupons[size];
        }
    };
}
