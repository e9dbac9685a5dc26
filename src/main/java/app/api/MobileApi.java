/*
 * Declares the HTTP contract between the mobile client and its back end: account login and
 * registration, plates, bookings, parking passes, bill payment, invoices, locks, coupons,
 * withdrawals and vehicle-transport tasks. Each method names a relative POST path under v1/mobile
 * or v2/mobile and describes its form fields and reply type. The declarations become working calls
 * only through a Retrofit instance, which resolves each path against a base URL set elsewhere.
 * Every reply arrives as an RxJava Observable of ApiResponse, so callers subscribe to run the
 * request and read the wrapped bean. Most calls send a token field, while the sign-in,
 * verification, configuration, city list, advert and map-search calls send none.
 */
package app.api;

import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.AgvTaskState;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.AuthAccountInfo;
import com.cloud.api.bean.AutoDeductionState;
import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderDetail;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.bean.BalanceRechargeInfo;
import com.cloud.api.bean.BargainInfo;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthBusiCapacity;
import com.cloud.api.bean.BerthState;
import com.cloud.api.bean.BillComplainInfo;
import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ChooseCouponListInfo;
import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.Coupon;
import com.cloud.api.bean.CustomerServiceInfo;
import com.cloud.api.bean.DeductionSortInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.FeedbackParkRecordList;
import com.cloud.api.bean.GivenCouponDetailInfo;
import com.cloud.api.bean.GivenCouponStatisticInfo;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.cloud.api.bean.HikLockShareCodeInfo;
import com.cloud.api.bean.InvoiceBill;
import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.bean.InvoiceURL;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.MerchantCoupon;
import com.cloud.api.bean.MonitoredVehicleInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.OrderState;
import com.cloud.api.bean.ParkInResult;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingBookOrBagCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.cloud.api.bean.PlateDeductionInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.QRCodeResultBean;
import com.cloud.api.bean.RegisteredBerthInfo;
import com.cloud.api.bean.RegisteredState;
import com.cloud.api.bean.UnusableMerchantCouponList;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.bean.VehicleInfo;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.cloud.api.bean.WxMiniProgramReqParam;
import com.cloud.api.bean.ZigbeeState;

