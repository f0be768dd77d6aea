/*
 * Calls the app's Retrofit API client against a local backend on a free port. setUp sets
 * api.base.url and then fetches the client with ApiClient.getInstance, and tearDown stops the
 * server and clears the property. Each request map passes through wrapParams before sending. The
 * tests walk through the SMS code, the account check, registration and user lookup, then check a
 * bad phone number answered with an errcode and a call without a token rejected with HTTP 401.
 */
package com.syvodor.www.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.bean.UserCount;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.adapter.rxjava.HttpException;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
        client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    private Map<String, Object> smsParams(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountNo", phone);
        params.put("processType", "MOBILE_SMS");
        params.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        return params;
    }

    @Test
    public void registersByTheLoggedSmsCodeAndReadsTheUser() {
        // The backend prints the code it sends as "phone: six digits". Standard out is swapped for
        // a buffer during the call and restored in finally even if the call throws, and the regex
        // then captures the six digits.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        HttpObj sent;
        try {
            sent = client.getApiService().sendVerifyCode(client.wrapParams(smsParams("13911112222"))).toBlocking().first();
        } finally {
            System.setOut(out);
        }
        assertEquals(0, sent.getErrcode());
        Matcher code = Pattern.compile("13911112222: (\\d{6})").matcher(log.toString());
        assertTrue(code.find());

        Map<String, Object> check = new HashMap<>();
        check.put("loginId", "13911112222");
        check.put("registerType", "MOBILE_QUICK");
        // The number has not registered yet, so the account check returns false.
        assertFalse(client.getApiService().checkAccountExists(client.wrapParams(check)).toBlocking().first().getValue());

        Map<String, Object> register = new HashMap<>(check);
        register.put("vcode", code.group(1));
        register.put("vcodeNamespace", "MOBILE_QUICK_LOGIN_VCODE");
        register.put("registerSource", "MOBILE_QUICK");
        HttpObj<SignInfo> signed = client.getApiService().register(client.wrapParams(register)).toBlocking().first();
        assertEquals(0, signed.getErrcode());
        // Saving the returned token before the user query lets that call authenticate. The query
        // then uses the userId from registration and returns the same mobile number.
        PrefUtil.putString("token", signed.getValue().getToken());

        Map<String, Object> user = new HashMap<>();
        user.put("userId", signed.getValue().getUserId());
        HttpObj<UserInfo> info = client.getApiService().getUserInfo(client.wrapParams(user)).toBlocking().first();
        assertEquals("13911112222", info.getValue().mobileNo);
    }

    @Test
    public void badPhoneGetsErrcode103() {
        // "12345" fails the phone check, and the backend reports this as errcode 103 in a normal
        // response body rather than as an HTTP error.
        HttpObj sent = client.getApiService().sendVerifyCode(client.wrapParams(smsParams("12345"))).toBlocking().first();
        assertEquals(103, sent.getErrcode());
    }

    @Test
    public void missingTokenGets401() {
        // No token is saved here, so buildAuthCookie carries none and the call fails with
        // HttpException 401. The error is read right after subscribe, so the call finishes on the
        // calling thread.
        TestSubscriber<UserCount> subscriber = new TestSubscriber<>();
        client.getWebService().getUserCount(client.buildAuthCookie()).subscribe(subscriber);
        assertEquals(401, ((HttpException) subscriber.getOnErrorEvents().get(0)).code());
    }
}
