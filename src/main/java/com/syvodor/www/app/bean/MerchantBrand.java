package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantBrand implements Parcelable {
    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantName);
    }

    protected MerchantBrand(Parcel in) {
        this.merchantName = in.readString();
    }

    public static final Creator<MerchantBrand> CREATOR = new Creator<MerchantBrand>() {
        @Override
        public MerchantBrand createFromParcel(Parcel source) {
            return new MerchantBrand(source);
        }

        @Override
        public MerchantBrand[] newArray(int size) {
            return new MerchantBrand[size];
        }
    };
}
