/*
 * Exercises the flash-sale screen and the merchant goods screen against the in-process backend
 * from HomeBackendTest, editing its JSON data to shape each case. Helpers find a fragment by type,
 * reach a laid-out list row, open the goods screen and let it load, read the latest dialog, and
 * swipe the screen on a fake clock. The tests cover paging, countdowns, deep links, results that
 * arrive after the screen is gone, empty refreshes, time-zone-dependent countdowns, sticky-header
 * scrolling and the sign-in-then-buy flow.
 */
package com.syvodor.www.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseListFragment;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.common.AliTaoBaoWebActivity;
import com.syvodor.www.app.ui.home.fragment.SecKillFragment;
import com.syvodor.www.app.ui.home.fragment.SecKillNextFragment;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.util.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest extends HomeBackendTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static <T extends Fragment> T page(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first attached fragment of the type; an AssertionError names the missing
            // type instead of a later NullPointerException.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(Fragment page, int id, int position) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(id);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // works only for visible positions; the tall default screen keeps most rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private BusinessGoodsActivity openGoods(Intent intent) {
        BusinessGoodsActivity goods = Robolectric.buildActivity(BusinessGoodsActivity.class, intent).setup().get();
        // Advancing the main looper by 100 ms lets the loaded data be bound to views before the
        // caller asserts on them.
        tick(100);
        return goods;
    }

    private static Intent goodsOf(long activityId) {
        return new Intent(RuntimeEnvironment.getApplication(), BusinessGoodsActivity.class).putExtra("activityId", activityId);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Drags a finger along the middle of the screen in 100ms, then draws a frame once the fling is over. */
    private static void swipe(View root, float fromY, float toY) {
        // All events share this down time as their gesture start, so views treat them as one drag.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 180, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            tick(10);
            // Ten equal steps of 10 ms each; for fromY 600 and toY 200 the finger moves to 560,
            // 520 and so on down to 200, at x 180.
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 180, fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 180, toY, 0));
        // A full second lets the fling run out.
        tick(1000);
        // Drawing a frame makes views run computeScroll, which applies the scroller's final
        // position before the caller reads scroll offsets.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void seckillTabsPageCountDownAndOpenTheGoodsScreen() throws Exception {
        JsonArray products = server.data().getAsJsonArray("products");
        for (int i = 0; i < 10; i++) {
            // Ten copies of product 7 with ids 700 to 709 make the current tab need more than one
            // page; it settles at 13 rows, after which auto-load is off.
            JsonObject copy = products.get(7).getAsJsonObject().deepCopy();
            copy.addProperty("id", 700 + i);
            products.add(copy);
        }
        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        tick(100);
        SecKillFragment now = page(seckill, SecKillFragment.class);
        assertEquals(2, page(seckill, SecKillNextFragment.class).dataList.size());
        assertEquals("每天10:00上新", ((TextView) now.getView().findViewById(R.id.updateTime)).getText().toString());
        TextView countdown = (TextView) row(now, R.id.recycler, 1).findViewById(R.id.countDown);
        String before = countdown.getText().toString();
        // After two seconds of fake time the countdown must have re-rendered.
        tick(2000);
        assertNotEquals(before, ((TextView) row(now, R.id.recycler, 1).findViewById(R.id.countDown)).getText().toString());
        // Loading further pages depends on timers on other threads, so the test waits in real
        // time.
        waitUntil(() -> now.dataList.size() == 13);
        assertFalse(now.getAutoLoadEnabled());

        row(now, R.id.recycler, 1).performClick();
        Intent opened = shadowOf(seckill).getNextStartedActivity();
        assertEquals(BusinessGoodsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(now.dataList.get(0).getActivityProductData().getActivityId(), opened.getLongExtra("activityId", 0));
        assertTrue(opened.getBooleanExtra("seckillToGoodsDetails", false));

        // The seckill deep link with selectTab=1 must resolve through the manifest to
        // SecKillActivity and open it on the second tab.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("whhfulihui://com.syvodor.www.app/seckill?selectTab=1"));
        assertEquals(SecKillActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SecKillActivity second = Robolectric.buildActivity(SecKillActivity.class, link).setup().get();
        assertEquals(1, second.viewpager.getCurrentItem());
    }

    @Test
    public void seckillTabsDropALateRefreshOnCloseAndEmptyOnARefreshThatFindsNothing() {
        ActivityController<SecKillActivity> closed = Robolectric.buildActivity(SecKillActivity.class).setup();
        tick(100);
        SecKillFragment now = page(closed.get(), SecKillFragment.class);
        SecKillNextFragment next = page(closed.get(), SecKillNextFragment.class);
        HomeSeckill nextShown = next.dataList.get(0);
        // Holding I/O work in a TestScheduler lets both refreshes start while the screen is open
        // and finish only after it is destroyed.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        now.continueLoadMore();
        next.continueLoadMore();
        closed.pause().stop().destroy();
        io.triggerActions();
        tick(100);
        long time = now.dataList.get(0).getActivityProductData().getServiceCurrentTime();
        tick(3000);
        // The current tab's time is unchanged after three seconds and the upcoming tab keeps the
        // same object, so results that arrive after destroy change nothing.
        assertEquals(time, now.dataList.get(0).getActivityProductData().getServiceCurrentTime());
        assertSame(nextShown, next.dataList.get(0));
        // Immediate I/O is restored for the rest of the test.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());

        // With no sites the next screen loads on its own terms; clearing activities afterwards
        // makes each tab's refresh find nothing, and no goods_name view means the list was emptied
        // rather than left stale.
        server.data().add("sites", new JsonArray());
        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        tick(100);
        server.data().add("activities", new JsonArray());
        for (BaseListFragment<?> tab : new BaseListFragment<?>[]{page(seckill, SecKillFragment.class), page(seckill, SecKillNextFragment.class)}) {
            tab.continueLoadMore();
            tick(100);
            assertNull(tab.getView().findViewById(R.id.goods_name));
        }
    }

    @Test
    public void goodsScreenShowsTheActivityInChinaTimeAndPromptsOnce() {
        // The server's times are turned into local dates, so the expected countdown text holds
        // only in China time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        BusinessGoodsActivity goods = openGoods(goodsOf(1));
        assertEquals("家居焕新节", goods.titleView.getText().toString());
        assertEquals("优选家居旗舰店", goods.businessName.getText().toString());
        assertEquals(3, goods.couponContainer.getChildCount());
        assertEquals(3, goods.seckillContainer.getChildCount());
        assertTrue(((TextView) goods.seckillContainer.getChildAt(0).findViewById(R.id.countDown)).getText().toString().matches("01:\\d\\d:\\d\\d"));
        String countdown = goods.activityCountdown.getText().toString();
        // startsWith is used because the seconds part depends on elapsed time.
        assertTrue(countdown, countdown.startsWith("02天21时59分"));
        assertEquals(3, goods.tablayout.getTabCount());
        assertEquals("全部", goods.tablayout.getTabAt(0).getText().toString());
        Fragment all = ((android.support.v4.app.FragmentStatePagerAdapter) goods.viewpager.getAdapter()).getItem(0);
        RecyclerView products = (RecyclerView) all.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Five products plus one extra list item.
        assertEquals(5 + 1, products.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, goods.promptContent.getVisibility());

        goods.stickyNavLayout.scrollTo(0, 60);
        goods.backTop.performClick();
        // backTop scrolls smoothly, so a second of fake time is needed to reach 0.
        tick(1000);
        assertEquals(0, goods.stickyNavLayout.getScrollY());

        assertEquals(View.GONE, openGoods(goodsOf(1)).promptContent.getVisibility());
        // activityId 12a is not a number, so the screen opens but reports an invalid activity ID.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("whhfulihui://com.syvodor.www.app/business?activityId=12a"));
        assertEquals(BusinessGoodsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        openGoods(link);
        assertEquals("无效的活动ID", dialogMessage());
    }

    @Test
    public void swipesOnAPhoneHideTheHeaderScrollTheListAndBringTheHeaderBack() {
        JsonArray products = server.data().getAsJsonArray("products");
        for (int i = 0; i < 5; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 800 + i);
            products.add(copy);
        }
        // A phone-sized screen replaces the tall default so the content is taller than the window
        // and can scroll; the five extra products make the list long enough.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        BusinessGoodsActivity goods = openGoods(goodsOf(1));
        View root = goods.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) ((android.support.v4.app.FragmentStatePagerAdapter) goods.viewpager.getAdapter())
                .getItem(0).getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        swipe(root, 600, 200);
        // The first upward swipe scrolls the sticky layout by exactly the header height, hiding
        // it.
        assertEquals(goods.topview.getHeight(), goods.stickyNavLayout.getScrollY());
        swipe(root, 600, 200);
        // With the header gone, the next upward swipe moves the inner list instead.
        assertTrue(list.computeVerticalScrollOffset() > 0);
        swipe(root, 200, 600);
        swipe(root, 200, 600);
        // Two downward swipes are needed: one scrolls the list back, the other brings the header
        // back.
        assertEquals(0, goods.stickyNavLayout.getScrollY());
    }

    @Test
    public void buyingAsksAGuestToSignInThenOpensTaobaoWithTheBestCoupon() {
        BusinessGoodsActivity goods = openGoods(goodsOf(1));
        goods.couponContainer.getChildAt(2).performClick();
        // Without a user id and token, tapping a coupon sends a guest to sign-in, and so does
        // tapping a product.
        assertEquals(SignInActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        View product = row(((android.support.v4.app.FragmentStatePagerAdapter) goods.viewpager.getAdapter()).getItem(0), R.id.id_stickynavlayout_innerscrollview, 0);
        product.performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

        // A user id and token in preferences are enough for the screen to treat the user as signed
        // in.
        PrefUtil.putString("userId", "U1000");
        PrefUtil.putString("token", "signed-in");
        goods.seckillContainer.getChildAt(0).performClick();
        Intent taobao = shadowOf(goods).getNextStartedActivity();
        assertEquals(AliTaoBaoWebActivity.class.getName(), taobao.getComponent().getClassName());
        assertEquals("http://shop.example/item/501", taobao.getStringExtra("ProductUrl"));
        // The coupon passed along has full value 199, the best one for this product.
        assertEquals(199.0, ((Coupons) taobao.getParcelableExtra("Coupon")).getFullValue(), 0);

        product.performClick();
        assertEquals("http://shop.example/item/301", shadowOf(goods).getNextStartedActivity().getStringExtra("ProductUrl"));

        goods.seckillContainer.getChildAt(1).performClick();
        // The second seckill item is sold out, so it shows a dialog instead of opening the shop.
        assertEquals("此商品已售罄，请客官看看其他商品吧！", dialogMessage());
    }
}
