/*
 * A stand-in for the Baidu location SDK's BDLocationListener (the SDK is not served and needs a
 * device and a Baidu key); only the member the app calls.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
