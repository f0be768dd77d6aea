/*
 * Checks that the main screen's message button shows the count of unread notices for the signed-in
 * user. It checks that the count follows a notice marked read and posted on EventBus, and that a
 * tap opens the notice list. Each test starts from a fresh notice store and a signed-in user u1.
 */
package com.syvodor.www.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.ui.user.NoticeActivity;
import com.syvodor.www.app.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainUnreadTest {

    @Before
    public void setUp() throws Exception {
        NotifyStore.reset();
        // A TestScheduler that is never advanced keeps timed computation work from running during
        // the test.
        RxJavaHooks.setOnComputationScheduler(s -> new TestScheduler());
        // The user id matches the rows' owner "u1", so both inserted notices count as this user's.
        PrefUtil.putString("userId", "u1");
        PrefUtil.putString("token", "t1");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void messageButtonShowsUnreadCountAndOpensNotices() {
        FLHApplication app = FLHApplication.getInstance();
        app.getNotifyDao().insert(new Notify("m1", "notification", "a", "t", null, 1L, false, "u1"));
        app.getNotifyDao().insert(new Notify("m2", "notification", "b", "t", null, 2L, false, "u1"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView message = (TextView) controller.get().findViewById(R.id.message);
        // The count in brackets is the number of unread rows, two here.
        assertEquals("消息(2)", message.getText().toString());

        Notify read = app.getNotifyDao().findByMsgId("m1");
        read.setRead(true);
        app.getNotifyDao().update(read);
        // The row is updated in the store first, so the recount triggered by the event sees one
        // unread row.
        EventBus.getDefault().post(read);
        assertEquals("消息(1)", message.getText().toString());

        message.performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the screen unregisters it from EventBus, so later tests' posts do not reach
        // it.
        controller.destroy();
    }
}
