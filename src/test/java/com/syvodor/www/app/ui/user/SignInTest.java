/*
 * Robolectric tests for phone sign-in against a local BackendServer on a free port, with the API
 * base URL pointed at it through a system property. Rx work runs inline, and computation-scheduler
 * delays pass only when clock is advanced, so signIn and the agreement test move it one second
 * before tapping. requestCode captures System.out during the send-code tap and extracts the
 * six-digit code printed for that phone, which signIn then submits. Every EventBus post is
 * recorded in events for the SignInfo and ExitLogin checks.
 */
package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.ExitLogin;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private BackendServer server;
    private final List<Object> events = new ArrayList<>();
    /**
     * Test clock behind the computation scheduler; it only moves when a test advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Subscribe
    public void onEvent(Object event) {
        // Subscribing to Object receives every posted event type, in posting order.
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; the property is set before any activity is
        // opened, so screens built later see it.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        InlineSchedulers.install(clock);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Hooks, server and property are all undone, so later tests start from the defaults.
        InlineSchedulers.reset();
        server.stop();
        System.clearProperty("api.base.url");
    }

    private SignInActivity open(Intent intent) {
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    /** Taps "get code" and returns the code the stand-in logged for that phone, or null. */
    static String requestCode(SignInActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // System.out is swapped only around the click and restored in finally even if the tap
        // throws, so the printed code is captured without silencing the rest of the run.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.btn_send_code).performClick();
        } finally {
            System.setOut(out);
        }
        // The phone goes into the pattern as given, so the code is found only on a line with that
        // number. For example, "13800000000: 123456" yields 123456; if nothing is printed, the
        // result is null.
        Matcher m = Pattern.compile(phone + ": (\\d{6})").matcher(log.toString());
        return m.find() ? m.group(1) : null;
    }

    private void signIn(SignInActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        // The second passes on the Rx clock before the tap, so any computation-scheduler wait in
        // front of the sign-in step has elapsed.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.btn_sign_in).performClick();
    }

    @Test
    public void requestCodeChecksPhoneThenCountsDownEverySecond() {
        SignInActivity activity = open(new Intent());
        // An empty phone and a too-short phone are both rejected before any code is sent, each
        // with its own toast.
        assertEquals(null, requestCode(activity, ""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, requestCode(activity, "1234"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        assertTrue(requestCode(activity, "13800000000") != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Button send = (Button) activity.findViewById(R.id.btn_send_code);
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown runs on the main looper, not the Rx clock. It shows 60s right after
        // sending and 59s one second later, and after the full minute the button is re-enabled
        // with the retry label.
        assertEquals("60s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(send.isEnabled());
        assertEquals("59s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());
    }

    @Test
    public void formShowsBelowTheToolbar() {
        SignInActivity activity = open(new Intent());
        android.graphics.Rect form = new android.graphics.Rect();
        assertTrue(activity.findViewById(R.id.agreement).getGlobalVisibleRect(form));
        android.graphics.Rect bar = new android.graphics.Rect();
        assertTrue(activity.toolbar.getGlobalVisibleRect(bar));
        // Global rects use window coordinates, so the agreement's top below the toolbar's bottom
        // means the form is not hidden under the bar.
        assertTrue(form.top > bar.bottom);
    }

    @Test
    public void signInSavesStateAndPostsTheToken() {
        SignInActivity activity = open(new Intent());
        signIn(activity, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String code = requestCode(activity, "13800000000");
        signIn(activity, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code certain to differ from the real one, so the wrong-code path runs even if
        // the server sent 999999.
        signIn(activity, code.equals("999999") ? "999998" : "999999");
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        signIn(activity, code);
        assertTrue(activity.isFinishing());
        // This phone maps to user U1000, which becomes the saved userId and the push alias. The
        // last event is a SignInfo carrying the saved token.
        assertEquals("U1000", PrefUtil.getString("userId"));
        assertTrue(FLHApplication.getInstance().isLoggedIn());
        assertEquals("U1000", FLHApplication.getInstance().getPushAgent().getAlias(AppConstants.ALIAS_TYPE));
        SignInfo posted = (SignInfo) events.get(events.size() - 1);
        assertEquals(PrefUtil.getString("token"), posted.getToken());
    }

    @Test
    public void newPhoneRegistersAndGoesToSetUserInfo() {
        SignInActivity activity = open(new Intent());
        // An unknown phone is registered and sent on to SetUserInfoActivity while staying signed
        // in.
        signIn(activity, requestCode(activity, "13911112222"));
        assertEquals(SetUserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FLHApplication.getInstance().isLoggedIn());
    }

    @Test
    public void leavingWithLoginFailCloseReturnsOk() {
        SignInActivity activity = open(new Intent().putExtra("LoginFailClose", true));
        // With LoginFailClose, back sets RESULT_OK before finishing; without it, the toolbar's
        // navigation button finishes with RESULT_CANCELED.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        SignInActivity closed = open(new Intent());
        // The navigation icon is found by type among the toolbar's children and clicked.
        for (int i = 0; i < closed.toolbar.getChildCount(); i++) {
            if (closed.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                closed.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void agreementOpensItsPage() {
        SignInActivity activity = open(new Intent());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        // The agreement opens BaseWebActivity with the agreement address as EXTRA_TEXT.
        assertEquals("http://webapp.example/agreement", next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsTheSignedInState() {
        SignInActivity activity = open(new Intent());
        signIn(activity, requestCode(activity, "13800000000"));
        assertTrue(FLHApplication.getInstance().isLoggedIn());
        // logout empties the token, removes the push alias and posts ExitLogin as the last event.
        FLHApplication.getInstance().logout(activity);
        assertFalse(FLHApplication.getInstance().isLoggedIn());
        assertEquals("", PrefUtil.getString("token"));
        assertEquals(null, FLHApplication.getInstance().getPushAgent().getAlias(AppConstants.ALIAS_TYPE));
        assertTrue(events.get(events.size() - 1) instanceof ExitLogin);
    }
}
