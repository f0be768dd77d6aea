/*
 * Tests the product page opened through the trade SDK. openProduct always adds the fixed product
 * URL under ProductUrl and builds the page. Because PRODUCT already has a query, the loaded URL
 * gets isv_code=appisvcode appended with "&". A Coupons extra shows a coupon bar. Clicking the bar
 * opens another page with the coupon address as ProductUrl, and that page's title is 优惠券. Back
 * steps through web history before finishing.
 */
package com.syvodor.www.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syvodor.www.app.bean.Coupons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TaobaoPageTest {

    private static final String PRODUCT = "https://item.taobao.com/item.htm?id=42";

    private AliTaoBaoWebActivity openProduct(Intent intent) {
        return Robolectric.buildActivity(AliTaoBaoWebActivity.class, intent.putExtra("ProductUrl", PRODUCT)).setup().get();
    }

    @Test
    public void taobaoPageOpensThroughTheTradeSdkWithAndWithoutACoupon() {
        AliTaoBaoWebActivity plain = openProduct(new Intent());
        // Without a coupon, the title is 商品详情 and the coupon bar stays gone.
        assertEquals(PRODUCT + "&isv_code=appisvcode", shadowOf(plain.webview).getLastLoadedUrl());
        assertEquals("商品详情", plain.titleView.getText().toString());
        assertEquals(View.GONE, plain.alitaobaoCoupon.getVisibility());

        // From Coupons(1, 10, 99), the second value shows as the face amount "¥ 10" and the third
        // as the threshold in the usage line. The first value is not checked here.
        Coupons coupon = new Coupons(1, 10, 99);
        coupon.setCouponsAddressUrl("https://uland.taobao.com/coupon?id=5");
        AliTaoBaoWebActivity withCoupon = openProduct(new Intent().putExtra("Coupon", coupon));
        assertEquals(View.VISIBLE, withCoupon.alitaobaoCoupon.getVisibility());
        assertEquals("¥ 10", withCoupon.moneyFace.getText().toString());
        assertEquals("乐购专享满99可使用", withCoupon.moneyFull.getText().toString());
        withCoupon.alitaobaoCoupon.performClick();
        Intent couponPage = shadowOf(withCoupon).getNextStartedActivity();
        assertEquals(coupon.getCouponsAddressUrl(), couponPage.getStringExtra("ProductUrl"));
        assertEquals("优惠券", openProduct(couponPage).titleView.getText().toString());
    }

    @Test
    public void aClosedTaobaoPageLeavesLaterPagesLoading() {
        // One page runs through pause, stop and destroy first. A later page must still load the
        // product URL, so closing one page does not stop the next from loading.
        Robolectric.buildActivity(AliTaoBaoWebActivity.class, new Intent().putExtra("ProductUrl", PRODUCT)).setup().pause().stop().destroy();
        assertEquals(PRODUCT + "&isv_code=appisvcode", shadowOf(openProduct(new Intent()).webview).getLastLoadedUrl());
    }

    @Test
    public void taobaoBackStepsThroughHistoryAndCloseFinishes() {
        AliTaoBaoWebActivity activity = openProduct(new Intent());
        ShadowWebView web = shadowOf(activity.webview);
        web.setCanGoBack(true);
        // Back calls goBack while history exists and only finishes once canGoBack is false.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        AliTaoBaoWebActivity other = openProduct(new Intent());
        // Toolbar child 1 is the close control here, so this depends on the toolbar's child order.
        other.toolbar.getChildAt(1).performClick();
        assertTrue(other.isFinishing());
    }
}
