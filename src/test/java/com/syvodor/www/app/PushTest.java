/*
 * Tests how push messages are handled through the application's push agent. It checks that a
 * delivered message is stored only when a user is signed in but is always shown, and that tapping
 * a message opens sign-in, its web page or the splash and marks it read. It also checks that
 * registration sets the alias only when signed in, and that saving a second row with the same
 * message id updates the first. Each test starts from a fresh notice store, and IO work runs
 * immediately on the calling thread so the store is written before any assertion.
 */
package com.syvodor.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvodor.www.app.common.NotifyWebActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private FLHApplication app;

    @Before
    public void setUp() throws Exception {
        NotifyStore.reset();
        // With IO work run in place, deliver and click have finished their store writes when they
        // return.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        app = (FLHApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /**
     * The extra text is put into the JSON as is, so it must itself be valid JSON, for example "{}"
     * or an object with a url.
     */
    static UMessage message(String id, String extra) throws Exception {
        return new UMessage(new JSONObject("{\"msg_id\":\"" + id + "\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"Sale\",\"text\":\"Half price today\",\"after_open\":\"go_app\"},\"extra\":" + extra + "}"));
    }

    private void signIn() {
        PrefUtil.putString(AppConstants.USER_ID_KEY, "u1");
        PrefUtil.putString(AppConstants.TOKEN_KEY, "t1");
    }

    @Test
    public void pushIsStoredForSignedInUserAndAlwaysShown() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no user signed in, nothing is stored, yet the notification is still posted, which
        // is why two are counted below.
        app.getPushAgent().deliver(message("m0", "{}"));
        assertEquals(0, app.getNotifyDao().loadPage(0, 10).size());

        signIn();
        app.getPushAgent().deliver(message("m1", "{\"url\":\"http://localhost/a\"}"));
        Notify stored = app.getNotifyDao().findByMsgId("m1");
        assertFalse(stored.isRead());
        assertEquals("u1", stored.getUserId());
        assertEquals("{\"url\":\"http://localhost/a\"}", stored.getExtra());
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // Index 1 is m1, posted after the unsigned m0.
        assertEquals("Sale", shadowOf(shadowOf(manager).getAllNotifications().get(1)).getContentTitle());
        PendingIntent open = shadowOf(manager).getAllNotifications().get(1).fullScreenIntent;
        // The full-screen intent must be immutable and aim at the splash, so opening the
        // notification starts the app from the beginning.
        assertTrue(shadowOf(open).isImmutable());
        assertEquals(SplashActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tappingPushOpensItsTargetAndMarksItRead() throws Exception {
        app.getPushAgent().click(message("m1", "{\"url\":\"http://localhost/a\"}"));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        // Without a sign-in the click goes to sign-in and carries the Notify as a parcel, so the
        // message can be opened after signing in.
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("m1", ((Notify) signIn.getParcelableExtra(AppConstants.NOTIFY_EXTRA_KEY)).getMsgId());

        signIn();
        app.getPushAgent().click(message("m1", "{\"url\":\"http://localhost/a\"}"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/a", web.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(app.getNotifyDao().findByMsgId("m1").isRead());

        // m2 was never delivered, so its row exists only because the click stored it, already
        // marked read.
        app.getPushAgent().click(message("m2", "{}"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getNotifyDao().findByMsgId("m2").isRead());
    }

    @Test
    public void registrationSetsAliasOnlyWhenSignedIn() {
        // Draining the looper lets registration finish; no user was signed in, so no alias is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getPushAgent().getAlias(AppConstants.ALIAS_TYPE));

        signIn();
        // Running onCreate again registers once more, now with the signed-in user id u1 as the
        // alias.
        app.onCreate(); // the next start registers again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u1", app.getPushAgent().getAlias(AppConstants.ALIAS_TYPE));
    }

    @Test
    public void saveUpdatesTheRowWithTheSameMessageId() {
        signIn();
        app.getNotifyDao().save(new Notify("m1", "notification", "a", "t", null, 1L, false, "u1"));
        // Same message id "m1" with read set to true, so the store keeps one row and no unread
        // ones.
        app.getNotifyDao().save(new Notify("m1", "notification", "a", "t", null, 1L, true, "u1"));
        assertEquals(1, app.getNotifyDao().loadPage(0, 10).size());
        assertEquals(0, app.getNotifyDao().countUnread());
    }
}
