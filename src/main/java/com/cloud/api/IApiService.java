/*
 * Declares the server's HTTP API for Retrofit. Each method is a POST to a path under v1/mobile/
 * and returns h_2 wrapping HttpResponse around the payload type; ApiWrapper forwards each one.
 * Most endpoints are form-encoded, so each @Field becomes one name=value pair in the body, and
 * Retrofit leaves out any field whose argument is null. Four endpoints are multipart: the avatar
 * change and the three take*OrderEffect calls, whose parts arrive from the caller already built.
 * The wire names in the annotations often differ from the Java parameter names, and only the
 * annotation string reaches the server.
 */
package com.cloud.api;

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
import com.cloud.api.generic.HttpResponse;

import e.h_2;

import okhttp3.ab;
import okhttp3.ah;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IApiService {
    /**
     * Sent without a token. The same three device fields, deviceType, deviceId and deviceName,
     * also close the login form.
     */
    @POST("v1/mobile/registerMobileDevice")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> registerMobileDevice(@Field("deviceType") Integer deviceType,
                                                 @Field("deviceId") String deviceId,
                                                 @Field("deviceName") String deviceName);

    /**
     * The only endpoint returning LoginInfo. ApiWrapper calls it from both login and refreshToken,
     * with identical fields.
     */
    @POST("v1/mobile/login")
    @FormUrlEncoded
    h_2<HttpResponse<LoginInfo>> login(@Field("account") String account,
                                           @Field("password") String password,
                                           @Field("cityName") String cityName,
                                           @Field("loginType") Integer loginType,
                                           @Field("deviceType") Integer deviceType,
                                           @Field("deviceId") String deviceId,
                                           @Field("deviceName") String deviceName);

    /**
     * token is the only field; ApiWrapper sends "" when nothing is stored.
     */
    @POST("v1/mobile/logout")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> logout(@Field("token") String token);

    /**
     * Registration posts the verification code together with phone and password, while
     * submitVerificationCode posts the code on its own with the phone.
     */
    @POST("v1/mobile/register")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> register(@Field("phone") String phone,
                                          @Field("password") String password,
                                          @Field("verificationCode") String verificationCode);

    @POST("v1/mobile/getVerificationCode")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> getVerificationCode(@Field("phone") String phone);

    @POST("v1/mobile/submitVerificationCode")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> submitVerificationCode(@Field("phone") String phone,
                                                        @Field("verificationCode") String verificationCode);

    /**
     * Carries no token and no verification code: the account is named only by the "account" field,
     * and the new password travels as "newPassword".
     */
    @POST("v1/mobile/resetPassword")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> resetPassword(@Field("account") String account,
                                               @Field("newPassword") String newPassword);

    /**
     * Plate number and colour go out as plateNo and plateColor. changeLicensePlate, createBagOrder
     * and createBookOrder use the same two names.
     */
    @POST("v1/mobile/bindLicensePlate")
    @FormUrlEncoded
    h_2<HttpResponse<PlateInfo>> bindLicensePlate(@Field("token") String token,
                                                  @Field("plateNo") String licensePlate,
                                                  @Field("plateColor") Integer licensePlateColor);

    /**
     * The plate being changed is identified by plateId, sent with the new plateNo and plateColor.
     */
    @POST("v1/mobile/changeLicensePlate")
    @FormUrlEncoded
    h_2<HttpResponse<PlateInfo>> changeLicensePlate(@Field("token") String token,
                                                    @Field("plateId") Integer id,
                                                    @Field("plateNo") String licensePlate,
                                                    @Field("plateColor") Integer licensePlateColor);

    @POST("v1/mobile/getAllPlateInfo")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<PlateInfo>>> getAllPlateInfo(@Field("token") String token);

    /**
     * nickName leaves as "userName"; birthday is a plain string and gender an Integer.
     */
    @POST("v1/mobile/changeUserInfo")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> changeUserInfo(@Field("token") String token,
                                                @Field("userName") String nickName,
                                                @Field("birthday") String birthday,
                                                @Field("gender") Integer gender);

    @POST("v1/mobile/changePhone")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> changePhone(@Field("token") String token,
                                             @Field("phone") String phone,
                                             @Field("verificationCode") String verificationCode);

    /**
     * The old password is named originalPassword on the wire, beside newPassword.
     */
    @POST("v1/mobile/changePassword")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> changePassword(@Field("token") String token,
                                                @Field("originalPassword") String oldPassword,
                                                @Field("newPassword") String newPassword);

    @Multipart
    @POST("v1/mobile/changeAvatar")
    h_2<HttpResponse<Void>> changeAvatar(@Part("token") ah token,
                                              @Part("ts") ah timestamp,
                                              @Part("sr") ah signResult,
                                              @Part("sign") ah sign,
                                              @Part ab.b_2 avatar);

    /**
     * The one call without a token that ApiWrapper routes through mApiProxy. The declared field
     * order is content, advisor, userId.
     */
    @POST("v1/mobile/feedback")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> feedback(@Field("content") String content,
                                          @Field("advisor") Integer advisor,
                                          @Field("userId") Integer userId);

    /**
     * deviceType is a field here, but ApiWrapper always fills it with 2.
     */
    @POST("v1/mobile/checkVersion")
    @FormUrlEncoded
    h_2<HttpResponse<AppUpdateInfo>> checkVersion(@Field("versionName") String versionName,
                                                      @Field("deviceType") Integer deviceType,
                                                      @Field("appType") Integer appType);

    @POST("v1/mobile/getCityList")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<CityInfo>>> getCityList(@Field("signTrigger") Integer signTrigger);

    /**
     * Latitude and longitude are sent as strings named destLat and destLng, without a token.
     */
    @POST("v1/mobile/mapNearbySearch")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<ParkingInfo>>> mapNearbySearch(@Field("destLat") String latitude,
                                                             @Field("destLng") String longitude);

    /**
     * All requested park ids travel in one String field, and the answer is a list of ParkingInfo.
     */
    @POST("v1/mobile/getLeftParkingSpaceNum")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<ParkingInfo>>> getLeftParkingSpaceNum(@Field("parkIds") String parkIds);

    @POST("v1/mobile/getParkingDetailInfo")
    @FormUrlEncoded
    h_2<HttpResponse<ParkingInfo>> getParkingDetailInfo(@Field("token") String token,
                                                        @Field("parkId") Integer id);

    @POST("v1/mobile/collectParkingLot")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> collectParkingLot(@Field("token") String token,
                                                  @Field("parkId") Integer id);

    /**
     * Cursor paging with lastId and pageSize. getUserBagList and getBookOrderList page the same
     * way and add a requestType field.
     */
    @POST("v1/mobile/getParkingLotCollectionList")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<Collection>>> getParkingLotCollectionList(@Field("token") String token,
                                                                      @Field("lastId") Integer lastIndex,
                                                                      @Field("pageSize") Integer pageSize);

    /**
     * An Integer is sent under the name "parkIds", the same field name getLeftParkingSpaceNum
     * fills with a String.
     */
    @POST("v1/mobile/deleteParkingLotCollection")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> deleteParkingLotCollection(@Field("token") String token,
                                                            @Field("parkIds") Integer id);

    /**
     * Bag and book packages use separate paths with the same two fields, token and parkId, and the
     * same DataList<BasePackage> result.
     */
    @POST("v1/mobile/getBagPackageInfo")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<BasePackage>>> getBagPackageInfo(@Field("token") String token,
                                                           @Field("parkId") Integer id);

    /**
     * Returns an OrderBean; "duration" carries the period and "payType" the payment channel.
     */
    @POST("v1/mobile/createBagOrder")
    @FormUrlEncoded
    h_2<HttpResponse<OrderBean>> createBagOrder(@Field("token") String token,
                                              @Field("parkId") Integer parkId,
                                              @Field("plateNo") String licensePlate,
                                              @Field("plateColor") Integer licensePlateColor,
                                              @Field("duration") Integer period,
                                              @Field("payType") Integer paymentChannel);

    /**
     * Each part is a value built by the caller. orderNo, payType and payResult travel beside the
     * token and the ts, sr and sign parts, under the same seven names as the book and coupon
     * variants.
     */
    @Multipart
    @POST("v1/mobile/takeBagOrderEffect")
    h_2<HttpResponse<Void>> takeBagOrderEffect(@Part("token") ah token,
                                                    @Part("orderNo") ah orderNum,
                                                    @Part("payType") ah paymentChannel,
                                                    @Part("ts") ah timestamp,
                                                    @Part("sr") ah signResult,
                                                    @Part("sign") ah sign,
                                                    @Part("payResult") ah rawData);

    @POST("v1/mobile/getUserBagList")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<BagOrderInfo>>> getUserBagList(@Field("token") String token,
                                                           @Field("lastId") Integer lastIndex,
                                                           @Field("pageSize") Integer pageSize,
                                                           @Field("requestType") Integer type);

    @POST("v1/mobile/getBookPackageInfo")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<BasePackage>>> getBookPackageInfo(@Field("token") String token,
                                                              @Field("parkId") Integer id);

    /**
     * Same field set and result as createBagOrder; only the path differs.
     */
    @POST("v1/mobile/createBookOrder")
    @FormUrlEncoded
    h_2<HttpResponse<OrderBean>> createBookOrder(@Field("token") String token,
                                               @Field("parkId") Integer parkId,
                                               @Field("plateNo") String licensePlate,
                                               @Field("plateColor") Integer licensePlateColor,
                                               @Field("duration") Integer period,
                                               @Field("payType") Integer paymentChannel);

    /**
     * Same seven parts as takeBagOrderEffect, posted to the book-order path.
     */
    @Multipart
    @POST("v1/mobile/takeBookOrderEffect")
    h_2<HttpResponse<Void>> takeBookOrderEffect(@Part("token") ah token,
                                                     @Part("orderNo") ah orderNum,
                                                     @Part("payType") ah paymentChannel,
                                                     @Part("ts") ah timestamp,
                                                     @Part("sr") ah signResult,
                                                     @Part("sign") ah sign,
                                                     @Part("payResult") ah rawData);

    /**
     * requestType is sent beside the lastId/pageSize cursor, as in getUserBagList.
     */
    @POST("v1/mobile/getBookOrderList")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<BookOrderInfo>>> getBookOrderList(@Field("token") String token,
                                                              @Field("lastId") Integer lastIndex,
                                                              @Field("pageSize") Integer pageSize,
                                                              @Field("requestType") Integer type);

    /**
     * Orders are looked up by the string orderNo rather than a numeric id.
     */
    @POST("v1/mobile/getBookOrderDetailInfo")
    @FormUrlEncoded
    h_2<HttpResponse<BookOrderInfo>> getBookOrderDetailInfo(@Field("token") String token,
                                                         @Field("orderNo") String orderNum);

    /**
     * Same fields and result type as getBookOrderDetailInfo, posted to a separate preview path.
     */
    @POST("v1/mobile/previewBookOrderCancelResult")
    @FormUrlEncoded
    h_2<HttpResponse<BookOrderInfo>> previewBookOrderCancelResult(@Field("token") String token,
                                                              @Field("orderNo") String orderNum);

    /**
     * cancelTime is sent as a string in whatever form the caller passes it.
     */
    @POST("v1/mobile/cancelBookOrder")
    @FormUrlEncoded
    h_2<HttpResponse<Void>> cancelBookOrder(@Field("token") String token,
                                         @Field("orderNo") String orderNum,
                                         @Field("cancelTime") String cancelTime);

    @POST("v1/mobile/getParkingLotCouponList")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<Coupon>>> getParkingLotCouponList(@Field("token") String token,
                                                              @Field("parkId") Integer parkId);

    /**
     * Besides the token it sends only couponId and payType; it has no plate or duration fields,
     * unlike the bag and book orders.
     */
    @POST("v1/mobile/createCouponOrder")
    @FormUrlEncoded
    h_2<HttpResponse<OrderBean>> createCouponOrder(@Field("token") String token,
                                                 @Field("couponId") Integer couponId,
                                                 @Field("payType") Integer paymentChannel);

    /**
     * Same seven part names as the other two take*OrderEffect endpoints, posted to the coupon
     * path.
     */
    @Multipart
    @POST("v1/mobile/takeCouponOrderEffect")
    h_2<HttpResponse<Void>> takeCouponOrderEffect(@Part("token") ah token,
                                                       @Part("orderNo") ah orderNum,
                                                       @Part("payType") ah paymentChannel,
                                                       @Part("ts") ah timestamp,
                                                       @Part("sr") ah signResult,
                                                       @Part("sign") ah sign,
                                                       @Part("payResult") ah rawData);

    /**
     * Pages with a string lastCode instead of the numeric lastId that the other list endpoints
     * use.
     */
    @POST("v1/mobile/getUserCouponList")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<Coupon>>> getUserCouponList(@Field("token") String token,
                                                        @Field("lastCode") String lastCode,
                                                        @Field("pageSize") Integer pageSize,
                                                        @Field("requestType") Integer type);

    /**
     * Like getParkingMonitoringDevices, it sends only the token and returns a
     * DataList<ParkingInfo>.
     */
    @POST("v1/mobile/getParkingOperationInfo")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<ParkingInfo>>> getParkingOperationInfo(@Field("token") String token);

    @POST("v1/mobile/getParkingMonitoringDevices")
    @FormUrlEncoded
    h_2<HttpResponse<DataList<ParkingInfo>>> getParkingMonitoringDevices(@Field("token") String token);

    /**
     * Sends one parkId and returns a single ParkingInfo rather than a list.
     */
    @POST("v1/mobile/updateParkingOperationInfo")
    @FormUrlEncoded
    h_2<HttpResponse<ParkingInfo>> updateParkingOperationInfo(@Field("token") String token,
                                                              @Field("parkId") Integer id);
}
