/*
 * Robolectric tests of WeChat binding: from the profile screen, on the info screen, and on the
 * two-step bind screen. Each test runs against a SignedInBackend with the seed user signed in.
 * Authorisation is played out through the UMShareAPI got here: after a click starts it, answer
 * delivers a result map and cancel aborts it. The tests then check the screen texts, the
 * preferences and the wechat and user records the server stored.
 */
package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvodor.www.app.R;
import com.syvodor.www.app.util.PrefUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    /**
     * Built fresh before each test and stopped after it, so server data and scheduler hooks never
     * carry over.
     */
    private SignedInBackend backend;
    private UMShareAPI wechat;

    @Before
    public void setUp() throws Exception {
        backend = new SignedInBackend();
        wechat = UMShareAPI.get(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fields of an authorisation result; the server stores openid as appOpenId.
     */
    private static Map<String, String> auth() {
        Map<String, String> data = new HashMap<>();
        data.put("openid", "o-app-1");
        data.put("unionid", "union-1");
        data.put("access_token", "at-1");
        return data;
    }

    /**
     * A profile answer is an authorisation map plus the user's WeChat details.
     */
    private static Map<String, String> profile() {
        Map<String, String> data = auth();
        data.put("screen_name", "小王");
        data.put("profile_image_url", "http://wx.example/head.png");
        data.put("gender", "1");
        data.put("province", "湖北");
        data.put("city", "武汉");
        data.put("country", "中国");
        return data;
    }

    /**
     * Where the server keeps the WeChat profile: under extInfo of the first user.
     */
    private JsonObject serverWechatInfo() {
        return backend.user().getAsJsonObject("extInfo").getAsJsonObject("WechatInfo");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileBindsWechatAndShowsItsInfo() {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        assertEquals("未绑定", text(profile, R.id.btnBindWechat));
        profile.findViewById(R.id.btnBindWechat).performClick();
        // The first answer completes the bind; U1000 is the seed user's id in the server's wechat
        // records.
        wechat.answer(auth());
        idle();
        assertEquals("已绑定", text(profile, R.id.btnBindWechat));
        assertEquals("o-app-1", backend.server.data().getAsJsonObject("wechat").getAsJsonObject("U1000").get("appOpenId").getAsString());

        // A successful bind opens UserWechatActivity, built here from that same intent.
        Intent next = shadowOf(profile).getNextStartedActivity();
        UserWechatActivity info = Robolectric.buildActivity(UserWechatActivity.class, next).setup().get();
        wechat.answer(profile());
        idle();
        assertEquals("小王", text(info, R.id.wechat_name));
        // Gender "1" is shown as "男", and the address is country, province and city joined with no
        // spaces.
        assertEquals("男", text(info, R.id.wechat_sex));
        assertEquals("中国湖北武汉", text(info, R.id.wechat_address));
        String stored = serverWechatInfo().get("screen_name").getAsString();
        // The server keeps screen_name URL-safe Base64 encoded, so it is decoded before comparing.
        assertEquals("小王", new String(Base64.decode(stored, Base64.URL_SAFE)));
    }

    @Test
    public void cancelledAuthorisationLeavesItUnbound() {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        profile.findViewById(R.id.btnBindWechat).performClick();
        wechat.cancel();
        idle();
        // Cancelling must leave the bound flag, the label and the server record unchanged, and
        // open no screen.
        assertFalse(profile.isBound);
        assertEquals("未绑定", text(profile, R.id.btnBindWechat));
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertFalse(backend.server.data().getAsJsonObject("wechat").has("U1000"));
    }

    @Test
    public void infoScreenOfABoundUserShowsTheSavedProfile() {
        // The saved nickname is stored Base64 encoded and the screen decodes it.
        PrefUtil.putString("wxNickName", Base64.encodeToString("老李".getBytes(), Base64.URL_SAFE));
        PrefUtil.putString("wxHeadUrl", "http://wx.example/li.png");
        PrefUtil.putString("wxGender", "0");
        PrefUtil.putString("wxProvince", "");
        PrefUtil.putString("wxCity", "");
        PrefUtil.putString("wxCountry", "");
        UserWechatActivity info = Robolectric.buildActivity(UserWechatActivity.class,
                new Intent().putExtra("isBind", true)).setup().get();
        assertEquals("老李", text(info, R.id.wechat_name));
        // Gender "0" is shown as "女", and empty province, city and country give "未知".
        assertEquals("女", text(info, R.id.wechat_sex));
        assertEquals("未知", text(info, R.id.wechat_address));
        // The confirm button only closes the screen.
        info.findViewById(R.id.btn_confirm).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Idles after setup so the screen's first load from the server has been shown.
     */
    private WeChatBindActivity bindScreen() {
        WeChatBindActivity activity = Robolectric.buildActivity(WeChatBindActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void twoStepBindShowsStepsBindsStepOneAndOpensWechat() {
        // A wechat record holding openId counts as following the official account: step two reads
        // followed and the QR code is hidden.
        JsonObject followed = new JsonObject();
        followed.addProperty("openId", "o-gzh-1");
        backend.server.data().getAsJsonObject("wechat").add("U1000", followed);
        WeChatBindActivity activity = bindScreen();
        assertEquals(View.VISIBLE, activity.llContent.getVisibility());
        assertEquals("第二步：公众号已关注", text(activity, R.id.tv_step_two));
        assertEquals(View.GONE, activity.llQrcode.getVisibility());
        assertEquals(View.VISIBLE, activity.btnBind.getVisibility());

        // Step one starts unbound, so the bind button is still shown until the answer below.
        activity.btnBind.performClick();
        wechat.answer(auth());
        idle();
        assertEquals("第一步：微信已绑定", text(activity, R.id.tv_step_one));
        assertEquals(View.GONE, activity.btnBind.getVisibility());
        assertEquals("o-app-1", backend.server.data().getAsJsonObject("wechat").getAsJsonObject("U1000").get("appOpenId").getAsString());
        // The profile answer is saved both on the server (city) and in preferences (Base64
        // nickname).
        wechat.answer(profile());
        idle();
        assertEquals("武汉", serverWechatInfo().get("city").getAsString());
        assertEquals("小王", new String(Base64.decode(PrefUtil.getString("wxNickName"), Base64.URL_SAFE)));

        // Installs a fake WeChat package with a launcher activity, so the copy button can find an
        // app to start.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.tencent.mm";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        activity.btnCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts "flh_release" on the clipboard and then opens WeChat.
        assertEquals("flh_release", clipboard.getText().toString());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void copyWithoutWechatSaysItIsNotInstalled() {
        WeChatBindActivity activity = bindScreen();
        // With no WeChat package installed, copying shows a toast and starts nothing.
        activity.btnCopy.performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
