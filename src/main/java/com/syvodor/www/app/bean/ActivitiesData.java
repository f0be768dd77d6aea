/*
 * Parcelable holder for one activity's summary: background image URL, name, id, start and end
 * times and a today-new flag. There are no setters, so in the shown code the parcel constructor is
 * the only way to fill the fields.
 */
package com.syvodor.www.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitiesData  implements Parcelable {
    private String activityBackgroundUrl;
    private String activityName;
    private long id;
    private long activityStartTime;
    private long activityEndTime;
    private int isTodayNew;

    public String getActivityBackgroundUrl() {
        return activityBackgroundUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public long getId() {
        return id;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public int getIsTodayNew() {
        return isTodayNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: two strings, the two times, the int flag, then id
        // last, even though id is declared third.
        dest.writeString(this.activityBackgroundUrl);
        dest.writeString(this.activityName);
        dest.writeLong(this.activityStartTime);
        dest.writeLong(this.activityEndTime);
        dest.writeInt(this.isTodayNew);
        dest.writeLong(this.id);
    }

    public ActivitiesData() {
    }

    protected ActivitiesData(Parcel in) {
        // Reads mirror writeToParcel field for field. Reordering either side would misassign
        // values; for example, id would receive a time.
        this.activityBackgroundUrl = in.readString();
        this.activityName = in.readString();
        this.activityStartTime = in.readLong();
        this.activityEndTime = in.readLong();
        this.isTodayNew = in.readInt();
        this.id = in.readLong();
    }

    public static final Creator<ActivitiesData> CREATOR = new Creator<ActivitiesData>() {
        @Override
        public ActivitiesData createFromParcel(Parcel source) {
            return new ActivitiesData(source);
        }

        @Override
        public ActivitiesData[] newArray(int size) {
            return new ActivitiesData[size];
        }
    };
}
