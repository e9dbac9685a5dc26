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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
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
        // parking
        loadParking(seed);
        routes.put("v1/mobile/getBillUsableCouponList", this::getBillUsableCouponList);
        routes.put("v1/mobile/getParkingLotCouponList", this::getParkingLotCouponList);
        routes.put("v1/mobile/createCouponOrder", this::createCouponOrder);
        routes.put("v1/mobile/takeCouponOrderEffect", this::takeCouponOrderEffect);
        routes.put("v1/mobile/searchParkingListByKeyword", this::searchParkingListByKeyword);
        routes.put("v1/mobile/getCityList", this::getCityList);
        routes.put("v1/mobile/mapNearbySearch", this::mapNearbySearch);
        routes.put("v1/mobile/getLeftParkingSpaceNum", this::getLeftParkingSpaceNum);
        routes.put("v1/mobile/getParkingDetailInfo", this::getParkingDetailInfo);
        routes.put("v1/mobile/startAgvParkingTask", this::startAgvParkingTask);
        routes.put("v1/mobile/getAgvFetchingStep", this::getAgvFetchingStep);


        // merchant
        loadMerchant(seed);
        routes.put("v1/mobile/getMerchantCouponIssueInfo", this::getMerchantCouponIssueInfo);
        routes.put("v1/mobile/getMerchantCouponRemainingQty", this::getMerchantCouponRemainingQty);
        routes.put("v1/mobile/giveCoupon", this::giveCoupon);
        routes.put("v1/mobile/getMerchantCouponQuantityStatistical", this::getMerchantCouponQuantityStatistical);
        routes.put("v1/mobile/getMerchantCouponGivingRecords", this::getMerchantCouponGivingRecords);
        routes.put("v1/mobile/getMerchantCouponGivingRecordDetail", this::getMerchantCouponGivingRecordDetail);
        routes.put("v1/mobile/isOrderEffect", this::isOrderEffect);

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

        // settings: the app update server (GET, XML), and the packages it publishes
        for (JsonElement element : seed.getAsJsonArray("publishedBuilds")) {
            builds.add(gson.fromJson(element, Build.class));
        }
        server.createContext("/api/1.0/exportApp", this::exportApp);
        server.createContext("/api/1.0/download/", this::downloadApk);

        // invoice
        loadInvoiceSeed(seed);
        routes.put("v1/mobile/getInvoiceBillList", this::getInvoiceBillList);
        routes.put("v1/mobile/getInvoiceURL", this::getInvoiceUrl);
        routes.put("v1/mobile/getUserInvoiceList", this::getUserInvoiceList);
        routes.put("v1/mobile/getInvoiceDetailInfo", this::getInvoiceDetail);
        routes.put("v2/mobile/getInvoiceDetailInfo", this::getInvoiceDetailV2);
        routes.put("v1/mobile/resendInvoice", this::resendInvoice);
        server.createContext("/invoice/", this::handleInvoicePage);

        // user
        for (JsonElement element : seed.getAsJsonArray("userProfiles")) {
            Profile profile = gson.fromJson(element, Profile.class);
            for (Plate plate : profile.plates) {
                plate.plateId = nextPlateId++;
            }
            profiles.put(accounts.get(profile.phone).userId, profile);
        }
        for (JsonElement element : seed.getAsJsonArray("deductionTypes")) {
            DeductionType type = gson.fromJson(element, DeductionType.class);
            deductionTypes.put(type.deductionType, type);
        }
        routes.put("v1/mobile/getUserVariousInfo", this::getUserVariousInfo);
        routes.put("v1/mobile/changeUserInfo", this::changeUserInfo);
        routes.put("v1/mobile/changePhone", this::changePhone);
        routes.put("v1/mobile/changePassword", this::changePassword);
        routes.put("v1/mobile/getAuthBindInfo", this::getAuthBindInfo);
        routes.put("v1/mobile/changeAuthBindState", this::changeAuthBindState);
        routes.put("v2/mobile/bindLicensePlate", this::bindLicensePlate);
        routes.put("v2/mobile/changeLicensePlate", this::changeLicensePlate);
        routes.put("v1/mobile/getAllPlateDeductionInfo", this::getAllPlateDeductionInfo);
        routes.put("v1/mobile/getWXCarServiceMiniProgramReqParams", this::getWxMiniProgramParams);
        server.createContext("/msp/v1/mobile/changeAvatar", this::changeAvatar);
        server.createContext("/msp/v1/mobile/avatar/", this::avatar);
        server.createContext("/msp/v1/mobile/openICBCWithholding", this::openICBCWithholding);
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
        addProfile(userInfo, account);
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
                addUseValidity(batch, coupon);
                list.add(coupon);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", more ? 1 : 0);
        page.addProperty("constraintDesc", constraintDesc);
        return page;
    }

    // ---- parking ----
    // Parks, cities and coupons are seed data; orders, the coupons they add, the cars the AGV
    // parked and each AGV fetching task are state that requests change.
    private static final int ERROR_NOT_FOUND = 1100;
    private static final int ERROR_STATE = 1101;

    private final Map<Long, Park> parks = new LinkedHashMap<>();
    private final List<City> cities = new ArrayList<>();
    private final List<UserCoupon> userCoupons = new ArrayList<>();
    private final Map<Integer, LotCoupon> lotCoupons = new LinkedHashMap<>();
    private final Map<String, CouponOrder> couponOrders = new HashMap<>();
    private final Set<String> agvParked = new HashSet<>();
    private final Map<String, Integer> agvFetchingSteps = new HashMap<>();
    private int nextOrderNo = 1;

    private void loadParking(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("parks")) {
            Park park = gson.fromJson(element, Park.class);
            parks.put(park.parkId, park);
        }
        for (JsonElement element : seed.getAsJsonArray("cities")) {
            cities.add(gson.fromJson(element, City.class));
        }
        for (JsonElement element : seed.getAsJsonArray("userCoupons")) {
            userCoupons.add(gson.fromJson(element, UserCoupon.class));
        }
        for (JsonElement element : seed.getAsJsonArray("lotCoupons")) {
            LotCoupon coupon = gson.fromJson(element, LotCoupon.class);
            lotCoupons.put(coupon.couponId, coupon);
        }
        for (JsonElement element : seed.getAsJsonArray("agvParked")) {
            JsonObject parked = element.getAsJsonObject();
            agvParked.add(parked.get("phone").getAsString() + "|" + parked.get("parkId").getAsLong());
        }
    }

    private Park park(Map<String, String> form) {
        Park park = parks.get((long) requiredInt(form, "parkId"));
        if (park == null) {
            throw new ApiError(ERROR_NOT_FOUND, "车场不存在");
        }
        return park;
    }

    private JsonObject parkJson(Park park) {
        return gson.toJsonTree(park).getAsJsonObject();
    }

    private static JsonObject page(JsonArray list, boolean more) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", more ? 1 : 0);
        return page;
    }

    /**
     * The signed-in user's coupons for a bill of busiType at parkId. A coupon of another park, or
     * one that does not cover the business, comes back unavailable with the reason; numberLimit is
     * how many coupons the park lets one bill take.
     */
    private Object getBillUsableCouponList(Map<String, String> form) {
        Account account = signedIn(form);
        required(form, "uniqueId");
        Park park = park(form);
        int busiType = requiredInt(form, "busiType");
        JsonArray list = new JsonArray();
        for (UserCoupon coupon : userCoupons) {
            if (!coupon.phone.equals(account.phone)) {
                continue;
            }
            JsonObject json = gson.toJsonTree(coupon).getAsJsonObject();
            json.remove("phone");
            json.remove("busiTypes");
            String reason = null;
            if (coupon.parkId != 0 && coupon.parkId != park.parkId) {
                reason = "仅限" + parks.get(coupon.parkId).parkingName + "使用";
            } else if (!coupon.busiTypes.contains(busiType)) {
                reason = "该券不适用于当前业务";
            }
            json.addProperty("isAvailable", reason == null ? 1 : 0);
            json.addProperty("reason", reason == null ? "" : reason);
            json.addProperty("parkingName", coupon.parkId == 0 ? "" : parks.get(coupon.parkId).parkingName);
            list.add(json);
        }
        JsonObject info = new JsonObject();
        info.add("list", list);
        info.addProperty("numberLimit", park.couponNumberLimit);
        return info;
    }

    /** The coupons a park sells that are not sold out. */
    private Object getParkingLotCouponList(Map<String, String> form) {
        signedIn(form);
        Park park = park(form);
        JsonArray list = new JsonArray();
        for (LotCoupon coupon : lotCoupons.values()) {
            if (coupon.parkId == park.parkId && coupon.stock > 0) {
                list.add(gson.toJsonTree(coupon));
            }
        }
        return page(list, false);
    }

    /** An unpaid order for one coupon, with the order string of the payment app chosen (1 Alipay, 2 WeChat). */
    private Object createCouponOrder(Map<String, String> form) {
        Account account = signedIn(form);
        LotCoupon coupon = lotCoupons.get(requiredInt(form, "couponId"));
        if (coupon == null) {
            throw new ApiError(ERROR_NOT_FOUND, "优惠券不存在");
        }
        if (coupon.stock <= 0) {
            throw new ApiError(ERROR_STATE, "优惠券已售罄");
        }
        int payType = requiredInt(form, "payType");
        CouponOrder order = new CouponOrder();
        order.orderNo = String.format("C%08d", nextOrderNo++);
        order.phone = account.phone;
        order.couponId = coupon.couponId;
        couponOrders.put(order.orderNo, order);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", order.orderNo);
        String payInfo = "orderNo=" + order.orderNo + "&amount=" + coupon.price;
        if (payType == 1) {
            bean.addProperty("alipayOrderStr", payInfo);
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", "wx0000000000000000");
            wx.addProperty("partnerId", "1900000109");
            wx.addProperty("prepayId", "wx" + order.orderNo);
            wx.addProperty("nonceStr", newSecret());
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("sign", md5(payInfo));
            bean.add("wxOrderStr", wx);
        }
        return bean;
    }

    /**
     * Makes a paid order effective, once: the coupon's stock goes down by one and the buyer gets
     * the coupon, usable on bills of that park.
     */
    private Object takeCouponOrderEffect(Map<String, String> form) {
        Account account = signedIn(form);
        CouponOrder order = couponOrders.get(required(form, "orderNo"));
        if (order == null || !order.phone.equals(account.phone)) {
            throw new ApiError(ERROR_NOT_FOUND, "订单不存在");
        }
        if (order.effective) {
            throw new ApiError(ERROR_STATE, "订单已生效");
        }
        required(form, "payResult");
        LotCoupon coupon = lotCoupons.get(order.couponId);
        order.effective = true;
        coupon.stock--;
        UserCoupon bought = new UserCoupon();
        bought.phone = account.phone;
        bought.couponCode = "P" + order.orderNo;
        bought.couponId = coupon.couponId;
        bought.couponName = coupon.couponName;
        bought.typeName = coupon.typeName;
        bought.couponType = coupon.couponType;
        bought.couponValue = coupon.couponValue;
        bought.parkId = coupon.parkId;
        bought.busiTypes = List.of(1);
        bought.ifSuperposition = 0;
        bought.validDate = coupon.validDate;
        bought.limitTimeStr = "";
        userCoupons.add(bought);
        return null;
    }

    /** Parks of cityName whose name or address holds the keyword, requestSize at a time from index requestType. */
    private Object searchParkingListByKeyword(Map<String, String> form) {
        String cityName = required(form, "cityName");
        String keyword = required(form, "keyword");
        int from = requiredInt(form, "requestType");
        int size = requiredInt(form, "requestSize");
        JsonArray list = new JsonArray();
        int index = 0;
        boolean more = false;
        for (Park park : parks.values()) {
            if (park.cityName.equals(cityName)
                    && (park.parkingName.contains(keyword) || park.parkingAddr.contains(keyword))) {
                if (index++ < from) {
                    continue;
                }
                if (list.size() == size) {
                    more = true;
                    break;
                }
                list.add(parkJson(park));
            }
        }
        return page(list, more);
    }

    private Object getCityList(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (City city : cities) {
            list.add(gson.toJsonTree(city));
        }
        return page(list, false);
    }

    /** Parks within 20 km of the point, nearest first, each with its distance in metres. */
    private Object mapNearbySearch(Map<String, String> form) {
        double lat = Double.parseDouble(required(form, "destLat"));
        double lng = Double.parseDouble(required(form, "destLng"));
        List<JsonObject> found = new ArrayList<>();
        for (Park park : parks.values()) {
            double dLat = Math.toRadians(park.latitude - lat);
            double dLng = Math.toRadians(park.longitude - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(park.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
            long distance = Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
            if (distance <= 20000) {
                JsonObject json = parkJson(park);
                json.addProperty("distance", distance);
                found.add(json);
            }
        }
        found.sort(Comparator.comparingLong(json -> json.get("distance").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return page(list, false);
    }

    /** The free spaces now of each park named in parkIds (comma separated). */
    private Object getLeftParkingSpaceNum(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (String id : required(form, "parkIds").split(",")) {
            Park park = parks.get(Long.parseLong(id.trim()));
            if (park != null) {
                JsonObject json = new JsonObject();
                json.addProperty("parkId", park.parkId);
                json.addProperty("leftParkingSpaceNum", park.leftParkingSpaceNum);
                json.addProperty("totalParkingSpaceNum", park.totalParkingSpaceNum);
                list.add(json);
            }
        }
        return page(list, false);
    }

    private Object getParkingDetailInfo(Map<String, String> form) {
        return parkJson(park(form));
    }

    /** The AGV takes the signed-in user's car into the park: one space fewer, and a new fetching task later. */
    private Object startAgvParkingTask(Map<String, String> form) {
        Account account = signedIn(form);
        Park park = park(form);
        if (!park.hasAgv) {
            throw new ApiError(ERROR_STATE, "该车场不支持AGV停车");
        }
        String key = account.phone + "|" + park.parkId;
        if (!agvParked.add(key)) {
            throw new ApiError(ERROR_STATE, "您的车辆已停入该车场");
        }
        agvFetchingSteps.remove(key);
        park.leftParkingSpaceNum--;
        return null;
    }

    /**
     * The step of fetching the user's car (1 queue, 2 searching, 3 found, 4 transporting, 5
     * reached). The robot moves one step on each query; at 5 the car is out and its space free.
     */
    private Object getAgvFetchingStep(Map<String, String> form) {
        Account account = signedIn(form);
        Park park = park(form);
        String key = account.phone + "|" + park.parkId;
        Integer step = agvFetchingSteps.get(key);
        if (step == null && !agvParked.contains(key)) {
            throw new ApiError(ERROR_NOT_FOUND, "没有您在该车场的AGV停车记录");
        }
        step = step == null ? 1 : Math.min(step + 1, 5);
        agvFetchingSteps.put(key, step);
        if (step == 5 && agvParked.remove(key)) {
            park.leftParkingSpaceNum++;
        }
        JsonObject state = new JsonObject();
        state.addProperty("taskStep", step);
        return state;
    }

    private static class Park {
        long parkId;
        String parkingName;
        String parkingAddr;
        String cityName;
        double latitude;
        double longitude;
        int totalParkingSpaceNum;
        int leftParkingSpaceNum;
        String businessTime;
        String chargingRule;
        int couponNumberLimit;
        boolean hasAgv;
    }

    private static class City {
        String cityName;
        String pinyin;
    }

    private static class UserCoupon {
        String phone;
        String couponCode;
        int couponId;
        String couponName;
        String typeName;
        int couponType;
        int couponValue;
        long parkId;
        List<Integer> busiTypes;
        int ifSuperposition;
        String validDate;
        String limitTimeStr;
        int isPlateSpecified;
    }

    private static class LotCoupon {
        int couponId;
        long parkId;
        String couponName;
        String typeName;
        int couponType;
        int couponValue;
        int price;
        String validDate;
        int stock;
    }

    private static class CouponOrder {
        String orderNo;
        String phone;
        int couponId;
        boolean effective;
    }
    // ---- end parking ----

    // ---- merchant ----

    private static final int ERROR_MERCHANT = 1100;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<Integer, BatchTerms> batchTerms = new HashMap<>();
    /** Every coupon given, seeded and new; couponId grows with each one. */
    private final List<Giving> givings = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** The QR code last issued for each batch. */
    private final Map<Integer, String> qrCodes = new HashMap<>();
    private long nextCouponId;

    /** Seeded givings are placed relative to today (daysAgo), so the screens always have a day to show. */
    private void loadMerchant(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("merchantCouponBatchTerms")) {
            BatchTerms terms = gson.fromJson(element, BatchTerms.class);
            batchTerms.put(terms.batchId, terms);
        }
        LocalDate today = LocalDate.now();
        for (JsonElement element : seed.getAsJsonArray("merchantCouponGivings")) {
            JsonObject seeded = element.getAsJsonObject();
            Giving giving = new Giving();
            giving.couponId = seeded.get("couponId").getAsLong();
            giving.batch = batch(seeded.get("batchId").getAsInt());
            giving.target = seeded.get("target").getAsString();
            giving.state = seeded.get("state").getAsInt();
            LocalDate day = today.minusDays(seeded.get("daysAgo").getAsInt());
            giving.givingTime = LocalDateTime.of(day, LocalTime.parse(seeded.get("time").getAsString()));
            if (giving.state == 1) {
                giving.usedTime = LocalDateTime.of(day, LocalTime.parse(seeded.get("usedTime").getAsString()));
                giving.parkName = seeded.get("parkName").getAsString();
                giving.couponMoney = seeded.get("couponMoney").getAsInt();
            }
            givings.add(giving);
            nextCouponId = Math.max(nextCouponId, giving.couponId + 1);
        }
        for (JsonElement element : seed.getAsJsonArray("merchantCouponOrders")) {
            Order order = gson.fromJson(element, Order.class);
            orders.put(order.orderNo, order);
        }
    }

    private Batch batch(int batchId) {
        for (Batch batch : batches) {
            if (batch.batchId == batchId) {
                return batch;
            }
        }
        throw new ApiError(ERROR_MERCHANT, "优惠券批次不存在");
    }

    /** A batch of the signed-in merchant that can still be given (requestType 1). */
    private Batch usableBatch(Map<String, String> form) {
        Account account = signedIn(form);
        Batch batch = batch(requiredInt(form, "batchId"));
        if (!batch.phone.equals(account.phone)) {
            throw new ApiError(ERROR_MERCHANT, "优惠券批次不存在");
        }
        if (batch.requestType != 1) {
            throw new ApiError(ERROR_MERCHANT, "该优惠券已结束");
        }
        return batch;
    }

    /** The batch's daily limit less what was given of it today. */
    private int dailyRestQty(Batch batch) {
        LocalDate today = LocalDate.now();
        int givenToday = 0;
        for (Giving giving : givings) {
            if (giving.batch == batch && giving.givingTime.toLocalDate().equals(today)) {
                givenToday++;
            }
        }
        return Math.max(0, batchTerms.get(batch.batchId).dailyLimit - givenToday);
    }

    private JsonObject quantities(Batch batch) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("batchId", batch.batchId);
        coupon.addProperty("remainingQty", batch.remainingQty);
        coupon.addProperty("dailyRestQty", dailyRestQty(batch));
        return coupon;
    }

    /** A new QR code (valid qrValidity seconds) for customers to scan, with the batch's terms and counts. */
    private Object getMerchantCouponIssueInfo(Map<String, String> form) {
        Batch batch = usableBatch(form);
        BatchTerms terms = batchTerms.get(batch.batchId);
        String qrCode = "MCQR:" + batch.batchId + ":" + newSecret();
        qrCodes.put(batch.batchId, qrCode);
        JsonObject coupon = quantities(batch);
        coupon.addProperty("typeName", batch.typeName);
        coupon.addProperty("couponName", batch.couponName);
        coupon.addProperty("qrCode", qrCode);
        coupon.addProperty("qrValidity", terms.qrValidity);
        coupon.addProperty("issueStats", String.format("已发放%d张，已使用%d张",
                batch.totalQty - batch.remainingQty, batch.usedQty));
        addUseValidity(batch, coupon);
        coupon.addProperty("parkingScope", terms.parkingScope);
        return coupon;
    }

    /** A usable batch's validity, shown in the batch list. */
    private void addUseValidity(Batch batch, JsonObject coupon) {
        BatchTerms terms = batchTerms.get(batch.batchId);
        if (terms != null) {
            coupon.addProperty("couponUseValidity", "领取后" + terms.validDays + "天内有效");
        }
    }

    private Object getMerchantCouponRemainingQty(Map<String, String> form) {
        return quantities(usableBatch(form));
    }

    /**
     * Gives giveNumber coupons of the batch to a phone (11 digits starting with 1) or else a plate:
     * within what remains of the batch and of today's limit.
     */
    private Object giveCoupon(Map<String, String> form) {
        Batch batch = usableBatch(form);
        String target = form.getOrDefault("giveTarget", "").trim();
        if (target.isEmpty()) {
            throw new ApiError(ERROR_PARAM, "请输入赠送对象");
        }
        int giveNumber = requiredInt(form, "giveNumber");
        if (giveNumber < 1) {
            throw new ApiError(ERROR_PARAM, "赠送数量至少为1张");
        }
        if (giveNumber > batch.remainingQty) {
            throw new ApiError(ERROR_MERCHANT, "优惠券剩余数量不足，剩余" + batch.remainingQty + "张");
        }
        int dailyRest = dailyRestQty(batch);
        if (giveNumber > dailyRest) {
            throw new ApiError(ERROR_MERCHANT, "超出今日赠送限量，今日还可赠送" + dailyRest + "张");
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (int i = 0; i < giveNumber; i++) {
            Giving giving = new Giving();
            giving.couponId = nextCouponId++;
            giving.batch = batch;
            giving.target = target.toUpperCase();
            giving.state = 0;
            giving.givingTime = now;
            giving.remark = form.get("remark");
            givings.add(giving);
        }
        batch.remainingQty -= giveNumber;
        return quantities(batch);
    }

    private List<Giving> merchantGivings(Map<String, String> form) {
        Account account = signedIn(form);
        List<Giving> own = new ArrayList<>();
        for (Giving giving : givings) {
            if (giving.batch.phone.equals(account.phone)) {
                own.add(giving);
            }
        }
        return own;
    }

    /** Counts by state of the coupons given on time (yyyy-MM-dd). */
    private Object getMerchantCouponQuantityStatistical(Map<String, String> form) {
        String time = required(form, "time");
        int[] byState = new int[5];
        int total = 0;
        for (Giving giving : merchantGivings(form)) {
            if (giving.givingTime.format(DAY).equals(time)) {
                byState[giving.state]++;
                total++;
            }
        }
        JsonObject statistic = new JsonObject();
        statistic.addProperty("totalQty", total);
        statistic.addProperty("unusedQty", byState[0]);
        statistic.addProperty("usedQty", byState[1]);
        statistic.addProperty("invalidQty", byState[3]);
        statistic.addProperty("overdueQty", byState[4]);
        return statistic;
    }

    /**
     * The givings of one day (time), or of the last three months when time is empty; of one state
     * when state is set; whose plate or phone holds key when key is set. Newest first, pageSize after
     * lastId (0 = first page).
     */
    private Object getMerchantCouponGivingRecords(Map<String, String> form) {
        String time = form.getOrDefault("time", "");
        String state = form.getOrDefault("state", "");
        String key = form.getOrDefault("key", "").trim().toUpperCase();
        long lastId = Long.parseLong(required(form, "lastId"));
        int pageSize = requiredInt(form, "pageSize");
        LocalDate from = LocalDate.now().minusMonths(3);
        List<Giving> found = new ArrayList<>();
        for (Giving giving : merchantGivings(form)) {
            boolean inTime = time.isEmpty()
                    ? !giving.givingTime.toLocalDate().isBefore(from)
                    : giving.givingTime.format(DAY).equals(time);
            if (inTime && (state.isEmpty() || String.valueOf(giving.state).equals(state))
                    && giving.target.contains(key) && (lastId == 0 || giving.couponId < lastId)) {
                found.add(giving);
            }
        }
        found.sort(Comparator.comparingLong((Giving giving) -> giving.couponId).reversed());
        JsonArray list = new JsonArray();
        for (Giving giving : found.subList(0, Math.min(pageSize, found.size()))) {
            list.add(record(giving));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", found.size() > pageSize ? 1 : 0);
        return page;
    }

    private Object getMerchantCouponGivingRecordDetail(Map<String, String> form) {
        long couponId = Long.parseLong(required(form, "couponId"));
        for (Giving giving : merchantGivings(form)) {
            if (giving.couponId == couponId) {
                return record(giving);
            }
        }
        throw new ApiError(ERROR_MERCHANT, "优惠券不存在");
    }

    private JsonObject record(Giving giving) {
        JsonObject record = new JsonObject();
        record.addProperty("couponId", giving.couponId);
        record.addProperty("couponNo", String.format("MC%d%08d", giving.batch.batchId, giving.couponId));
        record.addProperty("typeName", giving.batch.typeName);
        record.addProperty("couponName", giving.batch.couponName);
        record.addProperty("couponSate", giving.state);
        record.addProperty("givingTime", giving.givingTime.format(TIME));
        LocalDate day = giving.givingTime.toLocalDate();
        record.addProperty("validityTime", day.format(DAY) + " 至 "
                + day.plusDays(batchTerms.get(giving.batch.batchId).validDays).format(DAY));
        record.addProperty(giving.target.matches("1\\d{10}") ? "phone" : "formatPlate", giving.target);
        if (giving.state == 1) {
            record.addProperty("usedTime", giving.usedTime.format(TIME));
            record.addProperty("parkName", giving.parkName);
            record.addProperty("couponMoney", giving.couponMoney);
        }
        return record;
    }

    /** The state of one of the merchant's coupon purchase orders: 1 effective, 2 handling, 3 failed. */
    private Object isOrderEffect(Map<String, String> form) {
        Account account = signedIn(form);
        Order order = orders.get(required(form, "orderNo"));
        if (order == null || !order.phone.equals(account.phone) || requiredInt(form, "orderType") != 6) {
            throw new ApiError(ERROR_MERCHANT, "订单不存在");
        }
        JsonObject state = new JsonObject();
        state.addProperty("orderNo", order.orderNo);
        state.addProperty("orderState", order.orderState);
        return state;
    }

    /**
     * What the payment provider reports of a purchase order. Orders start unpaid (handling or
     * failed); only a test marks one paid (1).
     */
    public synchronized void setOrderState(String orderNo, int orderState) {
        orders.get(orderNo).orderState = orderState;
    }

    private static class BatchTerms {
        int batchId;
        int dailyLimit;
        int validDays;
        int qrValidity;
        String parkingScope;
    }

    private static class Giving {
        long couponId;
        Batch batch;
        String target;
        /** 0 unused, 1 used, 3 invalid, 4 expired. */
        int state;
        LocalDateTime givingTime;
        LocalDateTime usedTime;
        String parkName;
        int couponMoney;
        String remark;
    }

    private static class Order {
        String orderNo;
        String phone;
        int batchId;
        int orderState;
    }

    // ---- end merchant ----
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

    // ---- invoice ----

    private static final int ERROR_INVOICE = 1300;
    /** How long the invoicing platform takes to issue an invoice after its page was opened. */
    private static final long ISSUE_MILLIS = 1000;

    private final Map<String, JsonObject> invoiceProfiles = new HashMap<>();
    private final List<InvoiceBillRow> invoiceBills = new ArrayList<>();
    private final Set<Long> billedBillIds = new HashSet<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private final Map<Integer, InvoiceRequest> invoiceRequests = new HashMap<>();
    /** False while a test holds the invoicing platform, so that opened invoices stay processing. */
    private boolean issuing = true;

    private void loadInvoiceSeed(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("invoiceProfiles")) {
            invoiceProfiles.put(element.getAsJsonObject().get("phone").getAsString(), element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("invoiceBills")) {
            invoiceBills.add(gson.fromJson(element, InvoiceBillRow.class));
        }
        // Newest first: the larger the id, the newer the bill.
        invoiceBills.sort(Comparator.comparingLong((InvoiceBillRow bill) -> bill.billId).reversed());
        for (JsonElement element : seed.getAsJsonArray("invoices")) {
            Invoice invoice = gson.fromJson(element, Invoice.class);
            fillFromProfile(invoice);
            invoices.add(invoice);
        }
    }

    private void fillFromProfile(Invoice invoice) {
        JsonObject profile = invoiceProfiles.get(invoice.phone);
        if (profile != null) {
            invoice.invoiceTitle = profile.get("invoiceTitle").getAsString();
            invoice.invoiceTitleType = profile.get("invoiceTitleType").getAsInt();
            invoice.taxpayerId = profile.get("taxpayerId").getAsString();
            if (invoice.email == null) {
                invoice.email = profile.get("email").getAsString();
            }
        } else {
            invoice.invoiceTitle = accounts.get(invoice.phone).nickName;
            invoice.invoiceTitleType = 2;
            invoice.taxpayerId = "";
        }
    }

    /** The signed-in user's bills of billType not yet invoiced, newest first, after lastId (0: from the newest). */
    private Object getInvoiceBillList(Map<String, String> form) {
        Account account = signedIn(form);
        int billType = requiredInt(form, "billType");
        long lastId = Long.parseLong(required(form, "lastId"));
        int pageSize = requiredInt(form, "pageSize");
        JsonArray list = new JsonArray();
        boolean more = false;
        for (InvoiceBillRow bill : invoiceBills) {
            if (bill.phone.equals(account.phone) && bill.billType == billType && !billedBillIds.contains(bill.billId)
                    && (lastId == 0 || bill.billId < lastId)) {
                if (list.size() == pageSize) {
                    more = true;
                    break;
                }
                JsonObject row = gson.toJsonTree(bill).getAsJsonObject();
                row.remove("phone");
                list.add(row);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", more ? 1 : 0);
        return page;
    }

    /**
     * Checks the chosen bills (the user's, of billType, not invoiced, all of the given dealer and
     * group) and answers the address of the invoicing page for them, which this server serves.
     */
    private Object getInvoiceUrl(Map<String, String> form) {
        Account account = signedIn(form);
        int billType = requiredInt(form, "billType");
        String dealerId = required(form, "dealerId");
        String groupId = required(form, "groupId");
        List<InvoiceBillRow> chosen = new ArrayList<>();
        for (String id : required(form, "billIds").split(",")) {
            InvoiceBillRow bill = null;
            for (InvoiceBillRow row : invoiceBills) {
                if (String.valueOf(row.billId).equals(id) && row.phone.equals(account.phone) && row.billType == billType) {
                    bill = row;
                }
            }
            if (bill == null || billedBillIds.contains(bill.billId)) {
                throw new ApiError(ERROR_INVOICE, "账单不存在或已开票");
            }
            if (!bill.dealerId.equals(dealerId) || !bill.groupId.equals(groupId)) {
                throw new ApiError(ERROR_INVOICE, "所选账单不属于同一开票方，不能一起开票");
            }
            chosen.add(bill);
        }
        InvoiceRequest request = new InvoiceRequest();
        request.id = invoiceRequests.size() + 1;
        request.phone = account.phone;
        request.billType = billType;
        request.bills = chosen;
        invoiceRequests.put(request.id, request);
        JsonObject url = new JsonObject();
        url.addProperty("invoiceURL", pageBase() + "page?id=" + request.id);
        return url;
    }

    private String pageBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/invoice/";
    }

    /** The user's invoices, newest first, after lastId (0: from the newest). */
    private Object getUserInvoiceList(Map<String, String> form) {
        Account account = signedIn(form);
        int lastId = requiredInt(form, "lastId");
        int pageSize = requiredInt(form, "pageSize");
        JsonArray list = new JsonArray();
        boolean more = false;
        for (int i = invoices.size() - 1; i >= 0; i--) {
            Invoice invoice = invoices.get(i);
            if (invoice.phone.equals(account.phone) && (lastId == 0 || Integer.parseInt(invoice.invoiceId) < lastId)) {
                if (list.size() == pageSize) {
                    more = true;
                    break;
                }
                list.add(invoiceJson(invoice));
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", more ? 1 : 0);
        return page;
    }

    private Object getInvoiceDetail(Map<String, String> form) {
        return invoiceJson(findInvoice(signedIn(form), required(form, "invoiceId"), null));
    }

    /** By invoiceId, or by invoiceNo when no id is sent. */
    private Object getInvoiceDetailV2(Map<String, String> form) {
        return invoiceJson(findInvoice(signedIn(form), form.get("invoiceId"), form.get("invoiceNo")));
    }

    /** Keeps the address on the invoice and sends it there again; only an issued invoice can be sent. */
    private Object resendInvoice(Map<String, String> form) {
        Invoice invoice = findInvoice(signedIn(form), required(form, "invoiceId"), null);
        String email = required(form, "eMail");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ERROR_PARAM, "邮箱格式不正确");
        }
        if (status(invoice) != 2) {
            throw new ApiError(ERROR_INVOICE, "发票尚未开具成功");
        }
        invoice.email = email;
        return null;
    }

    private Invoice findInvoice(Account account, String invoiceId, String invoiceNo) {
        for (Invoice invoice : invoices) {
            if (invoice.phone.equals(account.phone) && (invoiceId != null && !invoiceId.isEmpty()
                    ? invoice.invoiceId.equals(invoiceId) : invoice.invoiceNo.equals(invoiceNo))) {
                return invoice;
            }
        }
        throw new ApiError(ERROR_INVOICE, "发票不存在");
    }

    /** An invoice whose page was opened is processing until the platform has issued it. */
    private int status(Invoice invoice) {
        if (issuing && invoice.invoiceStatus == 1 && invoice.issueAt > 0 && System.currentTimeMillis() >= invoice.issueAt) {
            invoice.invoiceStatus = 2;
            invoice.invoiceNo = String.format("FP%s%06d", timeText(invoice.issueAt).substring(0, 4), Integer.parseInt(invoice.invoiceId));
            invoice.invoiceCompleteTime = timeText(invoice.issueAt);
        }
        return invoice.invoiceStatus;
    }

    /**
     * The invoicing platform, played by a test: held (false), it issues nothing; let go (true), it
     * issues the invoices it held at once and each later one ISSUE_MILLIS after its page opens.
     */
    public synchronized void setIssuing(boolean issuing) {
        this.issuing = issuing;
        for (Invoice invoice : invoices) {
            if (issuing && invoice.invoiceStatus == 1 && invoice.issueAt > 0) {
                invoice.issueAt = Math.min(invoice.issueAt, System.currentTimeMillis());
            }
        }
    }

    private JsonObject invoiceJson(Invoice invoice) {
        status(invoice);
        JsonObject json = gson.toJsonTree(invoice).getAsJsonObject();
        json.remove("phone");
        if (invoice.invoiceStatus == 2) {
            json.addProperty("resendInvoiceURL", pageBase() + "resend?invoiceId=" + invoice.invoiceId);
        }
        return json;
    }

    private static String timeText(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    private static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * The invoicing platform's pages. page?id=N: opening it asks for the invoice of that request's
     * bills (once; they can no longer be chosen) and shows them. resend?invoiceId=N: the issued
     * invoice and the address it goes to.
     */
    private synchronized void handleInvoicePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        try {
            if (path.equals("/invoice/page")) {
                InvoiceRequest request = invoiceRequests.get(Integer.parseInt(query.get("id")));
                if (request.invoice == null) {
                    Invoice invoice = new Invoice();
                    invoice.phone = request.phone;
                    invoice.invoiceId = String.valueOf(invoices.size() + 1);
                    invoice.invoiceNo = "";
                    invoice.invoiceStatus = 1;
                    long now = System.currentTimeMillis();
                    invoice.invoiceRequestTime = timeText(now);
                    invoice.invoiceCompleteTime = "";
                    invoice.issueAt = now + ISSUE_MILLIS;
                    invoice.invoiceAmount = 0;
                    for (InvoiceBillRow bill : request.bills) {
                        invoice.invoiceAmount += bill.invoiceAmount;
                        billedBillIds.add(bill.billId);
                    }
                    invoice.invoiceContent = new String[] {"", "停车费", "预约费", "包期费", "", "优惠券"}[request.billType];
                    fillFromProfile(invoice);
                    invoices.add(invoice);
                    request.invoice = invoice;
                }
                Invoice invoice = request.invoice;
                html.append("<h3>").append(invoice.invoiceTitle).append("</h3><ul>");
                for (InvoiceBillRow bill : request.bills) {
                    html.append("<li>").append(bill.bargainTime).append(' ').append(bill.billDesc)
                            .append(' ').append(yuan(bill.invoiceAmount)).append("元</li>");
                }
                html.append("</ul><p>").append(invoice.invoiceContent).append(" 合计").append(yuan(invoice.invoiceAmount))
                        .append("元</p><p>").append(status(invoice) == 2 ? "开票成功" : "已提交，开票中").append("</p>");
            } else if (path.equals("/invoice/resend")) {
                Invoice invoice = null;
                for (Invoice each : invoices) {
                    if (each.invoiceId.equals(query.get("invoiceId")) && status(each) == 2) {
                        invoice = each;
                    }
                }
                html.append("<p>").append(invoice.invoiceNo).append(" 将发送至 ").append(invoice.email).append("</p>");
            } else {
                throw new IllegalArgumentException(path);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class InvoiceBillRow {
        String phone;
        long billId;
        int billType;
        String groupId;
        String dealerId;
        String bargainTime;
        String bargainMonth;
        String billDesc;
        String plateNo;
        int invoiceAmount;
    }

    private static class Invoice {
        String phone;
        String invoiceId;
        String invoiceNo;
        int invoiceStatus;
        String invoiceRequestTime;
        String invoiceCompleteTime;
        int invoiceAmount;
        String invoiceContent;
        String invoiceTitle;
        int invoiceTitleType;
        String taxpayerId;
        String email;
        /** When a requested invoice is issued (0 for the seeded ones). */
        transient long issueAt;
    }

    private static class InvoiceRequest {
        int id;
        String phone;
        int billType;
        List<InvoiceBillRow> bills;
        Invoice invoice;
    }

    // ---- end invoice ----

    // ---- user ----
    // The profile, plates, linked accounts and withholding of each user (seed.json: userProfiles,
    // deductionTypes), the avatars uploaded, and the mini-program openings handed out.

    private static final int ERROR_RENAME = 1101;
    private static final int ERROR_PHONE_TAKEN = 1102;
    private static final int ERROR_PLATE = 1103;
    private static final int ERROR_USER_NOT_FOUND = 1104;

    private final Map<Integer, Profile> profiles = new HashMap<>();
    private final Map<Integer, DeductionType> deductionTypes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, Plate> miniProgramOpenings = new HashMap<>();
    private int nextPlateId = 1;

    private Profile profile(Account account) {
        return profiles.computeIfAbsent(account.userId, id -> new Profile());
    }

    /** The profile part of the user info that login and getUserVariousInfo give. */
    private void addProfile(JsonObject userInfo, Account account) {
        Profile profile = profile(account);
        userInfo.addProperty("nickName", account.nickName);
        userInfo.addProperty("avatarUrl", account.avatarUrl);
        userInfo.addProperty("userName", profile.userName);
        userInfo.addProperty("gender", profile.gender);
        userInfo.addProperty("birthday", profile.birthday);
        userInfo.addProperty("isRenameAllowed", profile.isRenameAllowed);
        Plate plate = profile.defaultPlate();
        if (plate != null) {
            userInfo.add("plateInfo", plateJson(plate));
        }
    }

    private JsonObject plateJson(Plate plate) {
        JsonObject json = new JsonObject();
        json.addProperty("plateId", plate.plateId);
        json.addProperty("plateNo", plate.plateNo);
        json.addProperty("plateColor", plate.plateColor);
        json.addProperty("isDefault", plate.isDefault);
        return json;
    }

    private Object getUserVariousInfo(Map<String, String> form) {
        Account account = signedIn(form);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("userId", account.userId);
        userInfo.addProperty("phone", account.phone);
        userInfo.addProperty("userType", account.userType);
        userInfo.addProperty("hasSetPassword", 1);
        userInfo.addProperty("passwordType", 1);
        addProfile(userInfo, account);
        JsonObject info = new JsonObject();
        info.add("userInfo", userInfo);
        return info;
    }

    /** Each field sent is changed: gender 0-2, birthday yyyyMMdd, userName once only. */
    private Object changeUserInfo(Map<String, String> form) {
        Account account = signedIn(form);
        Profile profile = profile(account);
        String nickName = form.get("nickName");
        String userName = form.get("userName");
        String birthday = form.get("birthday");
        String gender = form.get("gender");
        if (gender != null && !gender.matches("[012]")) {
            throw new ApiError(ERROR_PARAM, "参数错误gender");
        }
        if (birthday != null && !birthday.isEmpty()) {
            try {
                java.time.LocalDate.parse(birthday, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            } catch (java.time.format.DateTimeParseException e) {
                throw new ApiError(ERROR_PARAM, "参数错误birthday");
            }
        }
        if (userName != null && !userName.isEmpty() && profile.isRenameAllowed != 1) {
            throw new ApiError(ERROR_RENAME, "用户名只能修改一次");
        }
        if (nickName != null && !nickName.isEmpty()) {
            account.nickName = nickName;
        }
        if (userName != null && !userName.isEmpty()) {
            profile.userName = userName;
            profile.isRenameAllowed = 0;
        }
        if (birthday != null) {
            profile.birthday = birthday;
        }
        if (gender != null) {
            profile.gender = Integer.parseInt(gender);
        }
        return null;
    }

    /** Multipart token, ts, sr, sign (over the first three) and the image; the user gets its URL. */
    private void changeAvatar(HttpExchange exchange) throws IOException {
        synchronized (this) {
            JsonObject envelope = new JsonObject();
            try {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    throw new ApiError(ERROR_PARAM, "请求方式错误");
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, byte[]> parts = parseMultipart(exchange.getRequestBody().readAllBytes(),
                        type == null ? "" : type.replaceAll(".*boundary=", ""));
                Map<String, String> fields = new HashMap<>();
                for (String name : new String[]{"token", "ts", "sr", "sign"}) {
                    if (parts.containsKey(name)) {
                        fields.put(name, new String(parts.get(name), StandardCharsets.UTF_8));
                    }
                }
                if (fields.get("sign") == null || !fields.get("sign").equals(sign(fields))) {
                    throw new ApiError(ERROR_SIGN, "签名错误");
                }
                Account account = signedIn(fields);
                byte[] image = parts.get("avatar");
                if (image == null || image.length == 0) {
                    throw new ApiError(ERROR_PARAM, "缺少参数avatar");
                }
                String name = account.userId + "-" + (avatars.size() + 1) + ".jpg";
                avatars.put(name, image);
                account.avatarUrl = getBaseUrl() + "v1/mobile/avatar/" + name;
                envelope.addProperty("code", 0);
                envelope.addProperty("message", "成功");
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("message", e.getMessage());
            }
            envelope.add("data", new JsonObject());
            reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The uploaded avatars, by the URL changeAvatar gave. */
    private void avatar(HttpExchange exchange) throws IOException {
        byte[] image;
        synchronized (this) {
            String path = exchange.getRequestURI().getPath();
            image = avatars.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        } else {
            reply(exchange, 200, "image/jpeg", image);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parts by their form-data name; text parts as their bytes. */
    private static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String separator = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"")
                    .matcher(part.substring(0, headerEnd));
            if (name.find()) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** Needs a code getVerificationCode issued to the new phone, which no one else uses. */
    private Object changePhone(Map<String, String> form) {
        Account account = signedIn(form);
        String phone = required(form, "phone");
        String code = issuedCodes.get(phone);
        if (code == null || !code.equals(form.get("verificationCode"))) {
            throw new ApiError(ERROR_CODE, "验证码错误");
        }
        if (accounts.containsKey(phone)) {
            throw new ApiError(ERROR_PHONE_TAKEN, "该手机号已注册");
        }
        issuedCodes.remove(phone);
        String oldPhone = account.phone;
        accounts.remove(oldPhone);
        account.phone = phone;
        accounts.put(phone, account);
        tokens.replaceAll((token, owner) -> owner.equals(oldPhone) ? phone : owner);
        return null;
    }

    /** Passwords arrive as their MD5 hex; the original must match. */
    private Object changePassword(Map<String, String> form) {
        Account account = signedIn(form);
        if (!account.password.equalsIgnoreCase(required(form, "originalPassword"))) {
            throw new ApiError(ERROR_PASSWORD, "原密码错误");
        }
        account.password = required(form, "newPassword");
        return null;
    }

    private Object getAuthBindInfo(Map<String, String> form) {
        Profile profile = profile(signedIn(form));
        JsonObject page = new JsonObject();
        page.add("list", gson.toJsonTree(profile.authAccounts));
        page.addProperty("hasNextPage", 0);
        return page;
    }

    /** bindState 1 binds the account authId (adding it if new), 0 unbinds it. */
    private Object changeAuthBindState(Map<String, String> form) {
        Profile profile = profile(signedIn(form));
        String authId = required(form, "authId");
        int authType = requiredInt(form, "authType");
        int bindState = requiredInt(form, "bindState");
        AuthAccount found = null;
        for (AuthAccount auth : profile.authAccounts) {
            if (auth.authId.equals(authId) && auth.authType == authType) {
                found = auth;
            }
        }
        if (found == null) {
            if (bindState != 1) {
                throw new ApiError(ERROR_USER_NOT_FOUND, "未绑定该账号");
            }
            found = new AuthAccount();
            found.authId = authId;
            found.authType = authType;
            found.nickName = "";
            profile.authAccounts.add(found);
        }
        found.bindState = bindState;
        return null;
    }

    private static int plateColor(Map<String, String> form) {
        int color = requiredInt(form, "plateColor");
        if (color < 0 || color > 4) {
            throw new ApiError(ERROR_PARAM, "参数错误plateColor");
        }
        return color;
    }

    /** Up to 5 plates, each once; the first is the default. */
    private Object bindLicensePlate(Map<String, String> form) {
        Profile profile = profile(signedIn(form));
        String plateNo = required(form, "plateNo").toUpperCase();
        int color = plateColor(form);
        for (Plate plate : profile.plates) {
            if (plate.plateNo.equals(plateNo)) {
                throw new ApiError(ERROR_PLATE, "该车牌已绑定");
            }
        }
        if (profile.plates.size() >= 5) {
            throw new ApiError(ERROR_PLATE, "最多绑定5辆车");
        }
        Plate plate = new Plate();
        plate.plateId = nextPlateId++;
        plate.plateNo = plateNo;
        plate.plateColor = color;
        plate.isDefault = profile.plates.isEmpty() ? 1 : 0;
        profile.plates.add(plate);
        return plateJson(plate);
    }

    /** Changes one of the user's plates; isDefault 1 makes it the default. */
    private Object changeLicensePlate(Map<String, String> form) {
        Profile profile = profile(signedIn(form));
        int plateId = requiredInt(form, "plateId");
        String plateNo = required(form, "plateNo").toUpperCase();
        int color = plateColor(form);
        Plate found = null;
        for (Plate plate : profile.plates) {
            if (plate.plateId == plateId) {
                found = plate;
            } else if (plate.plateNo.equals(plateNo)) {
                throw new ApiError(ERROR_PLATE, "该车牌已绑定");
            }
        }
        if (found == null) {
            throw new ApiError(ERROR_USER_NOT_FOUND, "车牌不存在");
        }
        if (!found.plateNo.equals(plateNo)) {
            found.deductionStates.clear();
        }
        found.plateNo = plateNo;
        found.plateColor = color;
        if ("1".equals(form.get("isDefault"))) {
            for (Plate plate : profile.plates) {
                plate.isDefault = plate == found ? 1 : 0;
            }
        }
        return plateJson(found);
    }

    private DeductionType deductionType(Map<String, String> form) {
        DeductionType type = deductionTypes.get(requiredInt(form, "deductionType"));
        if (type == null) {
            throw new ApiError(ERROR_PARAM, "参数错误deductionType");
        }
        return type;
    }

    /** The user's plates with their state for one kind of withholding (1 WeChat, 2 Alipay, 3 ICBC). */
    private Object getAllPlateDeductionInfo(Map<String, String> form) {
        Profile profile = profile(signedIn(form));
        DeductionType type = deductionType(form);
        JsonArray list = new JsonArray();
        for (Plate plate : profile.plates) {
            JsonObject info = plateJson(plate);
            info.addProperty("deductionState", plate.deductionStates.getOrDefault(type.deductionType, 0));
            info.addProperty("isSupportOpen", type.isSupportOpen);
            info.addProperty("isSupportClose", type.isSupportClose);
            info.addProperty("openExplain", type.openExplain);
            info.addProperty("closeExplain", type.closeExplain);
            list.add(info);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", 0);
        return page;
    }

    /** A path of WeChat's car-service mini program tied to opening WeChat withholding of a plate. */
    private Object getWxMiniProgramParams(Map<String, String> form) {
        Profile profile = profile(signedIn(form));
        String plateNo = required(form, "plateNo");
        for (Plate plate : profile.plates) {
            if (plate.plateNo.equals(plateNo)) {
                String ticket = newSecret();
                miniProgramOpenings.put(ticket, plate);
                JsonObject param = new JsonObject();
                param.addProperty("path", "pages/deduction/open?ticket=" + ticket);
                return param;
            }
        }
        throw new ApiError(ERROR_USER_NOT_FOUND, "车牌不存在");
    }

    /** What WeChat does once the user agrees in the mini program: the plate's WeChat withholding opens. */
    public synchronized boolean completeMiniProgramOpening(String path) {
        Plate plate = miniProgramOpenings.remove(path.substring(path.indexOf("ticket=") + 7));
        if (plate != null) {
            plate.deductionStates.put(1, 1);
        }
        return plate != null;
    }

    /**
     * GET: the ICBC agreement page for the signed userId, plateNo, appId, sr and ts. POST (its form,
     * the same signed values): opens ICBC withholding of the user's plates (or of plateNo alone).
     */
    private void openICBCWithholding(HttpExchange exchange) throws IOException {
        String html;
        int status = 200;
        synchronized (this) {
            String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(query == null ? "" : query);
            Account account = null;
            for (Account candidate : accounts.values()) {
                if (String.valueOf(candidate.userId).equals(params.get("userId"))) {
                    account = candidate;
                }
            }
            if (params.get("sign") == null || !params.get("sign").equals(sign(params))) {
                status = 403;
                html = "<html><body><p>签名错误</p></body></html>";
            } else if (account == null) {
                status = 404;
                html = "<html><body><p>用户不存在</p></body></html>";
            } else {
                Profile profile = profile(account);
                StringBuilder plates = new StringBuilder();
                for (Plate plate : profile.plates) {
                    String plateNo = params.getOrDefault("plateNo", "");
                    if (plateNo.isEmpty() || plateNo.equals(plate.plateNo)) {
                        if ("POST".equals(exchange.getRequestMethod())) {
                            plate.deductionStates.put(3, 1);
                        }
                        plates.append("<li>").append(plate.plateNo).append(plate.deductionStates.getOrDefault(3, 0) == 1
                                ? " 已开通" : " 未开通").append("</li>");
                    }
                }
                StringBuilder hidden = new StringBuilder();
                for (String name : new String[]{"userId", "plateNo", "appId", "sr", "ts", "sign"}) {
                    hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                            .append(params.getOrDefault(name, "")).append("\"/>");
                }
                html = "<html><head><meta charset=\"utf-8\"><title>工商银行无感支付</title></head><body>"
                        + "<h3>工商银行无感支付</h3><ul>" + plates + "</ul>"
                        + ("POST".equals(exchange.getRequestMethod()) ? "<p>开通成功</p>"
                        : "<form method=\"post\">" + hidden + "<button type=\"submit\">同意协议并开通</button></form>")
                        + "</body></html>";
            }
        }
        reply(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static class Profile {
        String phone;
        String userName = "";
        int gender;
        String birthday = "";
        int isRenameAllowed = 1;
        List<Plate> plates = new ArrayList<>();
        List<AuthAccount> authAccounts = new ArrayList<>();

        Plate defaultPlate() {
            for (Plate plate : plates) {
                if (plate.isDefault == 1) {
                    return plate;
                }
            }
            return plates.isEmpty() ? null : plates.get(0);
        }
    }

    private static class Plate {
        int plateId;
        String plateNo;
        int plateColor;
        int isDefault;
        /** Withholding state by deductionType: 1 opened. */
        Map<Integer, Integer> deductionStates = new HashMap<>();
    }

    private static class AuthAccount {
        String authId;
        int authType;
        int bindState;
        String nickName;
    }

    private static class DeductionType {
        int deductionType;
        int isSupportOpen;
        int isSupportClose;
        String openExplain;
        String closeExplain;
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
        reply(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The package bytes of a published build, by its file name DisplayName-VersionName.apk. */
    private synchronized void downloadApk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/1.0/download/".length());
        for (Build build : builds) {
            if (build.apkFileName().equals(name)) {
                reply(exchange, 200, "application/vnd.android.package-archive", build.apk.getBytes(StandardCharsets.UTF_8));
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
    // ---- end settings ----
}
