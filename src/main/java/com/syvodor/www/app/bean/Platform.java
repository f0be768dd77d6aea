/*
 * Parcelable pair of a logo URL and a name, with getters but no setters.
 */
package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Platform implements Parcelable {
    private String platformLogoUrl;
    private String platformName;

    public String getPlatformLogoUrl() {
        return platformLogoUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Platform(Parcel) reads the logo URL and then the name, so swapping these writes would
        // swap the fields.
        dest.writeString(this.platformLogoUrl);
        dest.writeString(this.platformName);
    }

    public Platform() {
    }

    protected Platform(Parcel in) {
        this.platformLogoUrl = in.readString();
        this.platformName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR, and newArray returns an array of the given size
     * filled with nulls.
     */
    public static final Creator<Platform> CREATOR = new Creator<Platform>() {
        @Override
        public Platform createFromParcel(Parcel source) {
            return new Platform(source);
        }

        @Override
        public Platform[] newArray(int size) {
            return new Platform[size];
        }
    };
}
