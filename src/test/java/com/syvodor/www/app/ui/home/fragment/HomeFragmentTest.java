/*
 * Tests the main screen's home feed against the in-process backend. openHome starts MainActivity
 * and picks the HomeFragment out of its fragments. Tests reach into the feed's views by position
 * to check banners, channels, news flipper, seckill tiles and countdowns, paging, pull-to-refresh,
 * partial failure with retry, and where each link leads. opened() drains all started intents into
 * "class link" strings so many clicks can be checked together.
 */
package com.syvodor.www.app.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonElement;
import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.ui.home.BusinessGoodsActivity;
import com.syvodor.www.app.ui.home.HomeBackendTest;
import com.syvodor.www.app.ui.home.SecKillActivity;
import com.syvodor.www.app.widget.banner.LoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends HomeBackendTest {
    private MainActivity main;
    private HomeFragment home;

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // home stays null if no HomeFragment is attached, and later calls would then fail with
            // a NullPointerException.
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
    }

    private TextView tileCountdown(int tile) {
        // Child 1 of the seckill container is the row of tiles; each tile's first child holds the
        // countdown as its third child, so a layout change breaks this path.
        LinearLayout slot = (LinearLayout) ((LinearLayout) home.seckillGoodsContainer.getChildAt(1)).getChildAt(tile);
        return (TextView) ((RelativeLayout) slot.getChildAt(0)).getChildAt(2);
    }

    @Test
    public void homeFeedShowsEveryPartReloadsOnPullAndPagesToTheLast() throws Exception {
        // Twenty extra activities make the feed page: it grows to 10, then 20, then 22 rows.
        addActivities(20);
        // An empty price must show as empty text in the first goods row.
        server.data().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("merchantProductPrice", "");
        openHome();
        LinearLayout goods = (LinearLayout) ((RecyclerView) main.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_goods);
        assertEquals("", ((TextView) ((LinearLayout) ((LinearLayout) goods.getChildAt(0)).getChildAt(2)).getChildAt(0)).getText().toString());
        assertEquals(2, ((LoopViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_channel).getVisibility());
        ImageView channel = (ImageView) ((RelativeLayout) main.findViewById(R.id.view_channel_one)).getChildAt(0);
        // Channel images load off the main thread, so the test waits in real time.
        waitUntil(() -> channel.getDrawable() != null);
        ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
        assertEquals(2, flipper.getChildCount());
        String countdown = tileCountdown(0).getText().toString();
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d:\\d\\d"));
        tick(2000);
        assertNotEquals(countdown, tileCountdown(0).getText().toString());

        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler);
        for (int rows : new int[]{10, 20, 22}) {
            waitUntil(() -> home.dataList.size() == rows);
            // Scrolling to the last item triggers the next page; after 22 rows auto-load turns
            // off.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        assertFalse(home.getAutoLoadEnabled());

        // With one push message removed, a pull refresh rebuilds the flipper with one child and
        // resets the list to its first page of 10.
        server.data().getAsJsonObject("homeConfig").getAsJsonArray("pushMessageDatas").remove(1);
        home.continueLoadMore();
        tick(100);
        assertEquals(1, flipper.getChildCount());
        assertEquals(10, home.dataList.size());
    }

    @Test
    public void aFailedPartShowsTheErrorViewAndRetryReloadsOnlyIt() {
        // Without homeConfig that part fails and the error view shows.
        JsonElement config = server.data().remove("homeConfig");
        openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorParent).getVisibility());

        server.data().add("homeConfig", config);
        server.data().getAsJsonArray("activities").remove(0);
        // Retry with the config back must hide the loading layout and fill the banner, and with
        // activity 0 removed the list now holds 2 rows.
        main.findViewById(R.id.errorReload).performClick();
        tick(100);
        assertEquals(View.GONE, main.findViewById(R.id.transitionLayout).getVisibility());
        assertEquals(2, ((LoopViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, home.dataList.size());
    }

    @Test
    public void homeLinksOpenTheirPages() {
        openHome();
        LoopViewPager banner = (LoopViewPager) main.findViewById(R.id.viewPager);
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
        }
        main.findViewById(R.id.view_channel_two).performClick();
        main.findViewById(R.id.view_channel_three).performClick();
        ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildAt(0).performClick();
        List<String> opened = opened();
        assertTrue(opened.toString(), opened.contains(BusinessGoodsActivity.class.getName() + " whhfulihui://com.syvodor.www.app/business?activityId=1"));
        assertTrue(opened.toString(), opened.contains(BaseWebActivity.class.getName() + " http://webapp.example/activity/2"));
        assertTrue(opened.toString(), opened.contains(BaseWebActivity.class.getName() + " http://webapp.example/coupons"));
        assertTrue(opened.toString(), opened.contains(SecKillActivity.class.getName() + " whhfulihui://com.syvodor.www.app/seckill?selectTab=1"));
        assertTrue(opened.toString(), opened.contains(BaseWebActivity.class.getName() + " http://webapp.example/news/1"));

        main.findViewById(R.id.see_all).performClick();
        ((LinearLayout) home.seckillGoodsContainer.getChildAt(1)).getChildAt(2).performClick();
        assertEquals(SecKillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SecKillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler);
        // Position 3 is the first activity row; it opens the goods screen with activityId 1 as a
        // long extra.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(BusinessGoodsActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(1L, brand.getLongExtra("activityId", 0));
    }

    /** The started activities as "class link", deep links resolved through the manifest. */
    private List<String> opened() {
        List<String> opened = new ArrayList<>();
        // Drains started intents until none remain, so a later getNextStartedActivity sees only
        // activities started after this call.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getData() != null) {
                // Deep links carry no component, so the manifest resolves which activity would
                // handle them.
                String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.name;
                opened.add(target + " " + i.getData());
            } else {
                opened.add(i.getComponent().getClassName() + " " + i.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        return opened;
    }
}
