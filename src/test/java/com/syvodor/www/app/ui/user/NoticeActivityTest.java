/*
 * Robolectric tests for the notice list screen, backed by the app's notify store. They run on
 * inline schedulers, so loads finish synchronously and paging delays advance only when the test
 * moves the timer. setUp resets NotifyStore, installs the schedulers and signs in as u1, so only
 * rows inserted for u1 are expected on screen. Each test inserts rows with add, opens the screen
 * with start, then drives taps, pulls or scrolls and checks both the adapter's dataList and the
 * stored rows.
 */
package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.NotifyStore;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.common.db.NotifyManager;
import com.syvodor.www.app.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * Computation-scheduler clock; scrollToEnd advances it 1.5 s so a pending load-more can run.
     */
    private final TestScheduler timer = new TestScheduler();
    private NotifyManager store;

    @Before
    public void setUp() throws Exception {
        NotifyStore.reset();
        InlineSchedulers.install(timer);
        PrefUtil.putString("userId", "u1");
        PrefUtil.putString("token", "t1");
        // The DAO is shared with the screen, so rows inserted here are what its queries load.
        store = FLHApplication.getInstance().getNotifyDao();
    }

    @After
    public void tearDown() {
        InlineSchedulers.reset();
    }

    private void add(int n, String userId, String extra) {
        // The long field 1000+n grows with n, and the tests expect higher n first. For example,
        // with 25 notices, notice 25 is row 0 and notice 1 is the last item.
        store.insert(new Notify(userId + "-" + n, "notification", "notice " + n, "t", extra, 1000L + n, false, userId));
    }

    private NoticeActivity start() {
        // visible() attaches the window so the RecyclerView lays out rows and view holders exist
        // for row() and taps.
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(NoticeActivity activity, int position) {
        View item = activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.content)).getText().toString();
    }

    private void scrollToEnd(NoticeActivity activity) {
        // Scrolling to the last adapter item starts load-more. The load waits on the timer, so
        // 1500 ms of test time is advanced between two looper flushes.
        activity.mRecyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
        idle();
        timer.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        idle();
    }

    @Test
    public void pagesOwnNoticesNewestFirstUntilTheLastPage() {
        for (int i = 1; i <= 25; i++) {
            add(i, "u1", null);
        }
        // Pages of 10 give 10, 20, then 25 items, and the u2 row never appears.
        add(99, "u2", null);
        NoticeActivity activity = start();
        assertEquals(10, activity.dataList.size());
        assertEquals("notice 25", row(activity, 0));

        scrollToEnd(activity);
        assertEquals(20, activity.dataList.size());
        // The second page came back full, so the end footer stays hidden; the short third page of
        // 5 shows it and hides the loading footer.
        assertEquals(View.GONE, activity.footerFinishView.getVisibility());
        scrollToEnd(activity);
        assertEquals(25, activity.dataList.size());
        assertEquals("notice 1", activity.dataList.get(24).getText());
        assertEquals(View.VISIBLE, activity.footerFinishView.getVisibility());
        assertEquals(View.GONE, activity.footerLoadView.getVisibility());
    }

    @Test
    public void pullReloadsTheFirstPage() throws Exception {
        add(1, "u1", null);
        NoticeActivity activity = start();
        add(2, "u1", null);
        // A finished pull calls the layout's handler (its scroll animation never ends on a
        // paused looper, so the drag itself is left out).
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(activity.swipeRefresh)).onRefreshBegin(activity.swipeRefresh);
        // Under inline schedulers the handler reloads page one synchronously, so notice 2, added
        // after start, is now first.
        assertEquals(2, activity.dataList.size());
        assertEquals("notice 2", activity.dataList.get(0).getText());
    }

    @Test
    public void emptyViewRetryLoadsAgain() {
        NoticeActivity activity = start();
        View empty = activity.findViewById(R.id.rl_empty);
        // With no notices the empty view shows. Tapping it queries again, and the newly added row
        // hides the transition layer.
        assertEquals(View.VISIBLE, empty.getVisibility());
        add(1, "u1", null);
        empty.performClick();
        idle();
        assertEquals(1, activity.dataList.size());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_transition).getVisibility());
    }

    @Test
    public void loadingDialogWithTextShowsItsText() {
        NoticeActivity activity = start();
        activity.showLoadingDialogWithText("加载中");
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading);
        // The loading dialog is tracked by Robolectric. After dismiss and a looper flush, the same
        // latest dialog reports it is no longer showing.
        assertEquals("加载中", message.getText().toString());
        activity.dismissLoadingDialog();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapMarksReadAndOpensTheLink() {
        // The extra's url becomes EXTRA_TEXT of the BaseWebActivity intent, and opening the notice
        // marks it read, so the unread count drops to zero.
        add(1, "u1", "{\"url\":\"http://localhost/n1\"}");
        NoticeActivity activity = start();
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/n1", web.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, store.countUnread());
    }

    @Test
    public void longPressAsksThenDeletes() {
        add(1, "u1", null);
        add(2, "u1", null);
        NoticeActivity activity = start();
        // Position 0 is notice 2, the newest. The long press asks for confirmation, and the
        // positive button removes it from both the list and the store, leaving notice 1.
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, activity.dataList.size());
        assertEquals(1, store.loadPage(0, 10).size());
        assertEquals("notice 1", store.loadPage(0, 10).get(0).getText());
    }

    @Test
    public void markAllReadClearsEveryUnreadNotice() {
        // Twelve notices are more than one page of 10, so marking all read must also clear unread
        // rows not yet on screen.
        for (int i = 1; i <= 12; i++) {
            add(i, "u1", null);
        }
        NoticeActivity activity = start();
        assertTrue(activity.flagRead.isEnabled());
        activity.flagRead.performClick();
        idle();
        assertEquals(0, store.countUnread());
        // With nothing unread, the mark-all button is disabled.
        assertFalse(activity.flagRead.isEnabled());
    }
}
