/*
 * A stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served); only the
 * setters the app calls. The stand-in always gives one fix per start() and reads only whether an
 * address is needed; the other settings are accepted and have no effect here.
 */
package com.baidu.location;

public class LocationClientOption {
    /**
     * The SDK's LocationMode also has Battery_Saving and Device_Sensors; this stub only declares
     * Hight_Accuracy.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }
}
