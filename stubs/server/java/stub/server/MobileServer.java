// Stand-in for the app's backend (the MobileApi server under /msp/), for tests and the start command.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * A small in-process HTTP server on 127.0.0.1 answering the MobileApi endpoints the built screens
 * call. Every answer is the envelope {code, message, data} (code 0 = success, data never null) and is
 * computed from the state below: the seeded accounts and coupon batches (seed.json), the SMS codes it
 * issued, the verified phones and the tokens it issued.
 */
public class MobileServer {

    /** Same key and rule as the app's SignTool; reimplemented here on purpose. */
    private static final String SIGN_KEY = "msp-mobile-sign";

    private static final int ERROR_PARAM = 1000;
    private static final int ERROR_TOKEN = 1001;
    private static final int ERROR_SIGN = 1002;
    private static final int ERROR_CODE = 1003;
    private static final int ERROR_PASSWORD = 1004;
    private static final int ERROR_UNREGISTERED = 1005;
    private static final int ERROR_NOT_VERIFIED = 1006;
    private static final int ERROR_CHANNEL = 1007;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Batch> batches = new ArrayList<>();
    private final String constraintDesc;
    private final Map<String, String> issuedCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();

    private MobileServer(HttpServer server) {
        this.server = server;
        JsonObject seed;
        try (Reader reader = new InputStreamReader(MobileServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            Account account = gson.fromJson(element, Account.class);
            accounts.put(account.phone, account);
        }
        for (JsonElement element : seed.getAsJsonArray("merchantCouponBatches")) {
            batches.add(gson.fromJson(element, Batch.class));
        }
        batches.sort(Comparator.comparingInt(batch -> batch.batchId));
        constraintDesc = seed.get("constraintDesc").getAsString();

        routes.put("v1/mobile/getVerificationCode", this::getVerificationCode);
        routes.put("v1/mobile/isAccountRegistered", this::isAccountRegistered);
        routes.put("v1/mobile/submitVerificationCode", this::submitVerificationCode);
        routes.put("v1/mobile/resetPassword", this::resetPassword);
        routes.put("v1/mobile/login", this::login);
        routes.put("v1/mobile/getMerchantCouponBatchList", this::getMerchantCouponBatchList);

        // settings: the app update server (GET, XML), and the packages it publishes
        for (JsonElement element : seed.getAsJsonArray("publishedBuilds")) {
            builds.add(gson.fromJson(element, Build.class));
        }
        server.createContext("/api/1.0/exportApp", this::exportApp);
        server.createContext("/api/1.0/download/", this::downloadApk);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static MobileServer start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            MobileServer mobileServer = new MobileServer(server);
            server.createContext("/msp/", mobileServer::handle);
            server.start();
            return mobileServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL to give the app, ending in a slash: http://127.0.0.1:port/msp/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/msp/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued to a phone, as the person would read it; null if none. */
    public synchronized String lastCode(String phone) {
        return issuedCodes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // Retrofit keeps a "//" of a path as it is, so runs of slashes count as one.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring("/msp/".length());
        Function<Map<String, String>, Object> route = routes.get(path);
        if (route == null || !"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String sign = form.get("sign");
            if (sign == null || !sign.equals(sign(form))) {
                throw new ApiError(ERROR_SIGN, "签名错误");
            }
            Object data = route.apply(form);
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "成功");
            envelope.add("data", data == null ? new JsonObject() : gson.toJsonTree(data));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
            envelope.add("data", new JsonObject());
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A repeated key keeps its last value, as the app's signing map does. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** MD5 hex of "k1=v1&...&key=SIGN_KEY" over every field but sign, sorted by key. */
    private static String sign(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(SIGN_KEY);
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ERROR_PARAM, "缺少参数" + name);
        }
        return value;
    }

    private static int requiredInt(Map<String, String> form, String name) {
        try {
            return Integer.parseInt(required(form, name));
        } catch (NumberFormatException e) {
            throw new ApiError(ERROR_PARAM, "参数错误" + name);
        }
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Account signedIn(Map<String, String> form) {
        String phone = tokens.get(form.get("token"));
        if (phone == null) {
            throw new ApiError(ERROR_TOKEN, "登录已失效，请重新登录");
        }
        return accounts.get(phone);
    }

    private Object getVerificationCode(Map<String, String> form) {
        String phone = required(form, "phone");
        issuedCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    private Object isAccountRegistered(Map<String, String> form) {
        JsonObject state = new JsonObject();
        state.addProperty("registered", accounts.containsKey(required(form, "account")));
        return state;
    }

    private Object submitVerificationCode(Map<String, String> form) {
        String phone = required(form, "phone");
        String code = issuedCodes.get(phone);
        if (code == null || !code.equals(form.get("verificationCode"))) {
            throw new ApiError(ERROR_CODE, "验证码错误");
        }
        verifiedPhones.add(phone);
        return null;
    }

    /** One reset per verification of the phone. */
    private Object resetPassword(Map<String, String> form) {
        Account account = accounts.get(required(form, "account"));
        if (account == null) {
            throw new ApiError(ERROR_UNREGISTERED, "该手机号未注册");
        }
        if (!verifiedPhones.remove(account.phone)) {
            throw new ApiError(ERROR_NOT_VERIFIED, "请先验证手机号");
        }
        account.password = required(form, "newPassword");
        return null;
    }

    /** Password login (loginChannel 1); the password arrives as its MD5 hex. */
    private Object login(Map<String, String> form) {
        if (requiredInt(form, "loginChannel") != 1) {
            throw new ApiError(ERROR_CHANNEL, "暂不支持该登录方式");
        }
        Account account = accounts.get(required(form, "account"));
        if (account == null) {
            throw new ApiError(ERROR_UNREGISTERED, "该手机号未注册");
        }
        if (!account.password.equalsIgnoreCase(required(form, "password"))) {
            throw new ApiError(ERROR_PASSWORD, "账号或密码错误");
        }
        String token = newSecret();
        tokens.put(token, account.phone);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("userId", account.userId);
        userInfo.addProperty("phone", account.phone);
        userInfo.addProperty("nickName", account.nickName);
        userInfo.addProperty("avatarUrl", account.avatarUrl);
        userInfo.addProperty("userType", account.userType);
        userInfo.addProperty("hasSetPassword", 1);
        userInfo.addProperty("passwordType", 1);
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("token", token);
        loginInfo.addProperty("ezToken", account.userType == 2 ? newSecret() : "");
        loginInfo.add("userInfo", userInfo);
        return loginInfo;
    }

    /** The signed-in account's batches of requestType (1 usable, 2 ended), by batchId after lastId. */
    private Object getMerchantCouponBatchList(Map<String, String> form) {
        Account account = signedIn(form);
        int lastId = requiredInt(form, "lastId");
        int pageSize = requiredInt(form, "pageSize");
        int requestType = requiredInt(form, "requestType");
        JsonArray list = new JsonArray();
        boolean more = false;
        for (Batch batch : batches) {
            if (batch.phone.equals(account.phone) && batch.requestType == requestType && batch.batchId > lastId) {
                if (list.size() == pageSize) {
                    more = true;
                    break;
                }
                JsonObject coupon = gson.toJsonTree(batch).getAsJsonObject();
                coupon.remove("phone");
                coupon.remove("requestType");
                list.add(coupon);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", more ? 1 : 0);
        page.addProperty("constraintDesc", constraintDesc);
        return page;
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Account {
        int userId;
        String phone;
        String password;
        int userType;
        String nickName;
        String avatarUrl;
    }

    private static class Batch {
        String phone;
        int requestType;
        int batchId;
        String typeName;
        String couponName;
        int totalQty;
        int remainingQty;
        int usedQty;
        String issuePeriod;
    }

    // ---- settings ----

    private final List<Build> builds = new ArrayList<>();

    /** The update check's address to give the app: http://127.0.0.1:port/api/1.0/exportApp */
    public String getUpdateUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/1.0/exportApp";
    }

    /** The newest build of (appID, platform, branchSign) as XML; Status 500 when none is published. */
    private synchronized void exportApp(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery() == null ? ""
                : exchange.getRequestURI().getRawQuery());
        Build newest = newestBuild(query.get("appID"), query.get("platform"), query.get("branchSign"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AppInfo>\n");
        if (newest == null) {
            xml.append("<Status>500</Status>\n<Message>未发布该应用</Message>\n");
        } else {
            String host = exchange.getRequestHeaders().getFirst("Host");
            xml.append("<Status>200</Status>\n")
                    .append("<VersionCode>").append(newest.versionCode).append("</VersionCode>\n")
                    .append("<VersionName>").append(xmlText(newest.versionName)).append("</VersionName>\n")
                    .append("<Address>http://").append(host).append("/api/1.0/download/").append(newest.apkFileName())
                    .append("</Address>\n")
                    .append("<PlugfileMD5>").append(md5(newest.apk)).append("</PlugfileMD5>\n")
                    .append("<UpdateInfo>").append(xmlText(newest.updateInfo)).append("</UpdateInfo>\n")
                    .append("<DisplayName>").append(xmlText(newest.displayName)).append("</DisplayName>\n")
                    .append("<minVersionCode>").append(xmlText(newest.minVersionCode)).append("</minVersionCode>\n");
        }
        xml.append("</AppInfo>\n");
        send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The package bytes of a published build, by its file name DisplayName-VersionName.apk. */
    private synchronized void downloadApk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/1.0/download/".length());
        for (Build build : builds) {
            if (build.apkFileName().equals(name)) {
                send(exchange, 200, "application/vnd.android.package-archive", build.apk.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private Build newestBuild(String appID, String platform, String branchSign) {
        Build newest = null;
        for (Build build : builds) {
            if (build.appID.equals(appID) && build.platform.equals(platform) && build.branchSign.equals(branchSign)
                    && (newest == null || build.versionCode > newest.versionCode)) {
                newest = build;
            }
        }
        return newest;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String xmlText(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static class Build {
        String appID;
        String platform;
        String branchSign;
        int versionCode;
        String versionName;
        String displayName;
        String updateInfo;
        String minVersionCode;
        /** The package's content. */
        String apk;

        String apkFileName() {
            return displayName + "-" + versionName + ".apk";
        }
    }
}
