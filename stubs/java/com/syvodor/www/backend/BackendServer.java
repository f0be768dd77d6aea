/*
 * A stand-in for the app's own HTTP server and for Qiniu's upload host, neither of which can be
 * had. It serves every path of com.syvodor.www.app.http.ApiService and WebService on the JDK's
 * HTTP server and works on in-memory data loaded from backend-seed.json (users, catalogue, version
 * record, files). There is no SMS gateway, so issued codes are printed to System.out.
 * Start: BackendServer.start(port) in-process (0 = a free port), or `main` with a port argument.
 */
package com.syvodor.www.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class BackendServer {
    static final long CODE_TTL = 5 * 60 * 1000L, CODE_GAP = 60 * 1000L, UPLOAD_TTL = 60 * 60 * 1000L;
    static final String[] FILTER_KEYS = {"deleteFlag", "pushAppType", "platformType", "status"};

    interface Route {
        Object handle(HttpExchange ex, JsonObject body) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, long[]> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> uploadTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer listening on http://localhost:" + s.getPort() + "/");
    }

    BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("activityStartTime", now + a.remove("startInHours").getAsLong() * 3600000L);
            a.addProperty("activityEndTime", now + a.remove("endInHours").getAsLong() * 3600000L);
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("startInMinutes")) {
                p.addProperty("merchantProductStartTime", now + p.remove("startInMinutes").getAsLong() * 60000L);
                p.addProperty("merchantProductEndTime", now + p.remove("endInMinutes").getAsLong() * 60000L);
            }
        }
        for (Map.Entry<String, JsonElement> f : data.getAsJsonObject("files").entrySet()) {
            String file = f.getValue().getAsString();
            // A picture names its placeholder image, kept beside the seed; any other file is its text.
            try (InputStream in = file.endsWith(".png") ? BackendServer.class.getResourceAsStream("/" + file)
                    : new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8))) {
                files.put(f.getKey(), readAll(in));
            }
        }
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data (users, catalogue, version record...), for a caller that changes it. */
    public JsonObject data() {
        return data;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        Object out;
        try {
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file = files.get(path.substring(7));
                if (file == null) throw new Fail(404, "no such file");
                ex.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(path)));
                send(ex, 200, file);
                return;
            }
            Route route = "/".equals(path) && "POST".equals(ex.getRequestMethod())
                    ? this::qiniuUpload : routes.get(path.substring(1));
            if (route == null) throw new Fail(404, "no such path " + path);
            JsonObject body = new JsonObject();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/")) {
                JsonElement parsed = new JsonParser().parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
            }
            synchronized (data) {
                out = route.handle(ex, body);
            }
        } catch (Fail f) {
            status = f.status;
            out = err(f.status, f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = err(500, String.valueOf(e));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, gson.toJson(out).replace("${host}", host == null ? "localhost:" + getPort() : host)
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void addRoutes() {
        routes.put("api/sms/send", (ex, b) -> sendCode(b));
        routes.put("api/account/exists", (ex, b) -> ok(new JsonPrimitive(findUser(str(b, "loginId")) != null)));
        routes.put("api/user/login", (ex, b) -> signIn(b, false));
        routes.put("api/user/register", (ex, b) -> signIn(b, true));
        routes.put("api/user/info", (ex, b) -> ok(publicUser(auth(ex, b))));
        routes.put("api/user/update", (ex, b) -> updateUser(auth(ex, b), b));
        routes.put("api/user/firstLogin", (ex, b) -> updateUser(auth(ex, b), b));
        routes.put("api/user/money", (ex, b) -> ok(filter(auth(ex, b).getAsJsonArray("money"), cond(b), "opType", "reasonMark", "recordType")));
        Route wechatStatus = (ex, b) -> ok(data.getAsJsonObject("wechat").get(str(auth(ex, b), "userId")));
        routes.put("api/user/firstLoginInfo", wechatStatus);
        routes.put("api/wechat/status", wechatStatus);
        routes.put("api/wechat/bindStatus", wechatStatus);
        routes.put("api/wechat/bind", this::bindWechat);
        routes.put("api/wechat/bindOpenId", this::bindWechat);
        routes.put("api/address/list", (ex, b) -> {
            boolean onlyDefault = cond(b).has("needDefault") && cond(b).get("needDefault").getAsBoolean();
            return paged(b, list(auth(ex, b).getAsJsonArray("addresses"), a -> !onlyDefault || a.get("defaultAddr").getAsBoolean()));
        });
        routes.put("api/upload/config", this::uploadConfig);
        routes.put("api/upload/image", this::uploadImage);
        routes.put("web/user/count", (ex, b) -> {
            JsonObject r = new JsonObject();
            r.addProperty("success", true);
            r.addProperty("errorCode", 0);
            r.add("info", auth(ex, b).get("counts"));
            return r;
        });
        routes.put("api/proposal/add", (ex, b) -> {
            JsonObject p = cond(b);
            if (str(p, "descript").trim().isEmpty()) return err(101, "建议不能为空");
            p.addProperty("gmtCreate", System.currentTimeMillis());
            data.getAsJsonArray("proposals").add(p);
            return ok(JsonNull.INSTANCE);
        });
        routes.put("api/config/version", (ex, b) -> {
            JsonArray values = new JsonArray();
            for (JsonObject c : list(data.getAsJsonArray("configs"), c -> sameKeys(c, cond(b), "prodName", "key", "envType"))) {
                JsonObject v = new JsonObject();
                v.addProperty("value", gson.toJson(c.get("value")));
                values.add(v);
            }
            if (values.size() == 0) return err(108, "没有该配置");
            JsonObject r = err(0, "");
            r.add("values", values);
            return r;
        });
        routes.put("api/city/hot", (ex, b) -> {
            JsonObject r = err(0, "");
            r.add("values", data.get("hotCities"));
            return r;
        });
        routes.put("api/home/config", (ex, b) -> {
            JsonObject config = new JsonObject();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("homeConfig").entrySet()) {
                config.add(e.getKey(), toArray(list(e.getValue().getAsJsonArray(), i -> matches(i, cond(b)))));
            }
            return ok(config);
        });
        routes.put("api/home/seckills", (ex, b) -> ok(toArray(seckills(b, true))));
        routes.put("api/home/brands", (ex, b) -> {
            List<JsonObject> brands = new ArrayList<>();
            for (JsonObject a : list(data.getAsJsonArray("activities"), a -> matches(withStatus(a), cond(b)))) {
                JsonObject brand = new JsonObject();
                brand.add("activityData", a);
                brand.add("activityMerchantData", merchant(a));
                brand.add("activityPlatformData", a.get("platform"));
                brand.add("activityProductDatas", toArray(products(a, false)));
                brand.add("activityCouponsDatas", toArray(coupons(a)));
                brands.add(brand);
            }
            return paged(b, brands);
        });
        routes.put("api/seckill/current", (ex, b) -> paged(b, seckills(b, true)));
        routes.put("api/seckill/next", (ex, b) -> paged(b, seckills(b, false)));
        routes.put("api/activity/info", (ex, b) -> {
            JsonObject a = activity(b), info = new JsonObject();
            if (a != null) {
                JsonObject d = a.deepCopy();
                d.addProperty("serviceCurrentTime", System.currentTimeMillis());
                info.add("activityData", d);
                info.add("activityMerchantData", merchant(a));
                info.add("activityPlatformData", a.get("platform"));
                info.add("activityShopData", a.get("shop"));
            }
            return ok(info);
        });
        routes.put("api/activity/categories", (ex, b) -> {
            JsonObject a = activity(b), r = new JsonObject();
            r.add("activityCategoryDatas", toArray(a == null ? new ArrayList<>()
                    : list(data.getAsJsonArray("categories"), c -> c.get("activityId").equals(a.get("id")))));
            return ok(r);
        });
        routes.put("api/activity/seckills", (ex, b) -> {
            JsonObject a = activity(b);
            return ok(toArray(a == null ? new ArrayList<>() : timed(products(a, true))));
        });
        routes.put("api/activity/coupons", (ex, b) -> {
            JsonObject a = activity(b);
            return ok(toArray(a == null ? new ArrayList<>() : coupons(a)));
        });
        routes.put("api/activity/products", (ex, b) -> {
            JsonObject a = activity(b);
            JsonElement category = cond(b).get("categoryId");
            return paged(b, a == null ? new ArrayList<>() : list(toArray(products(a, false)),
                    p -> category == null || p.get("categoryId").getAsLong() == category.getAsLong()));
        });
    }

    // ---- users, codes and tokens

    private Object sendCode(JsonObject b) {
        String phone = str(b, "accountNo");
        if (!phone.matches("1\\d{10}")) return err(103, "手机号格式不正确");
        String key = str(b, "vcodeNamespace") + ":" + phone;
        long now = System.currentTimeMillis();
        long[] old = codes.get(key);
        if (old != null && now - (old[1] - CODE_TTL) < CODE_GAP) return err(109, "验证码发送太频繁，请稍后再试");
        long code = 100000 + random.nextInt(900000);
        codes.put(key, new long[]{code, now + CODE_TTL});
        System.out.println("[BackendServer] SMS code for " + phone + ": " + code);
        return ok(JsonNull.INSTANCE);
    }

    private Object signIn(JsonObject b, boolean register) {
        String phone = str(b, "loginId");
        String key = str(b, "vcodeNamespace") + ":" + phone;
        long[] code = codes.get(key);
        if (code == null || code[1] < System.currentTimeMillis() || !String.valueOf(code[0]).equals(str(b, "vcode"))) {
            return err(104, "验证码错误或已过期");
        }
        JsonObject user = findUser(phone);
        if (register && user != null) return err(106, "账号已存在");
        if (!register && user == null) return err(105, "账号不存在");
        codes.remove(key);
        if (register) {
            JsonArray users = data.getAsJsonArray("users");
            user = new JsonObject();
            user.addProperty("userId", "U" + (1000 + users.size()));
            user.addProperty("loginId", phone);
            user.addProperty("mobileNo", phone);
            user.addProperty("nickname", "");
            user.addProperty("registerType", str(b, "registerType"));
            user.addProperty("registerSource", str(b, "registerSource"));
            user.add("extInfo", new JsonObject());
            user.add("counts", new JsonObject());
            user.add("money", new JsonArray());
            user.add("addresses", new JsonArray());
            users.add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "userId"));
        JsonObject sign = new JsonObject();
        sign.addProperty("token", token);
        sign.add("userId", user.get("userId"));
        return ok(sign);
    }

    private JsonObject findUser(String phone) {
        List<JsonObject> found = list(data.getAsJsonArray("users"), u -> str(u, "loginId").equals(phone));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The signed-in user, by the token header or the FLH_AUTH_TOKEN cookie; 401 otherwise. */
    private JsonObject auth(HttpExchange ex, JsonObject b) {
        String token = ex.getRequestHeaders().getFirst("token");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("FLH_AUTH_TOKEN") && !kv[1].isEmpty()) token = kv[1];
            }
        }
        String userId = token == null ? null : tokens.get(token);
        String asked = b.has("userId") ? str(b, "userId") : str(cond(b), "userId");
        if (userId == null || !(asked.isEmpty() || asked.equals(userId))) throw new Fail(401, "登录已失效");
        return list(data.getAsJsonArray("users"), u -> str(u, "userId").equals(userId)).get(0);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("counts");
        u.remove("money");
        u.remove("addresses");
        return u;
    }

    private Object updateUser(JsonObject user, JsonObject b) {
        for (String field : new String[]{"nickname", "headImg"}) {
            if (b.has(field)) user.add(field, b.get(field));
        }
        if (b.has("extInfo")) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("extInfo").entrySet()) {
                user.getAsJsonObject("extInfo").add(e.getKey(), e.getValue());
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    private Object bindWechat(HttpExchange ex, JsonObject b) {
        String userId = str(auth(ex, b), "userId"), openId = str(b, "openId");
        if (openId.isEmpty()) return err(101, "openId不能为空");
        String field = "NATIVE_APP".equals(str(b, "openIdType")) ? "appOpenId" : "openId";
        JsonObject all = data.getAsJsonObject("wechat");
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (!e.getKey().equals(userId) && openId.equals(str(e.getValue().getAsJsonObject(), field))) {
                return err(107, "该微信已绑定其他账号");
            }
        }
        JsonObject bind = all.has(userId) ? all.getAsJsonObject(userId) : new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (!bind.has("gmtCreate")) bind.addProperty("gmtCreate", now);
        bind.addProperty("gmtModified", now);
        bind.addProperty("userId", userId);
        bind.addProperty(field, openId);
        bind.addProperty("unionid", str(b, "unionid"));
        all.add(userId, bind);
        return ok(JsonNull.INSTANCE);
    }

    // ---- uploads (Qiniu-style config and form upload, and the app's own image upload)

    private Object uploadConfig(HttpExchange ex, JsonObject b) {
        JsonObject user = auth(ex, b);
        if (str(b, "bizType").isEmpty()) return err(101, "bizType不能为空");
        String space = "standin-" + str(b, "bizType").toLowerCase();
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", space);
        policy.addProperty("deadline", (System.currentTimeMillis() + UPLOAD_TTL) / 1000);
        // This has the shape of a Qiniu upload token, accessKey:sign:policy, but the middle part
        // is random rather than an HMAC-SHA1 signature. qiniuUpload accepts a token only by
        // finding it in uploadTokens. Qiniu instead verifies the signature and reads the deadline
        // from the policy.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8));
        uploadTokens.put(token, System.currentTimeMillis() + UPLOAD_TTL);
        JsonObject r = err(0, "");
        r.addProperty("uploadToken", token);
        r.addProperty("imageURL", "${host}/files");
        r.addProperty("unioName", str(user, "userId") + "_" + UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("space", space);
        return r;
    }

    private Object qiniuUpload(HttpExchange ex, JsonObject ignored) throws Exception {
        Map<String, Object[]> parts = multipart(ex);
        String token = parts.containsKey("token") ? new String((byte[]) parts.get("token")[1], StandardCharsets.UTF_8) : "";
        Long deadline = uploadTokens.get(token);
        if (deadline == null || deadline < System.currentTimeMillis()) throw new Fail(401, "expired token");
        if (!parts.containsKey("file")) throw new Fail(400, "file is empty");
        byte[] file = (byte[]) parts.get("file")[1];
        // Qiniu's hash for a file of up to 4 MB is the URL-safe Base64 of a 0x16 byte followed by
        // the SHA-1, and larger files hash their 4 MB blocks. This stub gives the Base64 of the
        // plain SHA-1, so the value differs from Qiniu's for the same bytes.
        String hash = hash(file);
        String key = parts.containsKey("key") ? new String((byte[]) parts.get("key")[1], StandardCharsets.UTF_8) : hash;
        // An existing key is always overwritten here. Qiniu, with a policy scope that names only
        // the bucket, refuses to replace a key that already holds different content and answers
        // with error 614.
        files.put(key, file);
        JsonObject r = new JsonObject();
        r.addProperty("hash", hash);
        r.addProperty("key", key);
        return r;
    }

    private Object uploadImage(HttpExchange ex, JsonObject b) throws Exception {
        auth(ex, b);
        Object[] image = multipart(ex).get("image");
        JsonObject r = new JsonObject(), info = new JsonObject();
        if (image == null) {
            r.addProperty("success", false);
            r.addProperty("errorCode", "101");
            r.addProperty("errorMessage", "图片不能为空");
            return r;
        }
        byte[] bytes = (byte[]) image[1];
        String name = String.valueOf(image[0]), key = "img/" + UUID.randomUUID().toString().replace("-", "")
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(key, bytes);
        info.addProperty("success", true);
        info.addProperty("key", key);
        info.addProperty("hash", hash(bytes));
        info.addProperty("fsize", bytes.length);
        info.addProperty("imageURL", "http://${host}/files/" + key);
        r.addProperty("success", true);
        r.addProperty("errorCode", "0");
        r.add("info", info);
        return r;
    }

    /** name -> {filename or null, bytes} of a multipart/form-data body. */
    private static Map<String, Object[]> multipart(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.contains("boundary=")) throw new Fail(400, "not a multipart body");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        for (int at = body.indexOf(boundary); at >= 0; ) {
            int next = body.indexOf("\r\n" + boundary, at + boundary.length());
            int head = body.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = body.substring(at, head);
            String name = param(headers, "name"), filename = param(headers, "filename");
            if (name != null) {
                parts.put(name, new Object[]{filename, body.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1)});
            }
            at = next + 2;
        }
        return parts;
    }

    private static String param(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String hash(byte[] bytes) throws Exception {
        return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
    }

    // ---- catalogue

    private JsonObject activity(JsonObject b) {
        JsonObject c = cond(b);
        List<JsonObject> found = list(data.getAsJsonArray("activities"),
                a -> c.has("activityId") && a.get("id").getAsLong() == c.get("activityId").getAsLong() && matches(withStatus(a), c));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Activity status from the clock: 0 not started, 1 running, 2 ended. */
    private static JsonObject withStatus(JsonObject a) {
        long now = System.currentTimeMillis();
        a.addProperty("status", now < a.get("activityStartTime").getAsLong() ? 0 : now < a.get("activityEndTime").getAsLong() ? 1 : 2);
        a.addProperty("isTodayNew", now - a.get("activityStartTime").getAsLong() < 86400000L && a.get("status").getAsInt() == 1 ? 1 : 0);
        return a;
    }

    private JsonObject merchant(JsonObject a) {
        List<JsonObject> m = list(data.getAsJsonArray("merchants"), x -> x.get("id").equals(a.get("merchantId")));
        return m.isEmpty() ? null : m.get(0);
    }

    private List<JsonObject> products(JsonObject a, boolean seckill) {
        return list(data.getAsJsonArray("products"),
                p -> p.get("activityId").equals(a.get("id")) && p.has("merchantProductStartTime") == seckill);
    }

    private List<JsonObject> coupons(JsonObject a) {
        return list(data.getAsJsonArray("coupons"), c -> c.get("activityId").equals(a.get("id")));
    }

    private static List<JsonObject> timed(List<JsonObject> products) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            JsonObject copy = p.deepCopy();
            copy.addProperty("serviceCurrentTime", System.currentTimeMillis());
            out.add(copy);
        }
        return out;
    }

    /** Seckill rows of the matching activities: running now (current) or starting later (!current). */
    private List<JsonObject> seckills(JsonObject b, boolean current) {
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : list(data.getAsJsonArray("activities"), a -> matches(withStatus(a), cond(b)))) {
            for (JsonObject p : timed(products(a, true))) {
                long start = p.get("merchantProductStartTime").getAsLong(), end = p.get("merchantProductEndTime").getAsLong();
                if (current ? start <= now && now < end : start > now) {
                    JsonObject row = new JsonObject();
                    List<JsonObject> site = list(data.getAsJsonArray("sites"), s -> s.get("id").equals(p.get("siteId")));
                    row.add("siteData", site.isEmpty() ? null : site.get(0));
                    row.add("activityProductData", p);
                    row.add("activityPlatformData", a.get("platform"));
                    row.add("activityCouponsDatas", toArray(coupons(a)));
                    rows.add(row);
                }
            }
        }
        rows.sort((x, y) -> Long.compare(x.getAsJsonObject("activityProductData").get("merchantProductStartTime").getAsLong(),
                y.getAsJsonObject("activityProductData").get("merchantProductStartTime").getAsLong()));
        return rows;
    }

    // ---- helpers

    private static JsonObject ok(JsonElement value) {
        JsonObject r = err(0, "");
        r.add("value", value);
        return r;
    }

    private static JsonObject err(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", code);
        r.addProperty("errmsg", msg);
        return r;
    }

    /** One page of items by the body's page (from 1) and rows; a bad page or rows is errcode 101. */
    private static JsonObject paged(JsonObject b, List<JsonObject> items) {
        int page = b.has("page") ? b.get("page").getAsInt() : 1, rows = b.has("rows") ? b.get("rows").getAsInt() : 10;
        if (page < 1 || rows < 1) return err(101, "分页参数错误");
        JsonObject r = err(0, "");
        r.add("values", toArray(items.subList(Math.min(items.size(), (page - 1) * rows), Math.min(items.size(), page * rows))));
        r.addProperty("page", page);
        r.addProperty("totalPage", Math.max(1, (items.size() + rows - 1) / rows));
        return r;
    }

    private static JsonObject cond(JsonObject b) {
        return b.has("condition") && b.get("condition").isJsonObject() ? b.getAsJsonObject("condition") : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** An item matches when every filter key present in both has the same value. */
    private static boolean matches(JsonObject item, JsonObject cond) {
        return sameKeys(item, cond, FILTER_KEYS);
    }

    private static boolean sameKeys(JsonObject item, JsonObject cond, String... keys) {
        for (String k : keys) {
            if (item.has(k) && cond.has(k) && !str(item, k).equals(str(cond, k))) return false;
        }
        return true;
    }

    private static JsonArray filter(JsonArray items, JsonObject cond, String... keys) {
        return toArray(list(items, i -> sameKeys(i, cond, keys)));
    }

    private static List<JsonObject> list(JsonArray items, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }
}
