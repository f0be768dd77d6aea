/*
 * Builds one Retrofit setup for the app's server and shares it through a single static instance.
 * The constructor reads the base address and adds an OkHttp interceptor that copies the stored
 * token into a token header. It then creates ApiService and WebService from the same Retrofit, so
 * both share the client, the Gson and the Rx call adapter. Callers turn parameter maps into JSON
 * bodies with wrapParams and build the cookie for WebService with buildAuthCookie.
 */
package com.syvodor.www.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvodor.www.app.R;
import com.syvodor.www.app.util.PrefUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the app's server. The address is the string api_base_url, or the system property
 * api.base.url when set. The signed-in user's token goes with every call.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Replaced whenever a caller passes a context whose application context is a different object
     * from the stored one.
     */
    private static ApiClient instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final ApiService apiService;
    private final WebService webService;

    public static synchronized ApiClient getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Only the application context is stored, so the instance holds no activity; the identity
        // check rebuilds the client if a different application context appears.
        if (instance == null || instance.context != appContext) {
            instance = new ApiClient(appContext);
        }
        return instance;
    }

    private ApiClient(Context context) {
        this.context = context;
        String baseUrl = System.getProperty("api.base.url", context.getString(R.string.api_base_url));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // The token is read on each request rather than once at build time, so signing in
                // or out takes effect on the next call without rebuilding the client.
                String token = PrefUtil.getString("token");
                // With no stored token, or an empty one, the request goes out without the header.
                if (!TextUtils.isEmpty(token)) {
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        webService = retrofit.create(WebService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public WebService getWebService() {
        return webService;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Serializes the map with the shared Gson; for example, a map of page to 1 becomes the body
     * {"page":1}, sent as application/json.
     */
    public RequestBody wrapParams(Map params) {
        return RequestBody.create(JSON, gson.toJson(params));
    }

    /**
     * Reads the token at call time under the same key the interceptor uses, and sets it as the
     * cookie value WebService expects.
     */
    public String buildAuthCookie() {
        return "FLH_AUTH_TOKEN=" + PrefUtil.getString("token");
    }
}
