// Stand-in for the Alibaba auth library that ships with the Baichuan trade SDK (not served by any public registry): only the members the app calls.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
