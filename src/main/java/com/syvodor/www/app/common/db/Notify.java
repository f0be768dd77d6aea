/*
 * A mutable notification record: a nullable database id, message id, display type, text, title,
 * extra, a long date, a read flag and a user id. NotifyDao maps it to the NOTIFY table. It can
 * also be written to an Android Parcel and rebuilt from one through NotifyCreator. The Parcel
 * constructor must read the fields in exactly the order that writeToParcel writes them.
 */
package com.syvodor.www.app.common.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification message stored in the NOTIFY table.
 */
public class Notify implements Parcelable{

    /**
     * A boxed Long, so null means the record has no row yet. NotifyDao.hasKey tests this, and an
     * insert fills it with the new row id.
     */
    private Long id;
    private String msgId;
    private String displayType;
    private String text;
    private String title;
    private String extra;
    private String userId;
    /**
     * Stored as a NOT NULL integer column; NotifyManager.loadPage sorts by it descending, so
     * larger values come first.
     */
    private long date;
    /**
     * Written as a byte in parcels and as 0 or 1 in the database; when read back, any nonzero
     * value means true.
     */
    private boolean read;

    /**
     * Full constructor used by NotifyDao.readEntity. Its parameters place date and read before
     * userId, which differs from the field order.
     */
    public Notify(Long id, String msgId, String displayType, String text,
            String title, String extra, long date, boolean read, String userId) {
        this.id = id;
        this.msgId = msgId;
        this.displayType = displayType;
        this.text = text;
        this.title = title;
        this.extra = extra;
        this.date = date;
        this.read = read;
        this.userId = userId;
    }

    /**
     * Leaves id and userId null, so an insert gets an id assigned by the database.
     */
    public Notify(String msgId, String displayType, String text, String title,
            String extra, long date, boolean read) {
        this.msgId = msgId;
        this.displayType = displayType;
        this.text = text;
        this.title = title;
        this.extra = extra;
        this.date = date;
        this.read = read;
    }

    /**
     * Leaves id null, so NotifyDao assigns the new row id after insert through
     * updateKeyAfterInsert.
     */
    public Notify(String msgId, String displayType, String text, String title,
                  String extra, long date, boolean read, String userId) {
        this.msgId = msgId;
        this.displayType = displayType;
        this.text = text;
        this.title = title;
        this.extra = extra;
        this.date = date;
        this.read = read;
        this.userId = userId;
    }

    public Notify() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id so that a null id survives the parcel; the
        // constructor below reads it back with readValue.
        dest.writeValue(this.id);
        dest.writeString(this.msgId);
        dest.writeString(this.displayType);
        dest.writeString(this.text);
        dest.writeString(this.title);
        dest.writeString(this.extra);
        dest.writeLong(this.date);
        // The boolean becomes one byte, 1 or 0, because there is no direct boolean write here.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Swapping, for example, the text and
     * title reads would silently swap those two values.
     */
    protected Notify(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.msgId = in.readString();
        this.displayType = in.readString();
        this.text = in.readString();
        this.title = in.readString();
        this.extra = in.readString();
        this.date = in.readLong();
        this.read = in.readByte() != 0;
        this.userId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Notify instances from a Parcel.
     */
    public static final Parcelable.Creator<Notify> CREATOR = new NotifyCreator();

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDisplayType() {
        return this.displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
