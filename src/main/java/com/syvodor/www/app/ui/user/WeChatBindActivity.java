/*
 * Screen that links the signed-in user to a WeChat account. initData sets up the title, the
 * coloured hint and the account code, gets the UMShareAPI and queries the bind status. The bind
 * button starts WeChat OAuth, and the copy button copies the account code and opens WeChat.
 * fetchPlatformInfo, bindWeChat and sendWeChatInfo are package-private steps that fetch the WeChat
 * profile, register the ids and store the profile. Each request carries the stored userId, runs on
 * an io thread and delivers its reply on the main thread.
 */
package com.syvodor.www.app.ui.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.PrefUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatBindActivity extends BaseActivity {

  @BindView(value = R.id.ivStepOne) ImageView ivStepOne;
  @BindView(value = R.id.tv_step_one) TextView tvStepOne;
  @BindView(value = R.id.ivStepTwo) ImageView ivStepTwo;
  @BindView(value = R.id.tv_star_hint) TextView tvStarHint;
  @BindView(value = R.id.tv_step_two) TextView tvStepTwo;
  @BindView(value = R.id.btn_bind) Button btnBind;
  @BindView(value = R.id.ll_content) LinearLayout llContent;

  @BindView(value = R.id.ll_qrcode) LinearLayout llQrcode;
  @BindView(value = R.id.tv_gzh_code) TextView tvGzhCode;
  @BindView(value = R.id.btn_copy) TextView btnCopy;

  /**
   * Stays null until initData assigns it. startWeChatAuth, fetchPlatformInfo and onActivityResult
   * all dereference it.
   */
  private UMShareAPI shareApi = null;

  // Gives the platform info listener access to updateWeChatInfo
  static void sendWeChatInfo(WeChatBindActivity activity, Map map) {
    activity.updateWeChatInfo(map);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_user_wechat_bind;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    }
    setTitleText(getString(R.string.title_tixian_introduce));
    setTitleColor(ContextCompat.getColor(this, R.color.font_red));

    setSplitLineVisibility(View.GONE);
    // Builds HTML in which the scan hint is drawn in #333333 and the account name right after it
    // in #da343b. Html.fromHtml turns those font tags into colour spans in a single TextView.
    String strColor1 = "<font color=\"#333333\">";
    String strColor2 = "</font>";
    String gzhName = getString(R.string.wahaha_flh);
    String scanGzhString = getString(R.string.scan_gzh);
    String finalString = strColor1 + scanGzhString + "</font><font color=\"#da343b\">" + gzhName + strColor2;
    tvStarHint.setText(Html.fromHtml(finalString));
    // Sets the underline flag on the copy button's paint so its text looks like a link.
    btnCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // The compared label is the literal RELEASE, so the account code shown is the release string.
    if ("RELEASE".equals("DEV")) {
      tvGzhCode.setText(getString(R.string.wechat_gzh_code_stable));
    } else if ("RELEASE".equals("STABLE")) {
      tvGzhCode.setText(getString(R.string.wechat_gzh_code_stable));
    } else if ("RELEASE".equals("RELEASE")) {
      tvGzhCode.setText(getString(R.string.wechat_gzh_code_release));
    }
    // Set before loadBindStatus and before any click can start authorisation.
    shareApi = UMShareAPI.get(this);
    loadBindStatus();
  }

  @Override protected void initListeners() {
    // throttleFirst lets only the first click of each 500 ms window through: taps at 0 ms and 300
    // ms give one call, and a tap at 600 ms gives a second.
    RxView.clicks(btnBind).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(WeChatBindClickAction.create(this));

    RxView.clicks(btnCopy).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(WeChatCopyClickAction.create(this));
  }

  void onBindClick(final Void aVoid) {
    //这里不去判断是否安装微信的问题
    showLoadingDialog();
    startWeChatAuth();
  }

  void onCopyClick(final Void aVoid) {
    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // Copies the code without surrounding whitespace, so pasting it elsewhere carries no stray
    // spaces.
    cmb.setText(tvGzhCode.getText().toString().trim());
    if (AppInfoUtil.isWeChatInstalled(this)) {
      // WeChat is opened by its package name only after isWeChatInstalled passes.
      Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
      startActivity(intent);
    } else {
      showToast("您还没有安装微信");
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every result to the share API so that the OAuth started by doOauthVerify can finish
    // its callbacks.
    shareApi.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onRestart() {
    super.onRestart();
    // Returning from another app closes the leftover loading dialog and queries the bind status
    // again, so the screen shows any change made meanwhile.
    dismissLoadingDialog();
    loadBindStatus();
  }

  private void startWeChatAuth() {
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    shareApi.doOauthVerify(this, platform, authListener);
  }

  /**
   * Field initialisers run during construction, so both listeners exist before any lifecycle
   * method can use them.
   */
  private UMAuthListener authListener = new WeChatBindOauthListener(this);

  final void fetchPlatformInfo() {
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    shareApi.getPlatformInfo(this, platform, platformInfoListener);
  }

  private UMAuthListener platformInfoListener = new WeChatBindAuthListener(this);

  final void bindWeChat(String unionid, String openId) {
    Map<String, Object> params = new HashMap<>();
    // The same userId key from PrefUtil ties each request in this class to the signed-in user.
    params.put("userId", PrefUtil.getString("userId"));
    params.put("openId", openId);
    params.put("unionid", unionid);
    // Labels the ids as coming from the native app login rather than another WeChat channel.
    String openIdType = "NATIVE_APP";
    params.put("openIdType", openIdType);
    ApiClient client = FLHApplication.getInstance().getApiClient();
    // The request runs on the io scheduler, and the subscriber is called on the main thread so it
    // may update views.
    client.getApiService()
        .bindOpenId(client.wrapParams(params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new WeChatBindResultSubscriber(this));
  }

  private void loadBindStatus() {
    Map<String, Object> params = new HashMap<>();
    params.put("userId", PrefUtil.getString("userId"));
    ApiClient client = FLHApplication.getInstance().getApiClient();
    client.getApiService()
        .queryBindStatus(client.wrapParams(params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new WeChatBindStatusSubscriber(this));
  }

  /**
   * Nests the profile two levels deep, e.g. {userId: id, extInfo: {WechatInfo: {nickname: …}}},
   * before wrapping the parameters for the API.
   */
  private void updateWeChatInfo(Map<String, String> info) {
    Map<String, Object> extInfo = new HashMap<>();
    extInfo.put("WechatInfo", info);
    Map<String, Object> params = new HashMap<>();
    params.put("userId", PrefUtil.getString("userId"));
    params.put("extInfo", extInfo);
    ApiClient client = FLHApplication.getInstance().getApiClient();
    client.getApiService()
        .updateUserInfo(client.wrapParams(params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(WeChatBindInfoAction.getInstance(), WeChatBindErrorAction.getInstance());
  }

  static void logUpdateResult(HttpObj obj) {
    // An errcode of 0 logs the success message; any other code logs the server's errmsg.
    if (obj.getErrcode() == 0) {
      LogUtil.log("TAG", "修改个人信息成功");
    } else {
      LogUtil.log("TAG", obj.getErrmsg());
    }
  }

  static void logUpdateError(Throwable e) {
    LogUtil.log("TAG", e.getMessage());
  }
}
