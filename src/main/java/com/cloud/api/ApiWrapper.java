/*
 * Wraps the Retrofit endpoint interface IApiService so that each server call is one method here.
 * Each method forwards its arguments to one of two IApiService instances built by the RetrofitUtil
 * base class. It then passes the resulting h_2 through `.a(...)` with a transformer from that base
 * class; across that call the declared type changes from h_2<HttpResponse<T>> to h_2<T>. Form
 * calls that need the session read the token from GlobalVariables at call time. The multipart
 * payment and avatar calls instead take a token part already built by the caller. One shared
 * instance is reached through getInstance.
 */
package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.Coupon;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.generic.DataList;

import e.h_2;

import okhttp3.ab;
import okhttp3.ah;

public class ApiWrapper extends RetrofitUtil {
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static ApiWrapper instance;
    /**
     * Built by getService. Used for calls that carry no stored-session token, for logout, and for
     * all four multipart calls.
     */
    private final IApiService mApiService;
    /**
     * Built by getProxy. Every call that fills the token from GlobalVariables goes through this
     * one except logout, and so does feedback, which sends no token at all.
     */
    private final IApiService mApiProxy;
    /**
     * Holds the application context when built through getInstance; it is used only to reach
     * GlobalVariables on each token lookup.
     */
    private final Context mContext;

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances. The
     * Context argument matters only on that first call; later calls ignore it.
     */
    public static synchronized ApiWrapper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the argument means the singleton does
            // not keep the caller's Activity alive.
            instance = new ApiWrapper(context.getApplicationContext());
        }
        return instance;
    }

    public ApiWrapper(Context context) {
        super(context);
        mContext = context;

        // Both service instances are created once per ApiWrapper and reused by every call below.
        mApiService = getService(IApiService.class);
        mApiProxy = getProxy(IApiService.class);
    }

    /**
     * Read afresh on every request rather than cached, so the next request picks up a token saved
     * after login or cleared by GlobalVariables.reset.
     */
    private String getToken() {
        String token = GlobalVariables.getInstance(mContext).getToken();
        // Null becomes "" because Retrofit drops @Field parameters whose value is null. With an
        // empty string the field stays in the form; for example, before any login the body still
        // carries token= with no value.
        return token != null ? token : "";
    }

    public h_2<Void> registerMobileDevice(Integer deviceType, String deviceId, String deviceName) {
        return mApiService.registerMobileDevice(deviceType, deviceId, deviceName)
                .a(applySchedulers());
    }

    /**
     * Same endpoint and arguments as login. The only difference is that the response passes
     * through applySchedulersForRefreshToken instead of applySchedulers.
     */
    public h_2<LoginInfo> refreshToken(String account, String password, String cityName, Integer loginType,
                                    Integer deviceType, String deviceId, String deviceName) {
        return mApiService.login(account, password, cityName, loginType, deviceType, deviceId, deviceName)
                .a(applySchedulersForRefreshToken());
    }

    public h_2<LoginInfo> login(String account, String password, String cityName, Integer loginType,
                                       Integer deviceType, String deviceId, String deviceName) {
        return mApiService.login(account, password, cityName, loginType, deviceType, deviceId, deviceName)
                .a(applySchedulers());
    }

    /**
     * Sends the stored token but goes through mApiService, unlike the other form calls that carry
     * the token.
     */
    public h_2<Void> logout() {
        return mApiService.logout(getToken())
                .a(applySchedulers());
    }

    public h_2<Void> register(String phone, String password, String verificationCode) {
        return mApiService.register(phone, password, verificationCode)
                .a(applySchedulers());
    }

    public h_2<Void> getVerificationCode(String phone) {
        return mApiService.getVerificationCode(phone)
                .a(applySchedulers());
    }

    public h_2<Void> submitVerificationCode(String phone, String verificationCode) {
        return mApiService.submitVerificationCode(phone, verificationCode)
                .a(applySchedulers());
    }

    /**
     * The phone travels in the "account" form field and the password in "newPassword"; no token or
     * verification code is attached.
     */
    public h_2<Void> resetPassword(String phone, String password) {
        return mApiService.resetPassword(phone, password)
                .a(applySchedulers());
    }

    public h_2<PlateInfo> bindLicensePlate(String licensePlate, Integer licensePlateColor) {
        return mApiProxy.bindLicensePlate(getToken(), licensePlate, licensePlateColor)
                .a(applySchedulers());
    }

    public h_2<PlateInfo> changeLicensePlate(Integer id, String licensePlate, Integer licensePlateColor) {
        return mApiProxy.changeLicensePlate(getToken(), id, licensePlate, licensePlateColor)
                .a(applySchedulers());
    }

    public h_2<DataList<PlateInfo>> getAllPlateInfo() {
        return mApiProxy.getAllPlateInfo(getToken())
                .a(applySchedulers());
    }

    /**
     * nickName is sent under the form field name "userName".
     */
    public h_2<Void> changeUserInfo(String nickName, String birthday, Integer gender) {
        return mApiProxy.changeUserInfo(getToken(), nickName, birthday, gender)
                .a(applySchedulers());
    }

    public h_2<Void> changePhone(String phone, String verificationCode) {
        return mApiProxy.changePhone(getToken(), phone, verificationCode)
                .a(applySchedulers());
    }

    public h_2<Void> changePassword(String oldPassword, String newPassword) {
        return mApiProxy.changePassword(getToken(), oldPassword, newPassword)
                .a(applySchedulers());
    }

    /**
     * All five parts come from the caller and no token is read from GlobalVariables here. The
     * caller must therefore build the token part together with the ts, sr and sign parts and the
     * avatar part.
     */
    public h_2<Void> changeAvatar(ah token, ah timestamp, ah signResult,
                                    ah sign, ab.b_2 avatar) {
        return mApiService.changeAvatar(token, timestamp, signResult, sign, avatar)
                .a(applySchedulers());
    }

    /**
     * This method takes userId before advisor, but IApiService declares advisor first, so the two
     * are swapped in the call. Each value still reaches the form field of its own name.
     */
    public h_2<Void> feedback(String content, Integer userId, Integer advisor) {
        return mApiProxy.feedback(content, advisor, userId)
                .a(applySchedulers());
    }

    /**
     * deviceType is not a parameter here: the form always sends 2 for it, whatever versionName and
     * appType are.
     */
    public h_2<AppUpdateInfo> checkVersion(String versionName, Integer appType) {
        return mApiService.checkVersion(versionName, 2, appType)
                .a(applySchedulers());
    }

    public h_2<DataList<CityInfo>> getCityList(Integer signTrigger) {
        return mApiService.getCityList(signTrigger)
                .a(applySchedulers());
    }

    /**
     * Coordinates stay strings and are sent as destLat and destLng; no token is attached.
     */
    public h_2<DataList<ParkingInfo>> mapNearbySearch(String latitude, String longitude) {
        return mApiService.mapNearbySearch(latitude, longitude)
                .a(applySchedulers());
    }

    public h_2<DataList<ParkingInfo>> getLeftParkingSpaceNum(String parkIds) {
        return mApiService.getLeftParkingSpaceNum(parkIds)
                .a(applySchedulers());
    }

    public h_2<ParkingInfo> getParkingDetailInfo(Integer id) {
        return mApiProxy.getParkingDetailInfo(getToken(), id)
                .a(applySchedulers());
    }

    public h_2<Void> collectParkingLot(Integer id) {
        return mApiProxy.collectParkingLot(getToken(), id)
                .a(applySchedulers());
    }

    /**
     * Cursor paging: lastIndex goes out as "lastId" together with pageSize. getUserBagList and
     * getBookOrderList page the same way.
     */
    public h_2<DataList<Collection>> getParkingLotCollectionList(Integer lastIndex, Integer pageSize) {
        return mApiProxy.getParkingLotCollectionList(getToken(), lastIndex, pageSize)
                .a(applySchedulers());
    }

    /**
     * A single id is sent in the form field named "parkIds".
     */
    public h_2<Void> deleteParkingLotCollection(Integer id) {
        return mApiProxy.deleteParkingLotCollection(getToken(), id)
                .a(applySchedulers());
    }

    public h_2<DataList<BasePackage>> getBagPackageInfo(Integer id) {
        return mApiProxy.getBagPackageInfo(getToken(), id)
                .a(applySchedulers());
    }

    /**
     * The plate goes out as plateNo and plateColor, period as "duration" and paymentChannel as
     * "payType"; the server's reply arrives as an OrderBean.
     */
    public h_2<OrderBean> createBagOrder(Integer parkId, String licensePlate, Integer licensePlateColor, Integer period, Integer paymentChannel) {
        return mApiProxy.createBagOrder(getToken(), parkId, licensePlate, licensePlateColor, period, paymentChannel)
                .a(applySchedulers());
    }

    /**
     * Same shape as takeBookOrderEffect and takeCouponOrderEffect: seven caller-built parts,
     * including the order number, the payment channel and the raw payResult, sent through
     * mApiService.
     */
    public h_2<Void> takeBagOrderEffect(ah token, ah orderNum, ah paymentChannel,
                                        ah timestamp, ah signResult, ah sign, ah rawData) {
        return mApiService.takeBagOrderEffect(token, orderNum, paymentChannel, timestamp, signResult, sign, rawData)
                .a(applySchedulers());
    }

    /**
     * type is sent as "requestType" next to the lastId/pageSize cursor.
     */
    public h_2<DataList<BagOrderInfo>> getUserBagList(Integer lastIndex, Integer pageSize, Integer type) {
        return mApiProxy.getUserBagList(getToken(), lastIndex, pageSize, type)
                .a(applySchedulers());
    }

    public h_2<DataList<BasePackage>> getBookPackageInfo(Integer id) {
        return mApiProxy.getBookPackageInfo(getToken(), id)
                .a(applySchedulers());
    }

    public h_2<OrderBean> createBookOrder(Integer parkId, String licensePlate, Integer licensePlateColor, Integer period, Integer paymentChannel) {
        return mApiProxy.createBookOrder(getToken(), parkId, licensePlate, licensePlateColor, period, paymentChannel)
                .a(applySchedulers());
    }

    public h_2<Void> takeBookOrderEffect(ah token, ah orderNum, ah paymentChannel,
                                            ah timestamp, ah signResult, ah sign, ah rawData) {
        return mApiService.takeBookOrderEffect(token, orderNum, paymentChannel, timestamp, signResult, sign, rawData)
                .a(applySchedulers());
    }

    public h_2<DataList<BookOrderInfo>> getBookOrderList(Integer lastIndex, Integer pageSize, Integer type) {
        return mApiProxy.getBookOrderList(getToken(), lastIndex, pageSize, type)
                .a(applySchedulers());
    }

    public h_2<BookOrderInfo> getBookOrderDetailInfo(String orderNum) {
        return mApiProxy.getBookOrderDetailInfo(getToken(), orderNum)
                .a(applySchedulers());
    }

    /**
     * Posts to a separate preview endpoint with only the order number. cancelBookOrder below is
     * the call that also sends cancelTime.
     */
    public h_2<BookOrderInfo> previewBookOrderCancelResult(String orderNum) {
        return mApiProxy.previewBookOrderCancelResult(getToken(), orderNum)
                .a(applySchedulers());
    }

    public h_2<Void> cancelBookOrder(String orderNum, String cancelTime) {
        return mApiProxy.cancelBookOrder(getToken(), orderNum, cancelTime)
                .a(applySchedulers());
    }

    public h_2<DataList<Coupon>> getParkingLotCouponList(Integer parkId) {
        return mApiProxy.getParkingLotCouponList(getToken(), parkId)
                .a(applySchedulers());
    }

    public h_2<OrderBean> createCouponOrder(Integer couponId, Integer paymentChannel) {
        return mApiProxy.createCouponOrder(getToken(), couponId, paymentChannel)
                .a(applySchedulers());
    }

    public h_2<Void> takeCouponOrderEffect(ah token, ah orderNum, ah paymentChannel,
                                         ah timestamp, ah signResult, ah sign, ah rawData) {
        return mApiService.takeCouponOrderEffect(token, orderNum, paymentChannel, timestamp, signResult, sign, rawData)
                .a(applySchedulers());
    }

    /**
     * Pages with a string cursor, lastCode, instead of a numeric id, and status is sent under the
     * field name "requestType".
     */
    public h_2<DataList<Coupon>> getUserCouponList(String lastCode, Integer pageSize, Integer status) {
        return mApiProxy.getUserCouponList(getToken(), lastCode, pageSize, status)
                .a(applySchedulers());
    }

    public h_2<DataList<ParkingInfo>> getParkingOperationInfo() {
        return mApiProxy.getParkingOperationInfo(getToken())
                .a(applySchedulers());
    }

    public h_2<DataList<ParkingInfo>> getParkingMonitoringDevices() {
        return mApiProxy.getParkingMonitoringDevices(getToken())
                .a(applySchedulers());
    }

    /**
     * Unlike the two token-only list calls above, this one sends a parkId and returns a single
     * ParkingInfo.
     */
    public h_2<ParkingInfo> updateParkingOperationInfo(Integer id) {
        return mApiProxy.updateParkingOperationInfo(getToken(), id)
                .a(applySchedulers());
    }
}
