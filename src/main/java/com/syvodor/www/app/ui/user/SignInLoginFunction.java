/*
 * Turns the server's reply to the SMS step into the next request: a login when the reply's Boolean
 * value is true, a registration when it is false, or an error stream carrying errmsg when errcode
 * is nonzero. The Boolean is also stored on the activity as codeSent, which SignInSubscriber later
 * reads to choose where to go after sign-in.
 */
package com.syvodor.www.app.ui.user;

import android.text.TextUtils;

import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.http.ApiClient;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

class SignInLoginFunction implements Func1 {
    final SignInActivity activity;
    final String loginId;
    final String vcode;
    final ApiClient api;

    SignInLoginFunction(SignInActivity activity, String loginId, String vcode, ApiClient api) {
        this.activity = activity;
        this.loginId = loginId;
        this.vcode = vcode;
        this.api = api;
    }

    @Override
    public Object call(Object o) {
        return this.buildLoginRequest((HttpObj) o);
    }

    public Observable<HttpObj<SignInfo>> buildLoginRequest(HttpObj<Boolean> response) {
        Observable<HttpObj<SignInfo>> loginRequest;
        if (response.getErrcode() == 0) {
            // Recorded before either request is built, so the subscriber sees the same value that
            // chose between login and register.
            this.activity.codeSent = response.getValue();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("loginId", loginId);
            params.put("vcode", vcode);
            params.put("registerType", "MOBILE_QUICK");
            params.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
            if (response.getValue()) {
                loginRequest = api.getApiService().login(api.wrapParams(params));
            } else {
                // Example: errcode 0, value false and an empty registerSource send
                // registerSource=MOBILE_QUICK with the register call.
                if (!TextUtils.isEmpty(this.activity.registerSource)) {
                    params.put("registerSource", activity.registerSource);
                } else {
                    params.put("registerSource", "MOBILE_QUICK");
                }
                loginRequest = api.getApiService().register(api.wrapParams(params));
            }
        } else {
            loginRequest = Observable.error(new Throwable(response.getErrmsg()));
        }
        return loginRequest;
    }
}