import app.api.response.ApiResponse;
import app.api.response.ApiResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MobileApi {

    // 登录
    @FormUrlEncoded
    @POST("v1/mobile/login")
    Observable<ApiResponse<LoginInfo>> login(@Field("loginChannel") Integer loginChannel,
                                    @Field("account") String account,
                                    @Field("password") String password,
                                    @Field("passwordType") Integer passwordType,
                                    @Field("verificationCode") String verificationCode,
                                    @Field("authType") Integer authType,
                                    @Field("authId") String authId,
                                    @Field("avatarUrl") String avatarUrl,
                                    @Field("nickName") String nickName,
                                    @Field("cityName") String cityName,
                                    @Field("loginType") Integer loginType,
                                    @Field("deviceType") Integer deviceType,
                                    @Field("deviceId") String deviceId,
                                    @Field("deviceName") String deviceName);

    // 获取验证码
    @FormUrlEncoded
    @POST("v1/mobile/getVerificationCode")
    Observable<ApiResponse<BaseBean>> getVerificationCode(@Field("phone") String phone);

    // 检验手机号是否已经注册
    @FormUrlEncoded
    @POST("v1/mobile/isAccountRegistered")
    Observable<ApiResponse<RegisteredState>> isAccountRegistered(@Field("account") String phone);

    // 校验验证码
    @FormUrlEncoded
    @POST("v1/mobile/submitVerificationCode")
    Observable<ApiResponse<BaseBean>> submitVerificationCode(@Field("phone") String phone,
                                                    @Field("verificationCode") String verificationCode);

    // 注册
    @FormUrlEncoded
    @POST("v1/mobile/register")
    Observable<ApiResponse<BaseBean>> register(@Field("phone") String phone,
                                      @Field("password") String password,
                                      @Field("verificationCode") String verificationCode);

    // 重置密码
    @FormUrlEncoded
    @POST("v1/mobile/resetPassword")
    Observable<ApiResponse<BaseBean>> resetPassword(@Field("account") String account,
                                           @Field("newPassword") String newPassword);

    // 注销账号
    @FormUrlEncoded
    @POST("v1/mobile/deleteAccount")
    Observable<ApiResponse<BaseBean>> deleteAccount(@Field("token") String token);

    // 注销账号 获取账号可注销检查列表
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckList")
    Observable<ApiResponse<AccountDeleteCheckList>> getAccountDeleteCheckList(@Field("token") String token);

    // 获取账号可注销检查结果
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckResult")
    Observable<ApiResponse<AccountDeleteCheckList>> getAccountDeleteCheckResult(@Field("token") String token);

    // 授权登录

    // 获取 已绑定的授权账号 列表
    @FormUrlEncoded
    @POST("v1/mobile/getAuthBindInfo")
    Observable<ApiResponse<ApiResult<AuthAccountInfo>>> getAuthBindInfo(@Field("token") String token);

    // 改变 已绑定的授权账号 绑定状态
    @FormUrlEncoded
    @POST("v1/mobile/changeAuthBindState")
    Observable<ApiResponse<BaseBean>> changeAuthBindState(@Field("token") String token,
                                                 @Field("authId") String authId,
                                                 @Field("authType") Integer bindingState,
                                                 @Field("bindState") Integer bindState);


    // 商家优惠劵
    // 获取商家优惠劵批次信息
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponIssueInfo")
    Observable<ApiResponse<MerchantCoupon>> getMerchantCouponIssueInfo(@Field("token") String token,
                                                              @Field("batchId") Integer batchId);

    // 获取可购买该优惠劵的数量
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableQty")
    Observable<ApiResponse<MerchantCoupon>> getMerchantCouponPurchaseableQty(@Field("token") String token,
                                                                    @Field("batchId") Integer batchId);

    // 创建商家优惠劵批次支付订单
    @FormUrlEncoded
    @POST("v1/mobile/createMerchantCouponOrder")
    Observable<ApiResponse<OrderBean>> createMerchantCouponOrder(@Field("token") String token,
                                                        @Field("batchId") Integer batchId,
                                                        @Field("count") Integer count,
                                                        @Field("payType") Integer payType);

    // 优惠劵赠送
    // 赠送优惠劵
    @FormUrlEncoded
    @POST("v1/mobile/giveCoupon")
    Observable<ApiResponse<MerchantCoupon>> giveCoupon(@Field("token") String token,
                                              @Field("batchId") Integer batchId,
                                              @Field("giveTarget") String giveTarget,
                                              @Field("giveNumber") Integer giveNumber,
                                              @Field("remark") String remark);

    //  获取优惠劵统计相关数据
    @FormUrlEncoded
    @POST("v1/mobile//getMerchantCouponQuantityStatistical")
    Observable<ApiResponse<GivenCouponStatisticInfo>> getMerchantCouponQuantityStatistical(@Field("token") String token,
                                                                                  @Field("time") String time);

    // 获取已赠送的优惠劵列表
    @FormUrlEncoded
    @POST("v1/mobile//getMerchantCouponGivingRecords")
    Observable<ApiResponse<ApiResult<GivenCouponDetailInfo>>> getMerchantCouponGivingRecords(@Field("token") String token,
                                                                                    @Field("time") String time,
                                                                                    @Field("state") String state,
                                                                                    @Field("key") String key,
                                                                                    @Field("lastId") long lastId,
                                                                                    @Field("pageSize") int pageSize);

    // 获取 已经赠送的 某张商家优惠劵的使用详情
    @FormUrlEncoded
    @POST("v1/mobile//getMerchantCouponGivingRecordDetail")
    Observable<ApiResponse<GivenCouponDetailInfo>> getMerchantCouponGivingRecordDetail(@Field("token") String token, @Field("couponId") long couponId);

    // 获取商家优惠劵剩余数量
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponRemainingQty")
    Observable<ApiResponse<MerchantCoupon>> getMerchantCouponRemainingQty(@Field("token") String token,
                                                                 @Field("batchId") Integer batchId);

    // 获取可购买的商家优惠劵列表
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableList")
    Observable<ApiResponse<ApiResult<MerchantCoupon>>> getMerchantCouponPurchaseableList(@Field("token") String token,
                                                                                @Field("lastId") Integer lastId,
                                                                                @Field("pageSize") Integer pageSize);

    // 商家 优惠劵批次列表
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponBatchList")
    Observable<ApiResponse<UnusableMerchantCouponList<MerchantCoupon>>> getMerchantCouponBatchList(@Field("token") String token,
                                                                                          @Field("lastId") Integer lastId,
                                                                                          @Field("pageSize") Integer pageSize,
                                                                                          @Field("requestType") Integer requestType);


    // 获取用户个人信息
    @FormUrlEncoded
    @POST("v1/mobile/getUserVariousInfo")
    Observable<ApiResponse<VariousInfo>> getUserVariousInfo(@Field("token") String token);

    // 更改个人信息
    @FormUrlEncoded
    @POST("v1/mobile/changeUserInfo")
    Observable<ApiResponse<BaseBean>> changeUserInfo(@Field("token") String token,
                                            @Field("nickName") String nickName,
                                            @Field("userName") String userName,
                                            @Field("birthday") String birthday,
                                            @Field("gender") Integer gender);

    // 更改头像
    @Multipart
    @POST("v1/mobile/changeAvatar")
    Observable<ApiResponse<BaseBean>> changeAvatar(@Part("token") RequestBody tokenBody,
                                          @Part("ts") RequestBody tsBody,
                                          @Part("sr") RequestBody srBody,
                                          @Part("sign") RequestBody signBody,
                                          @Part MultipartBody.Part partBody);

    // 更改 绑定手机号
    @FormUrlEncoded
    @POST("v1/mobile/changePhone")
    Observable<ApiResponse<BaseBean>> changePhone(@Field("token") String token,
                                         @Field("phone") String phone,
                                         @Field("verificationCode") String verificationCode);

    // 更改 登录密码
    @FormUrlEncoded
    @POST("v1/mobile/changePassword")
    Observable<ApiResponse<BaseBean>> changePassword(@Field("token") String token,
                                            @Field("originalPassword") String originalPassword,
                                            @Field("newPassword") String newPassword);

    // 获取用户反馈信息
    @FormUrlEncoded
    @POST("v1/mobile/getFeedBackRecordDetailInfo")
    Observable<ApiResponse<Feedback>> getFeedBackRecordDetailInfo(@Field("token") String token,
                                                         @Field("recordId") Long recordId);

    // 客服相关
    // 意见反馈
    @FormUrlEncoded
    @POST("v1/mobile/feedback")
    Observable<ApiResponse<BaseBean>> feedback(@Field("content") String content,
                                      @Field("advisor") Integer vAdvisor,
                                      @Field("userId") Long vUserId);

    // 获取 服务专员 的信息
    @FormUrlEncoded
    @POST("v1/mobile/getCustomerServiceInfo")
    Observable<ApiResponse<CustomerServiceInfo>> getCustomerServiceInfo(@Field("wingMan") String wingMan);

    // 获取 反馈 的所有记录
    @FormUrlEncoded
    @POST("v1/mobile/getFeedbackRecordList")
    Observable<ApiResponse<ApiResult<Feedback>>> getFeedbackRecordList(@Field("token") String token,
                                                              @Field("lastId") Long lastId,
                                                              @Field("pageSize") Integer pageSize);

    // 获取已停车记录 并用于反馈
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordListForFeedback")
    Observable<ApiResponse<FeedbackParkRecordList<ParkRecordInfo>>> getParkRecordsForFeedback(@Field("token") String token,
                                                                                     @Field("requestType") Integer requestType,
                                                                                     @Field("lastId") Integer lastId,
                                                                                     @Field("pageSize") Integer pageSize);

    // 反馈
    @FormUrlEncoded
    @POST("v1/mobile/feedbackForBussiness")
    Observable<ApiResponse<BaseBean>> feedbackForBusiness(@Field("token") String token,
                                                 @Field("feedbackType") Integer feedbackType,
                                                 @Field("feedbackId") String feedbackId,
                                                 @Field("parkId") Long parkId,
                                                 @Field("content") String feedbackContent);


    // 车牌相关
    // 获取车牌信息列表
    @FormUrlEncoded
    @POST("v2/mobile/getAllPlateInfo")
    Observable<ApiResponse<ApiResult<PlateInfo>>> getAllPlates(@Field("token") String token);

    // 获取车辆信息详情
    @FormUrlEncoded
    @POST("v1/mobile/getUserVehicleDetailInfo")
    Observable<ApiResponse<VehicleInfo>> getUserVehicleDetailInfo(@Field("token") String token,
                                                         @Field("plateId") Integer plateId);

    // 绑定车牌
    @FormUrlEncoded
    @POST("v2/mobile/bindLicensePlate")
    Observable<ApiResponse<PlateInfo>> bindLicensePlate(@Field("token") String token,
                                               @Field("plateNo") String plateNo,
                                               @Field("plateColor") Integer plateColor);

    // 更改车牌信息
    @FormUrlEncoded
    @POST("v2/mobile/changeLicensePlate")
    Observable<ApiResponse<PlateInfo>> changeLicensePlate(@Field("token") String token,
                                                 @Field("plateId") Integer plateId,
                                                 @Field("plateNo") String plateNo,
                                                 @Field("plateColor") Integer plateColor,
                                                 @Field("isDefault") Integer isDefault);

    // 删除车牌信息(可多选)
    @FormUrlEncoded
    @POST("v2/mobile/deleteLicensePlate")
    Observable<ApiResponse<BaseBean>> deleteLicensePlate(@Field("token") String token,
                                                @Field("plateIds") String plateIds);

    // 获取自定义扣费顺序
    @FormUrlEncoded
    @POST("v1/mobile/getOrderedDeductionList")
    Observable<ApiResponse<DeductionSortInfo>> getOrderedDeductionList(@Field("token") String token,
                                                              @Field("plateId") Integer plateId);

    // 设置自定义扣费顺序
    @FormUrlEncoded
    @POST("v1/mobile/setCustomDeductionOrder")
    Observable<ApiResponse<BaseBean>> setCustomDeductionOrder(@Field("token") String token,
                                                     @Field("plateId") Integer plateId,
                                                     @Field("isActive") Integer isActive,
                                                     @Field("order") String order);

    // 订单相关
    // 获取预约订单列表
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderList")
    Observable<ApiResponse<ApiResult<BookOrderInfo>>> getBookOrderList(@Field("token") String token,
                                                              @Field("lastId") Integer lastId,
                                                              @Field("pageSize") Integer pageSize,
                                                              @Field("requestType") Integer orderState);

    // 获取订单详情
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderDetailInfo")
    Observable<ApiResponse<BookOrderInfo>> getBookOrderDetailInfo(@Field("token") String token,
                                                         @Field("orderNo") String orderNo);

    // 取消预约（退款）
    @FormUrlEncoded
    @POST("v1/mobile/cancelBookOrder")
    Observable<ApiResponse<BaseBean>> cancelBookOrder(@Field("token") String token,
                                             @Field("orderNo") String orderNo,
                                             @Field("cancelTime") String cancelTime);

    // 获取用户预约订单取消预览结果
    @FormUrlEncoded
    @POST("v1/mobile/previewBookOrderCancelResult")
    Observable<ApiResponse<BookOrderCancelPreviewInfo>> previewBookOrderCancel(@Field("token") String token,
                                                                      @Field("orderNo") String orderNo);

    // 查询订单是否已生效
    @FormUrlEncoded
    @POST("v1/mobile/isOrderEffect")
    Observable<ApiResponse<OrderState>> isOrderEffect(@Field("token") String token,
                                             @Field("orderNo") String orderNo,
                                             @Field("orderType") Integer orderType);


    // 预约包月
    // 获取 按月预约套餐信息
    @FormUrlEncoded
    @POST("v1/mobile/getBookPackageInfo")
    Observable<ApiResponse<ApiResult<BasePackage>>> getBookPackageInfo(@Field("token") String token,
                                                              @Field("parkId") Long parkId);

    // 获取 车场车位的包月预约包月信息
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthBusiCapacity")
    Observable<ApiResponse<BerthBusiCapacity>> getParkingBerthBusiCapacity(@Field("token") String token,
                                                                  @Field("parkId") Long parkId,
                                                                  @Field("busiType") Integer busiType);

    // 创建预约订单
    @FormUrlEncoded
    @POST("v1/mobile/createBookOrder")
    Observable<ApiResponse<OrderBean>> createBookOrder(@Field("token") String token,
                                              @Field("parkId") Long parkId,
                                              @Field("plateNo") String plateNo,
                                              @Field("plateColor") Integer plateColor,
                                              @Field("duration") Integer packageDuration,
                                              @Field("payType") Integer payType,
                                              @Field("berthType") Integer berthType,
                                              @Field("berthNo") String berthNo);

    // 获取 车场可预约车位个数
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthType")
    Observable<ApiResponse<ParkingBookOrBagCapacity>> getParkingBerthType(@Field("token") String token,
                                                                 @Field("parkId") Long parkId,
                                                                 @Field("plateColorList") List<String> plateColors,
                                                                 @Field("businessType") Integer busiType);

    // 获取 车场有效车位信息
    @FormUrlEncoded
    @POST("v1/mobile/getBerthInfo")
    Observable<ApiResponse<ApiResult<ParkingFloorInfo>>> getBerthInfo(@Field("token") String token,
                                                              @Field("parkId") Long parkId,
                                                              @Field("berthType") Integer berthType,
                                                              @Field("plateColorList") List<String> plateColors,
                                                              @Field("businessType") Integer busiType);



    // 聚合缴费相关
    // 获取 车场账单 聚合缴费订单
    @FormUrlEncoded
    @POST("v1/mobile/createBillPayOrder")
    Observable<ApiResponse<OrderBean>> createBillPayOrder(@Field("token") String token,
                                                 @Field("uniqueId") String uniqueId,
                                                 @Field("parkId") Long parkId,
                                                 @Field("payType") Integer paymentType,
                                                 @Field("couponCode") String couponCode,
                                                 @Field("busiType") Integer busiType);

    // 通行记录相关

    // 获取通行记录列表
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordList")
    Observable<ApiResponse<ApiResult<ParkRecordInfo>>> getParkRecordList(@Field("token") String token,
                                                                @Field("requestType") Integer requestType,
                                                                @Field("lastId") Integer lastId,
                                                                @Field("pageSize") Integer pageSize);

    // 获取通行记录详情
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordDetailInfo")
    Observable<ApiResponse<ParkRecordInfo>> getParkRecordDetail(@Field("token") String token,
                                                       @Field("recordId") Long recordId,
                                                       @Field("uniqueId") String uniqueId,
                                                       @Field("parkId") Long parkId,
                                                       @Field("couponState") Integer couponState,
                                                       @Field("couponCode") String couponCode);


    // 车场相关
    // 获取热门推荐停车场
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBookableParkingList")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> getRecommendBookableParkingList(@Field("token") String token);

    // 获取推荐车位信息
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBerthInfo")
    Observable<ApiResponse<Berth>> getRecommendBerths(@Field("token") String token,
                                             @Field("parkId") Long parkId,
                                             @Field("plateColorList") List<String> plateColorList,
                                             @Field("businessType") Integer busiType);

    // 广告相关
    // 获取开屏图片列表
    @FormUrlEncoded
    @POST("v1/mobile/getAdvertisingList")
    Observable<ApiResponse<ApiResult<AdvertisingInfo>>> getAdvertisingList(@Field("cityName") String cityName);

    // 获取车场详细信息相关广告
    @FormUrlEncoded
    @POST("v1/mobile/getAdvertsByParkId")
    Observable<ApiResponse<ApiResult<AdvertisingInfo>>> getAdvertsByParkId(@Field("token") String token,
                                                                  @Field("parkId") Long parkId);

    // 地图相关
    // 搜索地点或车场
    @FormUrlEncoded
    @POST("v1/mobile/searchParkingListByKeyword")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> searchParkingByKeyword(@Field("cityName") String cityName,
                                                                  @Field("keyword") String keyword,
                                                                  @Field("requestType") String lastIndex,
                                                                  @Field("requestSize") Integer pageSize,
                                                                  @Field("containsBerth") Integer containBerth);
    // 搜索附近车场(旧)
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearch")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> mapNearbySearch(@Field("destLat") String latitude,
                                                           @Field("destLng") String longitude);

    // 搜索附近车场(新)
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearchPro")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> mapNearbySearchPro(@Field("destLat") String latitude,
                                                              @Field("destLng") String longitude,
                                                              @Field("radius") Integer radius,
                                                              @Field("filter") String filter,
                                                              @Field("requestSize") Integer requestSize,
                                                              @Field("containsBerth") Integer containsBerth);

    // 获取车场剩余车位数
    @FormUrlEncoded
    @POST("v1/mobile/getLeftParkingSpaceNum")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> getLeftParkingSpaceNum(@Field("parkIds") String parkIds);

    // 根据 车位数字编号搜索 车场
    @FormUrlEncoded
    @POST("v1/mobile/getParkingListByBerthNum")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> getParkingListByBerthNum(@Field("token") String token,
                                                                    @Field("berthNo") String berthNo,
                                                                    @Field("latitude") String latitude,
                                                                    @Field("longitude") String longitude);

    // 获取车场详情
    @FormUrlEncoded
    @POST("v1/mobile/getParkingDetailInfo")
    Observable<ApiResponse<ParkingInfo>> getParkingDetailInfo(@Field("token") String token,
                                                     @Field("parkId") Long parkId);

    // 获取车场收藏夹列表
    @FormUrlEncoded
    @POST("v1/mobile/getParkingLotCollectionList")
    Observable<ApiResponse<ApiResult<Collection>>> getParkingLotCollectionList(@Field("token") String token,
                                                                      @Field("lastId") Integer lastId,
                                                                      @Field("pageSize") Integer pageSize);

    // 收藏车场
    @FormUrlEncoded
    @POST("v1/mobile/collectParkingLot")
    Observable<ApiResponse<BaseBean>> collectParkingLot(@Field("token") String token,
                                               @Field("parkId") Long parkId);

    // 取消收藏
    @FormUrlEncoded
    @POST("v1/mobile/deleteParkingLotCollection")
    Observable<ApiResponse<BaseBean>> deleteParkingLotCollection(@Field("token") String token,
                                                        @Field("parkIds") Long parkIds);

    // 获取车场联动信息列表
    @FormUrlEncoded
    @POST("v1/mobile/getAssociatedParkingList")
    Observable<ApiResponse<ApiResult<ParkingInfo>>> getAssociatedParkingList(@Field("token") String token,
                                                     @Field("parkId") Long parkId,
                                                     @Field("busiType") Integer busiType);

    // 聚合缴费 相关
    // 获取聚合缴费 用户 可用优惠劵列表
    @FormUrlEncoded
    @POST("v1/mobile/getBillUsableCouponList")
    Observable<ApiResponse<ChooseCouponListInfo>> getBillUsableCouponList(@Field("token") String token,
                                                                 @Field("uniqueId") String uniqueId,
                                                                 @Field("parkId") Long parkId,
                                                                 @Field("busiType") Integer busiType);

    // 获取停车票订单列表
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagList")
    Observable<ApiResponse<ApiResult<BagOrderInfo>>> getUserBagList(@Field("token") String token,
                                                           @Field("listType") Integer type);

    // 添加停车票订单车牌
    @FormUrlEncoded
    @POST("v1/mobile/addBagPlate")
    Observable<ApiResponse<BaseBean>> addBagPlate(@Field("token") String token,
                                         @Field("plateNoList") List<String> plateNoList,
                                         @Field("plateColorList") List<String> plateColorList,
                                         @Field("bagId") String bagId);

    // 删除停车票订单车牌
    @FormUrlEncoded
    @POST("v1/mobile/deleteBagPlate")
    Observable<ApiResponse<BaseBean>> deleteBagPlate(@Field("token") String token,
                                            @Field("plateNoList") List<String> plateNoList,
                                            @Field("bagId") String bagId);

    // 获取停车票常见车牌
    @FormUrlEncoded
    @POST("v1/mobile/getBagPlateSelectionList")
    Observable<ApiResponse<ApiResult<BagPlateInfo>>> getBagPlateSelectionList(@Field("token") String token,
                                                                     @Field("parkId") Long parkId);

    // 获取停车票套餐信息
    @FormUrlEncoded
    @POST("v2/mobile/getBagPackageInfo")
    Observable<ApiResponse<ApiResult<BagPackage>>> getBagPackageInfo(@Field("token") String token,
                                                                        @Field("bagId") String bagId,
                                                                        @Field("parkId") Long parkId,
                                                                        @Field("hasLock") Integer hasLock,
                                                                        @Field("plateNoList") List<String> plateNoList,
                                                                        @Field("plateColorList") List<String> plateColorList);

    // 获取停车票订单 车牌列表
    @FormUrlEncoded
    @POST("v1/mobile/getBagOrderPlateList")
    Observable<ApiResponse<ApiResult<PlateInfo>>> getBagOrderPlateList(@Field("token") String token,
                                                              @Field("bagId") String bagId);

    // 获取停车票订单详情
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagDetailInfo")
    Observable<ApiResponse<BagOrderDetail>> getUserBagDetailInfo(@Field("token") String token,
                                                        @Field("bagType") Integer bagType,
                                                        @Field("bagId") String bagId);

    // 创建停车票订单
    @FormUrlEncoded
    @POST("v1/mobile/createBagOrder")
    Observable<ApiResponse<OrderBean>> createBagOrder(@Field("token") String token,
                                             @Field("parkId") Long parkId,
                                             @Field("plateNoList") List<String> plateNoList,
                                             @Field("plateColorList") List<String> plateColorList,
                                             @Field("berthType") Integer berthType,
                                             @Field("berthNo") String berthNo,
                                             @Field("startTime") String startTime,
                                             @Field("pkgType") Integer pkgType,
                                             @Field("duration") Integer duration,
                                             @Field("payType") Integer payType,
                                             @Field("bagId") String bagId);

    // 获取停车票订单退订预览结果
    @FormUrlEncoded
    @POST("v1/mobile/previewBagOrderCancelResult")
    Observable<ApiResponse<BagOrderCancelPreviewInfo>> previewBagOrderCancel(@Field("token") String token,
                                                                    @Field("bagId") String bagId,
                                                                    @Field("parkId") Long parkId);

    // 取消停车票订单退款
    @FormUrlEncoded
    @POST("v1/mobile/cancelBagOrder")
    Observable<ApiResponse<BaseBean>> cancelBagOrder(@Field("token") String token,
                                            @Field("bagId") String bagId,
                                            @Field("parkId") Long parkId,
                                            @Field("cancelTime") String cancelTime);

    // 获取用户可开具发票列表
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceBillList")
    Observable<ApiResponse<ApiResult<InvoiceBill>>> getInvoiceBillList(@Field("token") String token,
                                                              @Field("billType") int billType,
                                                              @Field("lastId") long lastId,
                                                              @Field("pageSize") int pageSize);

    // 获取发票链接
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceURL")
    Observable<ApiResponse<InvoiceURL>> getInvoiceUrl(@Field("token") String token,
                                             @Field("billIds") String billIds,
                                             @Field("billType") int billType,
                                             @Field("dealerId") String dealerId,
                                             @Field("groupId") String groupId);

    // 获取用户的发票列表
    @FormUrlEncoded
    @POST("v1/mobile/getUserInvoiceList")
    Observable<ApiResponse<ApiResult<InvoiceInfo>>> getUserInvoiceList(@Field("token") String token,
                                                              @Field("lastId") Integer lastId,
                                                              @Field("pageSize") Integer pageSize);

    // 商户 获取用户的发票列表
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantInvoiceList")
    Observable<ApiResponse<ApiResult<InvoiceInfo>>> getMerchantInvoiceList(@Field("token") String token,
                                                                  @Field("lastId") Integer lastId,
                                                                  @Field("pageSize") Integer pageSize);

    // 获取用户的发票详情
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceDetailInfo")
    Observable<ApiResponse<InvoiceInfo>> getInvoiceDetail(@Field("token") String token,
                                                 @Field("invoiceId") String invoiceId);

    // 重新发送发票
    @FormUrlEncoded
    @POST("v1/mobile/resendInvoice")
    Observable<ApiResponse<BaseBean>> resendInvoice(@Field("token") String token,
                                           @Field("eMail") String eMail,
                                           @Field("invoiceId") String invoiceId);

    // 微信相关
    // 获取微信小程序的启动参数
    @FormUrlEncoded
    @POST("v1/mobile/getWXCarServiceMiniProgramReqParams")
    Observable<ApiResponse<WxMiniProgramReqParam>> getWxMiniProgramParams(@Field("token") String token,
                                                                 @Field("accessToken") String accessToken,
                                                                 @Field("openId") String openId,
                                                                 @Field("plateNo") String plateNo,
                                                                 @Field("plateColor") int plateColor);

    // 设备相关
    // 根据 车位编号 车位 绑定 设备
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByInput")
    Observable<ApiResponse<ParkInResult>> registerBerthByInput(@Field("token") String token,
                                                      @Field("parkId") Long parkId,
                                                      @Field("berthNo") String berthNo,
                                                      @Field("plateNo") String plateNo,
                                                      @Field("plateColor") Integer plateColor,
                                                      @Field("alarmType") Integer alarmType);

    // 根据 定位 绑定 设备
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByLocate")
    Observable<ApiResponse<BerthState>> registerBerthByLocate(@Field("token") String token,
                                                     @Field("berthNo") String berthNo,
                                                     @Field("plateNo") String plateNo,
                                                     @Field("plateColor") Integer plateColor,
                                                     @Field("parkId") Long parkId,
                                                     @Field("isForce") Integer isForce);

    // 获取 我 绑定 设备信息
    @FormUrlEncoded
    @POST("v1/mobile/hasRegisteredBerth")
    Observable<ApiResponse<RegisteredBerthInfo>> hasRegisteredBerth(@Field("token") String token);

    // 获取 Zigbee 控制器的状态
    @FormUrlEncoded
    @POST("v1/mobile/getZigbeeLockState")
    Observable<ApiResponse<ZigbeeState>> getZigbeeLockState(@Field("token") String token,
                                                   @Field("parkId") Long parkId,
                                                   @Field("berthNo") String berthNo);

    // 控制 Zigbee 控制器的状态
    @FormUrlEncoded
    @POST("v1/mobile/controlZigbeeLock")
    Observable<ApiResponse<BaseBean>> controlZigbeeLock(@Field("token") String token,
                                               @Field("parkId") Long parkId,
                                               @Field("berthNo") String berthNo,
                                               @Field("cmd") Integer cmd);

    // 根据编码获取锁信息
    @FormUrlEncoded
    @POST("v1/mobile/getLockInfoByCode")
    Observable<ApiResponse<HikLock>> getLockInfoByCode(@Field("token") String token,
                                              @Field("code") String code);


    // 安全锁相关
    /**
     * 获取安全锁详细信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockDetailInfo")
    Observable<ApiResponse<HikLock>> getLockDetail(@Field("token") String token,
                                          @Field("lockCode") String secureLockNo);

    /**
     * 获取用户安全锁列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserLockList")
    Observable<ApiResponse<ApiResult<HikLock>>> getUserLockList(@Field("token") String token,
                                                       @Field("requestType") String requestType);

    /**
     * 改变安全锁绑定信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeLockInfo")
    Observable<ApiResponse<BaseBean>> changeLockInfo(@Field("token") String token,
                                            @Field("lockCode") String secureLockNo,
                                            @Field("lockAlias") String bindingName,
                                            @Field("lockAddr") String bindingAddress);

    /**
     * 获取安全锁配置信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareConfiguration")
    Observable<ApiResponse<HikLockConfigureInfo>> getLockShareConfiguration(@Field("token") String token,
                                                                   @Field("lockCode") String secureLockNo);

    /**
     * 设置安全锁配置信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/setLockShareConfiguration")
    Observable<ApiResponse<BaseBean>> setLockShareConfiguration(@Field("token") String token,
                                                       @Field("lockCode") String secureLockNo,
                                                       @Field("shareLimit") Integer lockShareLimit,
                                                       @Field("shareState") Integer lockShareState,
                                                       @Field("endValidDate") String lockShareValidTime);

    /**
     * 获取安全锁分享码
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareCode")
    Observable<ApiResponse<HikLockShareCodeInfo>> getLockShareCode(@Field("token") String token,
                                                          @Field("lockCode") String secureLockNo,
                                                          @Field("reset") Integer reset);

    /**
     * 新增安全锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLock")
    Observable<ApiResponse<BaseBean>> addLock(@Field("token") String token,
                                     @Field("lockCode") String secureLockNo,
                                     @Field("roleType") Integer lockRoleType,
                                     @Field("lockAddr") String lockAddr,
                                     @Field("lockAlias") String lockAlias);

    /**
     * 获取安全锁分享详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareInfo")
    Observable<ApiResponse<HikLockBeneficiaryShareInfo>> getLockShareInfo(@Field("token") String token,
                                                                 @Field("lockCode") String secureLockNo);

    /**
     * 删除安全锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLock")
    Observable<ApiResponse<BaseBean>> deleteLock(@Field("token") String token,
                                        @Field("lockCode") String secureLockNo);

    /**
     * 通过手机号添加安全锁受益人
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLockBeneficiaryByPhone")
    Observable<ApiResponse<BaseBean>> addLockBeneficiaryByPhone(@Field("token") String token,
                                                       @Field("phone") String phone,
                                                       @Field("lockCode") String secureLockNo);

    /**
     * 移除安全锁受益人
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLockBeneficiary")
    Observable<ApiResponse<BaseBean>> deleteLockBeneficiary(@Field("token") String token,
                                                   @Field("lockCode") String secureLockNo,
                                                   @Field("beneficinayId") Integer beneficiaryId);

    // 创建优惠劵订单支付
    @FormUrlEncoded
    @POST("v1/mobile/createCouponOrder")
    Observable<ApiResponse<OrderBean>> createCouponOrder(@Field("token") String token,
                                                @Field("couponId") Integer couponId,
                                                @Field("payType") Integer payType);

    /**
     * Reads the app configuration with wingMan as its only field and no token, so it can run
     * before anyone signs in. The same wingMan field name is sent by getCustomerServiceInfo, and
     * the two calls differ only in path and reply type. If wingMan is null, Retrofit leaves the
     * field out and the body carries no pairs. The reply is an AppConfigInfo inside the usual
     * ApiResponse wrapper, so the caller checks the wrapper before reading the bean.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAppConfigInfo")
    Observable<ApiResponse<AppConfigInfo>> getAppConfigInfo(@Field("wingMan") String wingMan);

    /**
     * Pages through the user's bargain records using the same lastId and pageSize pair as the
     * other paged list calls in this interface, plus a requestType that selects which records the
     * server returns. All three are boxed Integers. Passing null for lastId, for example on a
     * first page, leaves the field out of the body rather than sending zero. The reply is an
     * ApiResult of BargainInfo, the same generic wrapper the other list endpoints return.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserBargainList")
    Observable<ApiResponse<ApiResult<BargainInfo>>> getUserBargainList(@Field("token") String token,
                                                              @Field("lastId") Integer lastId,
                                                              @Field("pageSize") Integer pageSize,
                                                              @Field("requestType") Integer requestType);

    /**
     * Pages through the user's coupons like the other paged lists, but the continuation field is a
     * String named lastCode rather than a numeric lastId. The value the caller passes for the next
     * page therefore has to be a string the server accepts as a code, not a row id. A null
     * lastCode omits the field. The pageSize and requestType fields behave as in
     * getUserBargainList. The reply is an ApiResult of Coupon, the same type
     * getParkingLotCouponList returns further down.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserCouponList")
    Observable<ApiResponse<ApiResult<Coupon>>> getUserCouponList(@Field("token") String token,
                                                        @Field("lastCode") String lastCode,
                                                        @Field("pageSize") Integer pageSize,
                                                        @Field("requestType") Integer requestType);

    /**
     * Fetches the city list without a token, so it works before login. Its only field is the boxed
     * Integer signTrigger, which the server receives as its decimal string, for example 1 becomes
     * signTrigger=1. A null value sends a request with no fields at all. The reply is an ApiResult
     * of CityInfo.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getCityList")
    Observable<ApiResponse<ApiResult<CityInfo>>> getCityList(@Field("signTrigger") Integer signTrigger);

    /**
     * Sends a scanned code string to the server as the qrCode field and gets back a
     * QRCodeResultBean, so the client passes the text through without parsing it. Form encoding
     * escapes characters such as &, = and spaces, so a value like a=1&b=2 reaches the server as
     * one field rather than being split into two. The token is sent alongside so the server can
     * tie the scan to the signed-in account.
     */
    @FormUrlEncoded
    @POST("v1/mobile/extractQRCode")
    Observable<ApiResponse<QRCodeResultBean>> extractQrCode(@Field("token") String token,
                                                   @Field("qrCode") String qrCode);

    /**
     * Switches balance auto-deduction for one vehicle identified by plateNo, unlike the
     * deduction-order calls above, which identify the vehicle by a numeric plateId. deductionState
     * is a boxed Integer sent as-is. The reply is an AutoDeductionState bean rather than a bare
     * BaseBean, so the caller can update its view from the server's answer instead of from the
     * value it requested.
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeBalanceAutoDeductionState")
    Observable<ApiResponse<AutoDeductionState>> changeBalanceAutoDeductionState(@Field("token") String token,
                                                                       @Field("plateNo") String plateNo,
                                                                       @Field("deductionState") Integer deductionState);

    /**
     * Loads the balance recharge options for the signed-in user, with the token as the only field.
     * rechargeOrder just below takes an amount and a payType and returns an OrderBean, the same
     * reply type as the other order-creating calls such as createBookOrder and createBagOrder. The
     * amount is a boxed Integer, so any fractional value has to be converted before the call.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRechargePackageInfo")
    Observable<ApiResponse<BalanceRechargeInfo>> getRechargePackageInfo(@Field("token") String token);

    // 创建余额充值订单
    @FormUrlEncoded
    @POST("v1/mobile/rechargeOrder")
    Observable<ApiResponse<OrderBean>> rechargeOrder(@Field("token") String token,
                                            @Field("amount") Integer amount,
                                            @Field("payType") Integer payType);

    /**
     * Loads the complaint information for one parking bill. The bill is identified by the uniqueId
     * and parkId pair, which is the same pair createBillPayOrder and getBillUsableCouponList use
     * to name a bill. If either value is null, that field is dropped and the server sees an
     * incomplete key. The reply type, BillComplainInfo, is shared with getBillComplainDetailInfo.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainInfo")
    Observable<ApiResponse<BillComplainInfo>> getBillComplainInfo(@Field("token") String token,
                                                         @Field("uniqueId") String uniqueId,
                                                         @Field("parkId") Long parkId);

    /**
     * Files a complaint against the bill named by uniqueId and parkId. parkStartTime and
     * parkEndTime are plain Strings that the client does not check or format here, so the server
     * alone decides whether their format is acceptable. complainType is a boxed Integer.
     * complainContent is free text that form encoding escapes. Any null argument omits its field
     * rather than sending an empty value. The reply is only a BaseBean.
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitBillComplain")
    Observable<ApiResponse<BaseBean>> submitBillComplain(@Field("token") String token,
                                                @Field("uniqueId") String uniqueId,
                                                @Field("parkId") Long parkId,
                                                @Field("complainType") Integer complainType,
                                                @Field("parkStartTime") String parkStartTime,
                                                @Field("parkEndTime") String parkEndTime,
                                                @Field("complainContent") String complainContent);

    /**
     * Has the same three fields and the same BillComplainInfo reply type as getBillComplainInfo
     * and differs from it only in the path. Swapping one call for the other therefore still
     * compiles but reaches a different server route, so the path string is the only thing that
     * tells them apart.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainDetailInfo")
    Observable<ApiResponse<BillComplainInfo>> getBillComplainDetailInfo(@Field("token") String token,
                                                               @Field("uniqueId") String uniqueId,
                                                               @Field("parkId") Long parkId);

    /**
     * Lists deduction settings for every plate of the user. openId is sent next to the token, and
     * the same field name is sent by getWxMiniProgramParams. deductionType is a boxed Integer
     * filter, and a null value drops the field. The reply is an ApiResult of PlateDeductionInfo.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAllPlateDeductionInfo")
    Observable<ApiResponse<ApiResult<PlateDeductionInfo>>> getAllPlateDeductionInfo(@Field("token") String token,
                                                                           @Field("openId") String openId,
                                                                           @Field("deductionType") Integer deductionType);

    /**
     * Creates one payment order covering several bills. The Java parameter is named uniqueIds, but
     * the wire name is arrearsIds, and each element becomes its own pair, for example ["a","b"]
     * becomes arrearsIds=a&arrearsIds=b. An empty list sends no arrearsIds pair. Unlike
     * createBillPayOrder, no parkId is sent. payType, couponCode and busiType keep the same field
     * names as in that single-bill call. The reply is an OrderBean.
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBatchBillPayOrder")
    Observable<ApiResponse<OrderBean>> createBatchBillPayOrder(@Field("token") String token,
                                                      @Field("arrearsIds") List<String> uniqueIds,
                                                      @Field("payType") Integer paymentType,
                                                      @Field("couponCode") String couponCode,
                                                      @Field("busiType") Integer busiType);

    /**
     * Pages through monitored vehicles with two continuation fields, lastId and lastPlateState,
     * next to pageSize. A correct next page needs both values carried over from the previous page,
     * not just the id. requestType and searchKey narrow the list, and a null searchKey leaves the
     * field out. The reply is an ApiResult of MonitoredVehicleInfo.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMonitoredPlateList")
    Observable<ApiResponse<ApiResult<MonitoredVehicleInfo>>> getMonitoredPlateList(@Field("token") String token,
                                                                          @Field("lastId") Integer lastId,
                                                                          @Field("lastPlateState") Integer lastPlateState,
                                                                          @Field("pageSize") Integer pageSize,
                                                                          @Field("requestType") Integer requestType,
                                                                          @Field("searchKey") String searchKey);

    /**
     * Stops monitoring one vehicle in one car park. The entry is identified by the parkId and
     * plateNo pair rather than by an id from getMonitoredPlateList, so both values must match the
     * entry exactly as the server stores it. The reply is a BaseBean.
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelMonitored")
    Observable<ApiResponse<BaseBean>> cancelMonitored(@Field("token") String token,
                                             @Field("parkId") Long parkId,
                                             @Field("plateNo") String plateNo);

    /**
     * Asks the v2 route which payment options apply to a car park for a given orderType. The
     * orderType field name matches the one isOrderEffect sends, and parkId is a Long like most of
     * the car-park calls. The reply is a PaymentCapacity bean.
     */
    @FormUrlEncoded
    @POST("v2/mobile/getPaymentCapacity")
    Observable<ApiResponse<PaymentCapacity>> getPaymentCapacity(@Field("token") String token,
                                                       @Field("parkId") Long parkId,
                                                       @Field("orderType") Integer orderType);

    /**
     * Requests a payout. Three Java names differ from the wire names: requestAmount is sent as
     * amount, accountType as requestType, and account, realName and password keep their own names.
     * All of them travel in the same form body as the token. amount is a boxed Integer, so a null
     * value drops it. getWithdrawableAmount below is the call that reads the withdrawable balance.
     * The reply carries only a BaseBean.
     */
    @FormUrlEncoded
    @POST("v1/mobile/requestWithdrawal")
    Observable<ApiResponse<BaseBean>> requestWithdrawal(@Field("token") String token,
                                               @Field("amount") Integer requestAmount,
                                               @Field("account") String account,
                                               @Field("realName") String realName,
                                               @Field("password") String password,
                                               @Field("requestType") Integer accountType);

    /**
     * Reads the withdrawable amount for the signed-in user, with the token as the only field. The
     * Java method drops the Info suffix that the path and the WithdrawableAmountInfo reply type
     * carry. The result is the figure a caller would show before calling requestWithdrawal.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWithdrawableAmountInfo")
    Observable<ApiResponse<WithdrawableAmountInfo>> getWithdrawableAmount(@Field("token") String token);

    /**
     * Is the v2 counterpart of getInvoiceDetail. It returns the same InvoiceInfo type and adds an
     * invoiceNo field beside invoiceId. Either identifier can be passed as null, and that field is
     * then left out of the body. The two methods reach separate routes, so picking v1 or v2 is a
     * matter of which path is called.
     */
    @FormUrlEncoded
    @POST("v2/mobile/getInvoiceDetailInfo")
    Observable<ApiResponse<InvoiceInfo>> getInvoiceDetailV2(@Field("token") String token,
                                                   @Field("invoiceId") String invoiceId,
                                                   @Field("invoiceNo") String invoiceNo);

    // parking lot coupons, and the AGV robot's parking and fetching
    @FormUrlEncoded
    @POST("v1/mobile/getParkingLotCouponList")
    Observable<ApiResponse<ApiResult<Coupon>>> getParkingLotCouponList(@Field("token") String token,
                                                              @Field("parkId") Integer parkId);

    /**
     * Reports a payment outcome for an order. Three Java names differ from the wire names:
     * orderNum is sent as orderNo, paymentChannel as payType, and rawData as payResult. The
     * orderNo name matches the field that getBookOrderDetailInfo and isOrderEffect send. rawData
     * is passed through unparsed as one escaped string, so any structured text inside it reaches
     * the server as a single value. The reply is only a BaseBean, so the server's verdict is known
     * from the ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("v1/mobile/takeCouponOrderEffect")
    Observable<ApiResponse<BaseBean>> takeCouponOrderEffect(@Field("token") String token,
                                                   @Field("orderNo") String orderNum,
                                                   @Field("payType") Integer paymentChannel,
                                                   @Field("payResult") String rawData);

    /**
     * Starts a vehicle-transport parking task at one car park. parkId is an Integer here and in
     * getParkingLotCouponList, while most car-park calls take a Long. A Long id is sent as its
     * decimal string, but a value above 2147483647 cannot be passed to these two calls. The reply
     * is a BaseBean with no task data.
     */
    @FormUrlEncoded
    @POST("v1/mobile/startAgvParkingTask")
    Observable<ApiResponse<BaseBean>> startAgvParkingTask(@Field("token") String token,
                                                 @Field("parkId") Integer parkId);

    /**
     * Reads the state of a vehicle-transport fetching task at one car park. Like
     * startAgvParkingTask, it uses an Integer parkId, so the same 2147483647 limit applies. Each
     * call is a separate POST that returns the current AgvTaskState, so a caller that wants to
     * follow progress has to call it again.
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAgvFetchingStep")
    Observable<ApiResponse<AgvTaskState>> getAgvFetchingStep(@Field("token") String token,
                                                    @Field("parkId") Integer parkId);

}
