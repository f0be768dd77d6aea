/*
 * Shows a product page through the Alibaba Baichuan trade SDK inside this screen's WebView, with
 * an optional coupon banner above it. initData reads the "Coupon" parcelable, the "isCoupon" flag
 * and the "ProductUrl" extra from the launching intent. It then fills in or hides the banner and
 * hands the WebView and its two clients to AlibcTrade.show. Tapping the banner opens another
 * instance of this activity for the coupon's own URL. Back navigation walks the WebView history
 * before closing, and onDestroy tears down the SDK and then the WebView.
 */
package com.syvodor.www.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.MoneyFormatter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AliTaoBaoWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private WebViewClient webViewClient = new AliTaoBaoWebViewClient(this);
    private WebChromeClient webChromeClient = new AliTaoBaoWebChromeClient(this);
    @BindView(R.id.coupon_shadow)
    View couponShadow;
    @BindView(R.id.alitaobao_coupon)
    RelativeLayout alitaobaoCoupon;
    @BindView(R.id.money_face)
    TextView moneyFace;
    @BindView(R.id.money_full)
    TextView moneyFull;
    private Coupons coupon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_alitaobao;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The default title is set first and replaced below only when the caller flagged the page
        // as a coupon.
        setTitleText("商品详情");
        initCloseButton();
        coupon = getIntent().getParcelableExtra("Coupon");
        if (getIntent().getBooleanExtra("isCoupon", false)) {
            setTitleText("优惠券");
        }
        // The banner and its shadow are GONE when no coupon was passed, and a GONE view gets no
        // clicks, so onCouponClick only runs while coupon is non-null.
        if (coupon != null) {
            moneyFace.setText("¥ " + MoneyFormatter.format(coupon.getFaceValue()));
            moneyFull.setText("乐购专享满" + MoneyFormatter.format(coupon.getFullValue()) + "可使用");
        } else {
            alitaobaoCoupon.setVisibility(View.GONE);
            couponShadow.setVisibility(View.GONE);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // exParams is declared further down, but field initializers run at construction, so the
        // map already exists when initData runs.
        exParams.put("isv_code", "appisvcode");
        AlibcPage alibcPage = new AlibcPage(getIntent().getStringExtra("ProductUrl"));
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        // The SDK call receives the WebView and this activity's client objects, so it renders the
        // page in this layout rather than in a screen of its own.
        AlibcTrade.show(this, webview, webViewClient, webChromeClient, alibcPage, alibcShowParams, null, exParams,
                new AliTaoBaoTradeCallback(this));
    }

    /**
     * 初始化 close 按钮
     */
    private void initCloseButton() {
        // The close button is built in code and appended to the toolbar. Its right padding of 15
        // dp is converted to pixels for the current screen density.
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.ic_close);
        imageView.setPadding(0, 0, DensityUtil.dp2px(this, 15.0F), 0);
        toolbar.addView(imageView);
        // A start inset of 0 removes the gap the toolbar would otherwise leave after the
        // navigation icon.
        toolbar.setContentInsetStartWithNavigation(0);
        // throttleFirst passes only the first click in each 500 ms window, so a double tap calls
        // finish once.
        RxView.clicks(imageView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(AliTaoBaoCloseClickAction.create(this));
    }

    void onCloseClick(Void v) {
        finish();
    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationOnClickListener(new AliTaoBaoBackClickListener(this));
        RxView.clicks(alitaobaoCoupon)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(AliTaoBaoCouponClickAction.create(this));
    }

    /**
     * The new intent carries no "Coupon" extra, so the opened instance hides its banner and,
     * because isCoupon is true, shows the coupon title.
     */
    void onCouponClick(Void v) {
        Intent intent = new Intent(this, AliTaoBaoWebActivity.class);
        intent.putExtra("ProductUrl", coupon.getCouponsAddressUrl());
        intent.putExtra("isCoupon", true);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView and closes the screen only
        // when there is no history left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private Map<String, String> exParams = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the auth library's CallbackContext, and super is not called.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The SDK is shut down before the WebView is destroyed, and super runs last.
        AlibcTradeSDK.destory();
        webview.destroy();
        super.onDestroy();
    }


}
