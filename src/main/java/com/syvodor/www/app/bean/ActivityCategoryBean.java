package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product category of an activity; the "全部" tab is built locally with no id.
 */
public class ActivityCategoryBean implements Parcelable {
    private long id;
    private String categoryName;

    public ActivityCategoryBean(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.categoryName);
    }

    protected ActivityCategoryBean(Parcel in) {
        this.id = in.readLong();
        this.categoryName = in.readString();
    }

    public static final Creator<ActivityCategoryBean> CREATOR = new Creator<ActivityCategoryBean>() {
        @Override
        public ActivityCategoryBean createFromParcel(Parcel source) {
            return new ActivityCategoryBean(source);
        }

        @Override
        public ActivityCategoryBean[] newArray(int size) {
            return new ActivityCategoryBean[size];
        }
    };
}
