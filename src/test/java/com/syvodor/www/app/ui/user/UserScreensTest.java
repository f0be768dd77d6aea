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
import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.backend.BackendServer;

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

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private BackendServer server;
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        server.stop();
        System.clearProperty("api.base.url");
    }

    /** Signs the seed user in through the stand-in, as SignInSubscriber stores it. */
    static void signInSeedUser() {
        ApiClient client = FLHApplication.getInstance().getApiClient();
        Map<String, Object> sms = new HashMap<>();
        sms.put("accountNo", "13800000000");
        sms.put("processType", "MOBILE_SMS");
        sms.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            client.getApiService().sendVerifyCode(client.wrapParams(sms)).toBlocking().first();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("13800000000: (\\d{6})").matcher(log.toString());
        code.find();
        Map<String, Object> login = new HashMap<>();
        login.put("loginId", "13800000000");
        login.put("vcode", code.group(1));
        login.put("registerType", "MOBILE_QUICK");
        login.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        HttpObj<SignInfo> signed = client.getApiService().login(client.wrapParams(login)).toBlocking().first();
        PrefUtil.putString2("token", signed.getValue().getToken());
        PrefUtil.putString2("userId", signed.getValue().getUserId());
    }

    private void click(android.app.Activity activity, int id) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    @Test
    public void feedbackChecksCutsAndSends() {
        signInSeedUser();
        ProposalActivity activity = Robolectric.buildActivity(ProposalActivity.class).setup().get();
        click(activity, R.id.proposal);
        assertEquals("建议不能为空", ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) activity.findViewById(R.id.proposal_content);
        content.setText(new String(new char[130]).replace('\0', '好'));
        assertEquals(120, content.getText().length());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        content.setText("希望多些秒杀");
        click(activity, R.id.proposal);
        JsonObject stored = server.data().getAsJsonArray("proposals").get(0).getAsJsonObject();
        assertEquals("希望多些秒杀", stored.get("descript").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
