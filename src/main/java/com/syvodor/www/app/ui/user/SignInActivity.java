/*
 * Phone sign-in screen: the user types a number and an SMS code into a CountDownEditText, requests
 * a code, then signs in with both. A successful code request starts a 60-second SmsCountDownTimer
 * that drives the field's countdown until it resets. Sign-in validates inputs locally, checks the
 * account on the IO scheduler, and flattens that into SignInLoginFunction's follow-up, whose
 * result reaches SignInSubscriber on the main thread. Launch extras decide whether backing out
 * reports RESULT_OK.
 */
package com.syvodor.www.app.ui.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.NameValidator;
import com.syvodor.www.app.util.StatusBarUtil;
import com.syvodor.www.app.widget.CountDownEditText;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.et_code_down)
    CountDownEditText etCodeDown;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.iv_login_bg)
    ImageView loginBg;
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;
    @BindView(R.id.viewSign)
    RelativeLayout relativeLayout;
    /**
     * Null until the first successful code request; kept so onDestroy can cancel it.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * Both default to false; showUserCenter is filled from the launch intent in initData.
     */
    boolean codeSent, showUserCenter;
    String registerSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Picasso.with(this)
                .load(R.drawable.ic_login_bg)
                .into(loginBg);

        // The white back icon is set only when a support action bar exists.
        if (getSupportActionBar() != null)
            toolbar.setNavigationIcon(R.drawable.ic_back_white);

        setSplitLineVisibility(View.GONE);
        setTitleText(getString(R.string.title_sign_in));
        setTitleColor(ContextCompat.getColor(this, R.color.font_white));
        // A transparent toolbar lets the background image loaded above show through behind the
        // title.
        toolbar.setBackgroundResource(android.R.color.transparent);
        // setFlags replaces all paint flags, leaving underline as the only one.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showUserCenter = getIntent().getBooleanExtra("showUserCenter", false);
        registerSource = getIntent().getStringExtra("registerSource");
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.applyStatusBarHeight(this, (View) toolbar.getParent());
    }

    @Override
    protected void initListeners() {
        RxView.clicks(btnSignIn)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSignInClick);

        RxView.clicks(agreement)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onAgreementClick);

        // Countdown events from the code field go to SignInCountDownListener and the toolbar's
        // back arrow to SignInCloseClickListener, each holding this activity.
        etCodeDown.setOnCountdownListener(new SignInCountDownListener(this));
        toolbar.setNavigationOnClickListener(new SignInCloseClickListener(this));
    }

    void onSignInClick(Void aVoid) {
        signIn(etCodeDown.getPhone(), etCodeDown.getCode());
    }

    void onAgreementClick(Void aVoid) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("key_title_text", "服务协议");
        intent.putExtra(Intent.EXTRA_TEXT, "http://webapp.example/agreement");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Callers that asked for it get RESULT_OK when the user backs out
        if (getIntent().getBooleanExtra("LoginFailClose", false))
            setResult(RESULT_OK);
        // setResult has to run before super.onBackPressed, which finishes the activity and sends
        // whatever result is set by then.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from reaching the code field after the activity is gone; the null check
        // covers screens closed before any code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * onSmsRequestStart runs on the main thread and the request on IO, and both handleSmsResponse
     * and handleSmsError dismiss the dialog.
     */
    void genSmsSession(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountNo", phone);
        params.put("processType", "MOBILE_SMS");
        params.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        ApiClient oldClient = FLHApplication.getInstance().getApiClient();

        oldClient.getApiService()
                .sendVerifyCode(oldClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onSmsRequestStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSmsResponse, this::handleSmsError);
    }

    /**
     * Shows the loading dialog. The SMS response and error handlers dismiss
     * it.
     */
    void onSmsRequestStart() {
        showLoadingDialog();
    }

    void handleSmsResponse(HttpObj httpObj) {
        // Error code 0 means success; 103 gets a fixed phone-number message and any other code
        // shows the server's errmsg.
        if (httpObj.getErrcode() == 0) {
            dismissLoadingDialog();
            // Runs for 60,000 ms in total and ticks once a second.
            countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();
            showToast("验证码已发送");
        } else {
            if (httpObj.getErrcode() == 103)
                showToast("请输入正确的手机号");
            else
                showToast(httpObj.getErrmsg());
            dismissLoadingDialog();
        }
    }

    void handleSmsError(Throwable t) {
        dismissLoadingDialog();
        showExceptionToast();
    }

    /**
     * Checks stop at the first failure: empty phone, then phone format, then empty code. For
     * example, a valid number with an empty code only gets the code prompt and sends nothing.
     */
    private void signIn(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!NameValidator.isMobileNumber(phone)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("loginId", phone);
            params.put("registerType", "MOBILE_QUICK");
            ApiClient oldClient = FLHApplication.getInstance().getApiClient();

            // SignInLoginFunction receives the account check's result along with phone, code and
            // client and returns the next observable. flatMap merges it before observeOn moves
            // delivery to the main thread.
            oldClient.getApiService()
                    .checkAccountExists(oldClient.wrapParams(params))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::onSignInStart)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new SignInLoginFunction(this, phone, code, oldClient))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SignInSubscriber(this));
        }
    }

     void onSignInStart() {
         showLoadingDialog();
     }

    /**
     * Inner, non-static timer so its callbacks can reach etCodeDown; it holds the activity while
     * running.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            etCodeDown.resetCountdown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished counts down from about 60,000 in steps of roughly 1,000, so it
            // is about 45,000 fifteen seconds after start.
            etCodeDown.showCountdown(millisUntilFinished);
        }

    }
}
