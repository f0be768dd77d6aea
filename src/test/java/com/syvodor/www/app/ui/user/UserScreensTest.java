/*
 * Robolectric tests that drive the user-area screens (feedback, settings, about, the user tab and
 * the profile) against an in-process BackendServer, checking both what the views show and what the
 * server stored. Each test gets a fresh server, reached through the api.base.url property, and
 * RxJava schedulers that InlineSchedulers installs around a TestScheduler clock. signInSeedUser
 * signs in for real through the app's ApiClient by reading the verification code the server prints
 * to System.out; other test classes in this package call it too. click moves the clock one second
 * before every click, so clicks in a row are a second apart on that clock.
 */
package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.NotifyStore;
import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * A new server per test, so data changed by one test, such as nicknames or config versions,
     * never reaches another.
     */
    private BackendServer server;
    /**
     * Virtual time: work scheduled on it runs only when a test calls advanceTimeBy or
     * triggerActions.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        // Must come after the property is set and before any activity is built, so the screens use
        // this server and these schedulers; tearDown undoes both.
        InlineSchedulers.install(clock);
    }

    @After
    public void tearDown() {
        InlineSchedulers.reset();
        server.stop();
        System.clearProperty("api.base.url");
    }

    /** Signs the seed user in through the stand-in, as SignInSubscriber stores it. */
    static void signInSeedUser() {
        // Uses the app's own client, so the token is issued by this test's server and the call
        // goes through the same parameter wrapping the screens use.
        ApiClient client = FLHApplication.getInstance().getApiClient();
        Map<String, Object> sms = new HashMap<>();
        sms.put("accountNo", "13800000000");
        sms.put("processType", "MOBILE_SMS");
        sms.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        // The server prints the code to System.out, so output is captured into log just for this
        // call and put back in finally, even if the request throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // toBlocking().first() waits for the reply whatever scheduler the request runs on.
            client.getApiService().sendVerifyCode(client.wrapParams(sms)).toBlocking().first();
        } finally {
            System.setOut(out);
        }
        // Takes the six digits printed after the phone number; with no match, the assertion below
        // fails before login is tried.
        Matcher code = Pattern.compile("13800000000: (\\d{6})").matcher(log.toString());
        assertTrue(code.find());
        Map<String, Object> login = new HashMap<>();
        login.put("loginId", "13800000000");
        // group(1) is only the digits, without the number and colon in front of them.
        login.put("vcode", code.group(1));
        login.put("registerType", "MOBILE_QUICK");
        login.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        HttpObj<SignInfo> signed = client.getApiService().login(client.wrapParams(login)).toBlocking().first();
        // These are the keys later tests change directly, for example setting token to "expired"
        // to force a 401.
        PrefUtil.putString("token", signed.getValue().getToken());
        PrefUtil.putString("userId", signed.getValue().getUserId());
    }

    private void click(android.app.Activity activity, int id) {
        // Moving the clock first means time-based work from the previous click has run before this
        // click lands.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    @Test
    public void feedbackChecksCutsAndSends() {
        signInSeedUser();
        ProposalActivity activity = Robolectric.buildActivity(ProposalActivity.class).setup().get();
        // Sending with an empty field must be refused with a toast; nothing is posted.
        click(activity, R.id.proposal);
        assertEquals("建议不能为空", ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) activity.findViewById(R.id.proposal_content);
        // Builds 130 copies of one character; the field keeps only 120 of them and a dialog is
        // shown, so 120 is the cap.
        content.setText(new String(new char[130]).replace('\0', '好'));
        assertEquals(120, content.getText().length());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        content.setText("希望多些秒杀");
        click(activity, R.id.proposal);
        // Reads the first stored proposal from the server to prove the text was sent as descript.
        JsonObject stored = server.data().getAsJsonArray("proposals").get(0).getAsJsonObject();
        assertEquals("希望多些秒杀", stored.get("descript").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The activity does not finish right after the thanks toast; it needs another second on
        // the clock and an idle looper.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
    @Test
    public void settingsShowCacheClearItAndCheckForUpdate() throws Exception {
        signInSeedUser();
        // A 2048-byte file in the cache directory shows as "2.00KB" (2048 / 1024 = 2.00).
        java.io.File junk = new java.io.File(FLHApplication.getInstance().getCacheDir(), "junk.bin");
        java.nio.file.Files.write(junk.toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", ((TextView) activity.findViewById(R.id.tv_cache)).getText().toString());
        click(activity, R.id.rl_cache_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0B", ((TextView) activity.findViewById(R.id.tv_cache)).getText().toString());

        click(activity, R.id.rl_up_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Raising the version in the first served config makes the next check find an update, so a
        // dialog shows instead of the up-to-date toast.
        server.data().getAsJsonArray("configs").get(0).getAsJsonObject().getAsJsonObject("value").addProperty("version", "1.10.0");
        click(activity, R.id.rl_up_version);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(activity, R.id.rl_about);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.rl_proposal);
        assertEquals(ProposalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.rl_splash);
        assertEquals(com.syvodor.www.app.GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sign-out must both end the login and close the settings screen.
        click(activity, R.id.btn_sign_out);
        assertFalse(FLHApplication.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsVersionDialsAfterPermissionAndOpensAgreement() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString().startsWith("当前版本："));
        click(activity, R.id.tv_about_phone);
        // The first click only asks for CALL_PHONE; no call is placed yet.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Throws away whatever the click started, so the next read below returns the intent sent
        // after the grant.
        shadowOf(activity).getNextStartedActivity();
        // Granted in the shadow as well, so a permission check made while handling the result also
        // passes.
        shadowOf(FLHApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(127, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4008001234", dial.getData().toString());
        click(activity, R.id.about_agreement);
        assertEquals("http://webapp.example/agreement", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds the main screen, switches to the user tab and idles so the tab's loads have shown.
     */
    private MainActivity openUserTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void userTabShowsTheUserAndSignsOutOn401() throws Exception {
        // With nobody signed in, opening the user tab must send the user to SignInActivity.
        MainActivity signedOut = openUserTab();
        Intent ask = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), ask.getComponent().getClassName());

        signInSeedUser();
        // Clears what NotifyStore held before, so the unread count comes from the single notice
        // inserted next.
        NotifyStore.reset();
        // The false argument makes the notice unread, and it belongs to the signed-in user, so the
        // badge reads "1".
        Notify unread = new Notify("n1", "notification", "a", "t", null, 1L, false, PrefUtil.getString("userId"));
        FLHApplication.getInstance().getNotifyDao().insert(unread);
        MainActivity main = openUserTab();
        assertEquals("昵称：乐购会员", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_news_count)).getText().toString());
        unread.setRead(true);
        FLHApplication.getInstance().getNotifyDao().update(unread);
        // Posting the now-read notice makes the tab recount; zero unread shows as empty text, not
        // "0".
        EventBus.getDefault().post(unread);
        assertEquals("", ((TextView) main.findViewById(R.id.tv_news_count)).getText().toString());
        assertEquals("我的钱包 ¥15.5", ((TextView) main.findViewById(R.id.user_money)).getText().toString());
        assertEquals("我的任务  (3)", ((TextView) main.findViewById(R.id.tv_user_fbi)).getText().toString());
        assertEquals("我的优惠券  (2)", ((TextView) main.findViewById(R.id.tv_user_coupon)).getText().toString());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.iv_prize_red_tip).getVisibility());
        // The nickname is changed on the server only, so the new name can appear only if a refresh
        // fetches it again.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("nickname", "新名字");
        in.srain.cube.views.ptr.PtrFrameLayout pull = (in.srain.cube.views.ptr.PtrFrameLayout) main.findViewById(R.id.swipeRefreshLayout);
        // The refresh handler sits in a private field of PtrFrameLayout, so it is read by
        // reflection and called just as a pull would call it.
        java.lang.reflect.Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((in.srain.cube.views.ptr.PtrHandler) handler.get(pull)).onRefreshBegin(pull);
        assertEquals("昵称：新名字", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        // With an invalid token the next load gets a 401; leaving for tab 1 and coming back makes
        // the tab load again.
        PrefUtil.putString("token", "expired");
        main.selectTab(1);
        click(main, R.id.user);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FLHApplication.getInstance().isLoggedIn());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), again.getComponent().getClassName());
        // The sign-in screen is told to return to the user centre afterwards.
        assertTrue(again.getBooleanExtra("showUserCenter", false));
    }

    @Test
    public void countFailingAfterTheUserLeftChangesNothing() {
        signInSeedUser();
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main, R.id.user);
        shadowOf(Looper.getMainLooper()).idle();
        main.selectTab(1);
        // The count asked for on showing the tab again is still on its way when the user leaves.
        rx.plugins.RxJavaHooks.setOnIOScheduler(s -> clock);
        click(main, R.id.user);
        // The activity is destroyed and the server stopped before the queued request runs, so it
        // fails after the screen is gone.
        screen.pause().stop().destroy();
        server.stop();
        // On a phone an error thrown while handling the answer ends the app.
        java.util.List<Throwable> thrown = new java.util.ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of thrown, so the
        // assertion can list them.
        rx.plugins.RxJavaHooks.setOnError(thrown::add);
        // Runs the queued request now; it fails and must be dropped quietly.
        clock.triggerActions();
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    @Test
    public void signingInAsAnotherUserShowsThatUserOnTheUserTabAndProfile() {
        // A copy of the seed user with new ids, login and nickname is added as a second user, so
        // the server can tell the two apart.
        JsonObject other = server.data().getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        other.addProperty("userId", "U2000");
        other.addProperty("loginId", "13900000000");
        other.addProperty("mobileNo", "13900000000");
        other.addProperty("nickname", "另一位");
        server.data().getAsJsonArray("users").add(other);
        signInSeedUser();
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main, R.id.user);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称：乐购会员", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        // Pausing main now makes the later resume reload the tab for whoever is signed in by then.
        screen.pause();
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.btn_sign_out);
        // Opened as it would be from the user centre, with showUserCenter true.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent().putExtra("showUserCenter", true)).setup().get();
        ((EditText) signIn.findViewById(R.id.et_code)).setText(SignInTest.requestCode(signIn, "13900000000"));
        click(signIn, R.id.btn_sign_in);
        // Signing in with the code for 13900000000 must close the sign-in screen.
        assertTrue(signIn.isFinishing());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume the tab must show the second user, not keep the first user's data.
        assertEquals("昵称：另一位", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        click(main, R.id.civ_user_icon);
        // The profile is built from the exact intent the avatar click started, and must show the
        // new user's phone.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("13900000000", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void userTabLinksOpenTheirPages() {
        signInSeedUser();
        MainActivity main = openUserTab();
        click(main, R.id.rl_prize);
        // Web pages open with their URL passed in EXTRA_TEXT.
        assertEquals("http://webapp.example/home/award/index", shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        click(main, R.id.btn_notice);
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.civ_user_icon);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.user_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsSavedStateAddressAndWechatAndTakesPageAnswers() {
        signInSeedUser();
        // Phone and nickname shown on the profile come from these saved preferences.
        PrefUtil.putString("phone", "13800000000");
        PrefUtil.putString("nickName", "乐购会员");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        assertEquals("乐购会员", ((TextView) activity.findViewById(R.id.nickname)).getText().toString());
        assertEquals("湖北省 武汉 武昌区", ((TextView) activity.findViewById(R.id.address)).getText().toString());
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.btnBindWechat)).getText().toString());

        com.syvodor.www.app.bean.UserInfo answer = new com.syvodor.www.app.bean.UserInfo();
        answer.nickname = "新昵称";
        // Page answers arrive as a UserInfo posted on EventBus; a nickname in it replaces the
        // shown one.
        org.greenrobot.eventbus.EventBus.getDefault().post(answer);
        assertEquals("新昵称", ((TextView) activity.findViewById(R.id.nickname)).getText().toString());
        // With nickname null and an area code set, the address field shows "已设置" instead of place
        // names.
        answer.nickname = null;
        answer.area = "420106";
        org.greenrobot.eventbus.EventBus.getDefault().post(answer);
        assertEquals("已设置", ((TextView) activity.findViewById(R.id.address)).getText().toString());
        click(activity, R.id.btn_nickname);
        assertEquals("http://webapp.shop.example/home/user/profile-edit-nickname/", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        click(activity, R.id.btn_address);
        assertEquals("http://webapp.shop.example/home/user/profile-edit-address/", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
