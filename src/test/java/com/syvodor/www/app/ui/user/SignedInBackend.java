package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The backend stand-in in-process with the seed user 13800000000 signed in; calls run inline. */
class SignedInBackend {
    final BackendServer server;
    final String host;

    SignedInBackend() throws Exception {
        server = BackendServer.start(0);
        host = "localhost:" + server.getPort();
        System.setProperty("api.base.url", "http://" + host + "/");
        System.setProperty("qiniu.upload.host", host);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        ApiClient client = FLHApplication.getInstance().getApiClient();
        Map<String, Object> params = new HashMap<>();
        params.put("accountNo", "13800000000");
        params.put("processType", "MOBILE_SMS");
        params.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            client.getApiService().sendVerifyCode(client.wrapParams(params)).toBlocking().first();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("13800000000: (\\d{6})").matcher(log.toString());
        assertTrue(code.find());
        params.clear();
        params.put("loginId", "13800000000");
        params.put("vcode", code.group(1));
        params.put("registerType", "MOBILE_QUICK");
        params.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        HttpObj<SignInfo> signed = client.getApiService().login(client.wrapParams(params)).toBlocking().first();
        PrefUtil.putString2("token", signed.getValue().getToken());
        PrefUtil.putString2("userId", signed.getValue().getUserId());
    }

    JsonObject user() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (uploads finish on their own thread). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    void stop() {
        server.stop();
        RxJavaHooks.reset();
        AndroidSchedulers.reset();
        System.clearProperty("api.base.url");
        System.clearProperty("qiniu.upload.host");
    }
}
