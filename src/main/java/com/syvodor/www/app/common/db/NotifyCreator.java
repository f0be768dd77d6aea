/*
 * Rebuilds Notify objects through Notify's protected Parcel constructor and allocates Notify
 * arrays.
 */
package com.syvodor.www.app.common.db;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyCreator implements Parcelable.Creator<Notify> {
  @Override public Notify createFromParcel(Parcel source) {
    return new Notify(source);
  }

  @Override public Notify[] newArray(int size) {
    return new Notify[size];
  }
}
