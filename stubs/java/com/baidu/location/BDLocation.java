/*
 * A stand-in for the Baidu location SDK's BDLocation (the SDK is not served): one fix as the
 * stand-in LocationClient builds it from the platform's location and geocoder. Coordinates are the
 * platform's own; no bd09ll conversion is done.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String city;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
