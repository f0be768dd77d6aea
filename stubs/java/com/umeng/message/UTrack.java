// A stand-in for Umeng Push's UTrack callback type (see PushAgent for why).
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
