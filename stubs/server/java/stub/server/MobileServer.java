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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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

        // locks
        for (JsonElement element : seed.getAsJsonArray("locks")) {
            locks.add(gson.fromJson(element, Lock.class));
        }
        routes.put("v1/mobile/getUserLockList", this::getUserLockList);
        routes.put("v1/mobile/getZigbeeLockState", this::getZigbeeLockState);
        routes.put("v1/mobile/controlZigbeeLock", this::controlZigbeeLock);

        // feedback
        for (JsonElement element : seed.getAsJsonArray("feedbackRecords")) {
            feedbackRecords.add(gson.fromJson(element, FeedbackRecord.class));
        }
        routes.put("v1/mobile/feedback", this::feedback);
        routes.put("v1/mobile/getFeedbackRecordList", this::getFeedbackRecordList);
        routes.put("v1/mobile/getFeedBackRecordDetailInfo", this::getFeedBackRecordDetailInfo);

        // login
        routes.put("v1/mobile/register", this::register);
        notes = seed.getAsJsonObject("notes");
        server.createContext("/msp/v1/mobile/viewNotes", this::viewNotes);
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

    // ---- locks ----

    private static final int ERROR_LOCK_NOT_FOUND = 1201;
    private static final int ERROR_LOCK_OFFLINE = 1202;
    /** A ZigBee lock reaches the commanded state this long after accepting the command. */
    private static final long ZIGBEE_MOVE_MS = 1500;

    /** The users' parking locks (seed.json "locks"); ZigBee ones (lockType 2) keep their state here. */
    private final List<Lock> locks = new ArrayList<>();

    /** The signed-in account's Bluetooth (1) and ZigBee (2) locks; other kinds are not listed. */
    private Object getUserLockList(Map<String, String> form) {
        Account account = signedIn(form);
        JsonArray list = new JsonArray();
        for (Lock lock : locks) {
            if (lock.phone.equals(account.phone) && (lock.lockType == 1 || lock.lockType == 2)) {
                JsonObject item = new JsonObject();
                item.addProperty("lockType", lock.lockType);
                item.addProperty("lockCode", lock.lockCode);
                item.addProperty("lockAlias", lock.lockAlias);
                item.addProperty("lockAddr", lock.lockAddr);
                item.addProperty("parkId", lock.parkId);
                item.addProperty("berthNo", lock.berthNo);
                item.addProperty("parkingName", lock.parkingName);
                item.addProperty("busiType", lock.busiType);
                list.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", 0);
        return page;
    }

    private Object getZigbeeLockState(Map<String, String> form) {
        Lock lock = zigbeeLock(form);
        JsonObject state = new JsonObject();
        state.addProperty("isOnline", lock.isOnline);
        state.addProperty("lockState", lock.lockState);
        return state;
    }

    /**
     * cmd 1 raises, 2 lowers. An offline lock refuses; an accepted command moves the lock after
     * ZIGBEE_MOVE_MS, except that a lock with a car standing over it cannot rise.
     */
    private Object controlZigbeeLock(Map<String, String> form) {
        Lock lock = zigbeeLock(form);
        int cmd = requiredInt(form, "cmd");
        if (cmd != 1 && cmd != 2) {
            throw new ApiError(ERROR_PARAM, "参数错误cmd");
        }
        if (lock.isOnline != 1) {
            throw new ApiError(ERROR_LOCK_OFFLINE, "车位锁离线，无法控制");
        }
        if (!(cmd == 1 && lock.occupied)) {
            lock.pendingState = cmd;
            lock.pendingAt = System.currentTimeMillis() + ZIGBEE_MOVE_MS;
        }
        return null;
    }

    /** A lock losing (or regaining) power or its link; one going offline stops where it is. */
    public synchronized void setZigbeeOnline(long parkId, String berthNo, boolean online) {
        for (Lock lock : locks) {
            if (lock.lockType == 2 && lock.parkId == parkId && lock.berthNo.equals(berthNo)) {
                lock.isOnline = online ? 1 : 0;
                lock.pendingState = 0;
            }
        }
    }

    /** The signed-in account's ZigBee lock at parkId and berthNo, moved if its command has taken effect. */
    private Lock zigbeeLock(Map<String, String> form) {
        Account account = signedIn(form);
        long parkId;
        try {
            parkId = Long.parseLong(required(form, "parkId"));
        } catch (NumberFormatException e) {
            throw new ApiError(ERROR_PARAM, "参数错误parkId");
        }
        String berthNo = required(form, "berthNo");
        for (Lock lock : locks) {
            if (lock.phone.equals(account.phone) && lock.lockType == 2 && lock.parkId == parkId
                    && lock.berthNo.equals(berthNo)) {
                if (lock.pendingState != 0 && System.currentTimeMillis() >= lock.pendingAt) {
                    lock.lockState = lock.pendingState;
                    lock.pendingState = 0;
                }
                return lock;
            }
        }
        throw new ApiError(ERROR_LOCK_NOT_FOUND, "未找到该车位锁");
    }

    private static class Lock {
        String phone;
        int lockType;
        String lockCode;
        String lockAlias;
        String lockAddr;
        Long parkId;
        String berthNo;
        String parkingName;
        int busiType;
        /** ZigBee only: 1 online, 0 offline; 1 up, 2 down; a car stands over the lock. */
        int isOnline;
        int lockState;
        boolean occupied;
        int pendingState;
        long pendingAt;
    }

    // ---- end locks ----

    // ---- feedback ----
    private static final int ERROR_FEEDBACK_NOT_FOUND = 1401;

    /** Every user's feedback; the seeded ones (seed.json) first, new ones with the next record id. */
    private final List<FeedbackRecord> feedbackRecords = new ArrayList<>();

    /** Stores the content as a new, unreplied record of the account with this userId (no token). */
    private Object feedback(Map<String, String> form) {
        String content = required(form, "content");
        int userId = requiredInt(form, "userId");
        if (accounts.values().stream().noneMatch(account -> account.userId == userId)) {
            throw new ApiError(ERROR_UNREGISTERED, "用户不存在");
        }
        FeedbackRecord record = new FeedbackRecord();
        record.recordId = feedbackRecords.stream().mapToLong(r -> r.recordId).max().orElse(0) + 1;
        record.userId = userId;
        record.feedback = content;
        record.createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        record.isReplied = 0;
        record.reply = "";
        feedbackRecords.add(record);
        return null;
    }

    /** The signed-in account's records, newest first: pageSize of them below lastId (0: from the newest). */
    private Object getFeedbackRecordList(Map<String, String> form) {
        Account account = signedIn(form);
        int lastId = requiredInt(form, "lastId");
        int pageSize = requiredInt(form, "pageSize");
        List<FeedbackRecord> records = new ArrayList<>();
        for (FeedbackRecord record : feedbackRecords) {
            if (record.userId == account.userId && (lastId == 0 || record.recordId < lastId)) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparingLong((FeedbackRecord record) -> record.recordId).reversed());
        JsonObject page = new JsonObject();
        page.add("list", gson.toJsonTree(records.subList(0, Math.min(pageSize, records.size()))));
        page.addProperty("hasNextPage", records.size() > pageSize ? 1 : 0);
        return page;
    }

    /** One record and its reply, only to the account that sent it. */
    private Object getFeedBackRecordDetailInfo(Map<String, String> form) {
        Account account = signedIn(form);
        int recordId = requiredInt(form, "recordId");
        for (FeedbackRecord record : feedbackRecords) {
            if (record.recordId == recordId && record.userId == account.userId) {
                return record;
            }
        }
        throw new ApiError(ERROR_FEEDBACK_NOT_FOUND, "该反馈记录不存在");
    }

    private static class FeedbackRecord {
        long recordId;
        int userId;
        String feedback;
        String createTime;
        int isReplied;
        String reply;
    }
    // ---- end feedback ----

    // ---- login ----

    private static final int ERROR_REGISTERED = 1101;

    /** The notes pages by noteType: {title, content} (seed.json "notes"). */
    private final JsonObject notes;

    /** A new account for a phone with no account, with the SMS code last issued to it; the code is used up. */
    private Object register(Map<String, String> form) {
        String phone = required(form, "phone");
        String password = required(form, "password");
        if (accounts.containsKey(phone)) {
            throw new ApiError(ERROR_REGISTERED, "该手机号已注册");
        }
        String code = issuedCodes.get(phone);
        if (code == null || !code.equals(form.get("verificationCode"))) {
            throw new ApiError(ERROR_CODE, "验证码错误");
        }
        issuedCodes.remove(phone);
        Account account = new Account();
        account.userId = accounts.values().stream().mapToInt(a -> a.userId).max().orElse(10000) + 1;
        account.phone = phone;
        account.password = password;
        account.userType = 1;
        account.nickName = "";
        account.avatarUrl = "";
        accounts.put(phone, account);
        return null;
    }

    /**
     * GET v1/mobile/viewNotes?noteType&parkId&appId&sr&ts&sign, opened by the app's WebViews: the
     * note's page as HTML. The query is signed by the same rule as the API's forms.
     */
    private void viewNotes(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        int status;
        String title;
        String body;
        JsonObject note = notes.getAsJsonObject(String.valueOf(query.get("noteType")));
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            title = "请求方式错误";
            body = title;
        } else if (query.get("sign") == null || !query.get("sign").equals(sign(query))) {
            status = 403;
            title = "签名错误";
            body = title;
        } else if (note == null) {
            status = 404;
            title = "没有该协议";
            body = title;
        } else {
            status = 200;
            title = note.get("title").getAsString();
            body = note.get("content").getAsString();
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- end login ----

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
}
