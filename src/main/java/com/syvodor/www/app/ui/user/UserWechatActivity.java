/*
 * Shows the user's WeChat profile. When the "isBind" extra is false or missing, it asks the share
 * SDK for WeChat platform info, and UserWechatAuthListener handles the answer. When the extra is
 * true, it shows the values cached under the wx* preference keys. updateWechatInfo sends a WeChat
 * info map to the server under extInfo, and the static onWechatResult and onWechatError only log
 * the outcome. onActivityResult forwards every result to the share SDK. The confirm button just
 * closes the screen.
 */
package com.syvodor.www.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.util.StatusBarUtil;
import com.syvodor.www.app.widget.CircleImageView;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserWechatActivity extends BaseActivity {

    @BindView(R.id.wechat_head)
    CircleImageView wechatHead;
    @BindView(R.id.wechat_name)
    TextView wechatName;
    @BindView(R.id.wechat_name_sub)
    TextView wechatNameSub;
    @BindView(R.id.wechat_sex)
    TextView wechatSex;
    @BindView(R.id.wechat_address)
    TextView wechatAddress;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    
    /**
     * Set in initData before startWechatAuth uses it.
     */
    private UMShareAPI shareApi = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wechat_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //toolbar导航图标
        if (getSupportActionBar() != null) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        //去掉分割线
        setSplitLineVisibility(View.GONE);
        //toolbarTitle
        setTitleText(getString(R.string.title_my_wechat));
        setTitleColor(ContextCompat.getColor(this, R.color.font_white));


        toolbar.setBackgroundResource(R.color.red);

        shareApi = UMShareAPI.get(this);

        // A missing extra defaults to false, so the screen then starts authorization.
        if (!getIntent().getBooleanExtra("isBind", false)) {
            startWechatAuth();
        } else {
            String nickName = PrefUtil.getString("wxNickName");
            String headUrl = PrefUtil.getString("wxHeadUrl");
            String gender = PrefUtil.getString("wxGender");
            String province = PrefUtil.getString("wxProvince");
            String city = PrefUtil.getString("wxCity");
            String country = PrefUtil.getString("wxCountry");
            // Nothing is shown when no nickname is cached, so the views keep their layout
            // defaults.
            if (!TextUtils.isEmpty(nickName)) {
                showWechatInfo(nickName, headUrl, gender, province, city, country);
            }
        }
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.red), 0.0F);
    }

    @Override
    protected void initListeners() {
        RxView.clicks(btnConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onConfirmClick(aVoid);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK receive results from screens it started.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    void onConfirmClick(Void v) {
        finish();
    }

    private void startWechatAuth() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        shareApi.getPlatformInfo(this, platform, authListener);
    }

    /**
     * Initialized at construction, before initData calls startWechatAuth.
     */
    private UMAuthListener authListener = new UserWechatAuthListener(this);

    void updateWechatInfo(Map<String, String> wechatInfo) {
        // The body shape is {"userId": ..., "extInfo": {"WechatInfo": {...}}}.
        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("WechatInfo", wechatInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefUtil.getString("userId"));
        params.put("extInfo", extInfo);
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().updateUserInfo(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())   //绑定在主线程上
                .subscribe(UserWechatInfoAction.getInstance(), UserWechatErrorAction.getInstance());
    }

    /**
     * Only logs: errcode 0 means success, and any other code logs the server's errmsg. The UI is
     * not changed.
     */
    static void onWechatResult(HttpObj obj) {
                        if (obj.getErrcode() == 0) {
                            LogUtil.log("TAG", "修改个人信息成功");
                        } else {
                            LogUtil.log("TAG", obj.getErrmsg());
                        }
    }

    static void onWechatError(Throwable e) {
                        LogUtil.log("TAG", e.getMessage());
    }

    final void showWechatInfo(String nickNameCode, String headUrl, String sex, String province, String city, String country) {
        Picasso.with(wechatHead.getContext()).load(headUrl).placeholder(R.drawable.ic_defaute_header).error(R.drawable.ic_defaute_header).into(wechatHead);
        try {
            // The cached nickname is stored URL-safe Base64 encoded, and its decoded bytes are
            // read as UTF-8.
            String nickName = new String(Base64.decode(nickNameCode, Base64.URL_SAFE), "utf-8");
            wechatName.setText(nickName);
            wechatNameSub.setText(nickName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // "Unknown" is shown only when all three parts are empty. Otherwise the parts are joined
        // with no separator; for example, country "A", province "" and city "C" give "AC".
        if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            wechatAddress.setText("未知");
        } else {
            String address = country+province+city;
            wechatAddress.setText(address);
        }

        // "1" maps to man, "0" to woman, and any other value to unknown.
        switch (sex) {
            case "1":
                wechatSex.setText(R.string.gender_man);
                break;
            case "0":
                wechatSex.setText(R.string.gender_woman);
                break;
            default:
                wechatSex.setText("未知");
                break;
        }
    }
}
