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

    /** Whether a coupon order has been made effective; null for an order the server never made. */
    public synchronized Boolean couponOrderEffective(String orderNo) {
        CouponOrder order = couponOrders.get(orderNo);
        return order == null ? null : order.effective;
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
            bean.add("wxOrderStr", new JsonObject());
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
