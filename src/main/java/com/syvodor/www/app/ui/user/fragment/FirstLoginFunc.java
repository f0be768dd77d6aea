/*
 * Turns a WeChat status response into a follow-up first-login request inside an Rx chain. When the
 * response has a value, it builds a parameter map holding the stored userId and an extInfo flag,
 * wraps it through ApiClient, and returns that request's observable. Otherwise it returns an empty
 * observable.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.WechatStatus;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class FirstLoginFunc implements Func1 {

    final UserFragment userFragment;
    final ApiClient httpApi;

    FirstLoginFunc(UserFragment userFragment, ApiClient httpApi) {
        this.userFragment = userFragment;
        this.httpApi = httpApi;
    }

    @Override
    public Object call(Object res) {
        return buildFirstLoginRequest((HttpObj) res);
    }

    public Observable<HttpObj> buildFirstLoginRequest(HttpObj<WechatStatus> res) {
        // The empty observable completes without emitting, so downstream gets no onNext when the
        // status value is null.
        Observable<HttpObj> request = Observable.empty();
        if (res.getValue() != null) {
            Map<String, Object> extInfo = new HashMap<>();
            extInfo.put("isH5FirstLogin", true);
            Map<String, Object> firstLoginParams = new HashMap<>();
            // A missing userId is sent as an empty string, which is PrefUtil's default.
            firstLoginParams.put("userId", PrefUtil.getString("userId"));
            firstLoginParams.put("extInfo", extInfo);

            request = httpApi.getApiService().firstLogin(httpApi.wrapParams(firstLoginParams));
        }
        return request;
    }
}
