/*
 * Declares the server's endpoints as Retrofit calls that each return an Rx Observable, so a
 * request is only sent once the Observable is subscribed. All of them are POSTs with a JSON body
 * except uploadImage, which is a multipart form with its own Cookie header. Most results come
 * wrapped in HttpObj or HttpObjs, whose type argument is the payload, and a few endpoints are
 * parsed straight into their own bean. The paths are relative and are resolved against the base
 * address set in ApiClient.
 */
package com.syvodor.www.app.http;

import com.syvodor.www.app.bean.ActivityBaseInfo;
import com.syvodor.www.app.bean.ActivityCategory;
import com.syvodor.www.app.bean.ActivityProduct;
import com.syvodor.www.app.bean.Address;
import com.syvodor.www.app.bean.BrandActivities;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.HomeConfig;
import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.bean.HotCity;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.HttpObjs;
import com.syvodor.www.app.bean.QiNiuConfig;
import com.syvodor.www.app.bean.SecKill;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.bean.UpdateVersion;
import com.syvodor.www.app.bean.UploadTaskFile;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.bean.UserMoney;
import com.syvodor.www.app.bean.WechatStatus;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * The app's own server. Every body is the JSON made by ApiClient.wrapParams.
 */
public interface ApiService {

    /**
     * Raw HttpObj with no payload type, so only the envelope is read.
     */
    @POST("api/sms/send")
    Observable<HttpObj> sendVerifyCode(@Body RequestBody body);

    /**
     * The payload is a single Boolean.
     */
    @POST("api/account/exists")
    Observable<HttpObj<Boolean>> checkAccountExists(@Body RequestBody body);

    /**
     * Returns the same SignInfo payload type as register.
     */
    @POST("api/user/login")
    Observable<HttpObj<SignInfo>> login(@Body RequestBody body);

    @POST("api/user/register")
    Observable<HttpObj<SignInfo>> register(@Body RequestBody body);

    @POST("api/user/info")
    Observable<HttpObj<UserInfo>> getUserInfo(@Body RequestBody body);

    @POST("api/user/update")
    Observable<HttpObj> updateUserInfo(@Body RequestBody body);

    @POST("api/user/firstLogin")
    Observable<HttpObj> firstLogin(@Body RequestBody body);

    @POST("api/user/firstLoginInfo")
    Observable<HttpObj<WechatStatus>> getFirstLoginInfo(@Body RequestBody body);

    /**
     * The payload is a list, not a single object.
     */
    @POST("api/user/money")
    Observable<HttpObj<List<UserMoney>>> getUserMoney(@Body RequestBody body);

    @POST("api/wechat/status")
    Observable<HttpObj<WechatStatus>> queryUserInfo(@Body RequestBody body);

    @POST("api/wechat/bindStatus")
    Observable<HttpObj<WechatStatus>> queryBindStatus(@Body RequestBody body);

    @POST("api/wechat/bind")
    Observable<HttpObj> bindWechat(@Body RequestBody body);

    @POST("api/wechat/bindOpenId")
    Observable<HttpObj> bindOpenId(@Body RequestBody body);

    /**
     * Wrapped in HttpObjs rather than HttpObj, so callers read the list through that type.
     */
    @POST("api/address/list")
    Observable<HttpObjs<List<Address>>> queryAddressList(@Body RequestBody body);

    /**
     * Not wrapped: the response body is parsed straight into QiNiuConfig.
     */
    @POST("api/upload/config")
    Observable<QiNiuConfig> getQiNiuConfig(@Body RequestBody body);

    /**
     * Each map entry becomes one multipart part named by its key. The Cookie header is set from
     * the Cookie object's string form, which the caller must build.
     */
    @Multipart
    @POST("api/upload/image")
    Observable<UploadTaskFile> uploadImage(@PartMap Map<String, RequestBody> parts, @Header("Cookie") Cookie cookie);

    @POST("api/proposal/add")
    Observable<HttpObj> addProposal(@Body RequestBody body);

    /**
     * Not wrapped, like getQiNiuConfig.
     */
    @POST("api/config/version")
    Observable<UpdateVersion> getUpdateVersion(@Body RequestBody body);

    /**
     * Not wrapped, like getQiNiuConfig.
     */
    @POST("api/city/hot")
    Observable<HotCity> getHotCities(@Body RequestBody body);

    @POST("api/home/config")
    Observable<HttpObj<HomeConfig>> queryHomeConfig(@Body RequestBody body);

    /**
     * Holds the same item type as getSeckillList but in the HttpObj wrapper, so callers cannot use
     * the two results interchangeably.
     */
    @POST("api/home/seckills")
    Observable<HttpObj<List<HomeSeckill>>> querySeckillList(@Body RequestBody body);

    @POST("api/home/brands")
    Observable<HttpObjs<List<BrandActivities>>> queryBrandActivities(@Body RequestBody body);

    @POST("api/seckill/current")
    Observable<HttpObjs<List<HomeSeckill>>> getSeckillList(@Body RequestBody body);

    @POST("api/seckill/next")
    Observable<HttpObjs<List<HomeSeckill>>> getNextSeckillList(@Body RequestBody body);

    @POST("api/activity/info")
    Observable<HttpObj<ActivityBaseInfo>> getActivityBaseInfo(@Body RequestBody body);

    /**
     * The payload is one ActivityCategory object, not a list.
     */
    @POST("api/activity/categories")
    Observable<HttpObj<ActivityCategory>> getActivityCategory(@Body RequestBody body);

    @POST("api/activity/seckills")
    Observable<HttpObj<List<SecKill>>> getSecKills(@Body RequestBody body);

    @POST("api/activity/coupons")
    Observable<HttpObj<List<Coupons>>> getCoupons(@Body RequestBody body);

    @POST("api/activity/products")
    Observable<HttpObjs<List<ActivityProduct>>> queryActivityProducts(@Body RequestBody body);
}
