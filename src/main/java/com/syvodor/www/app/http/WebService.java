/*
 * Retrofit interface for the web side; the caller passes the whole Cookie header, such as the one
 * ApiClient.buildAuthCookie builds.
 */
package com.syvodor.www.app.http;

import com.syvodor.www.app.bean.UserCount;

import retrofit2.http.GET;
import retrofit2.http.Header;
import rx.Observable;

/**
 * Calls to the web app's side, which signs users in by the FLH_AUTH_TOKEN cookie.
 */
public interface WebService {

    @GET("web/user/count")
    Observable<UserCount> getUserCount(@Header("Cookie") String cookie);
}
