// A stand-in for Umeng Push's registration callback (see PushAgent for why).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
