package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product shown in a brand activity. The price is text here, unlike ActivityProduct and SecKill.
 */
public class Goods implements Parcelable {
    private String merchantProductName;
    private String merchantProductAliasName;
    private String merchantProductPicUrl;
    private String merchantProductPrice;

    public String getMerchantProductName() {
        return merchantProductName;
    }

    public String getMerchantProductAliasName() {
        return merchantProductAliasName;
    }

    public String getMerchantProductPicUrl() {
        return merchantProductPicUrl;
    }

    public String getMerchantProductPrice() {
        return merchantProductPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantProductName);
        dest.writeString(this.merchantProductAliasName);
        dest.writeString(this.merchantProductPicUrl);
        dest.writeString(this.merchantProductPrice);
    }

    protected Goods(Parcel in) {
        this.merchantProductName = in.readString();
        this.merchantProductAliasName = in.readString();
        this.merchantProductPicUrl = in.readString();
        this.merchantProductPrice = in.readString();
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
