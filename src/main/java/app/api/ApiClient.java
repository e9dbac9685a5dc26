package app.api;

import android.content.Context;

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

import app.api.response.ApiResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

/**
 * Facade over the MobileApi service that most screens use. Most wrappers pass the session token
 * first and compose with defaultTransformer(). What a wrapper does is set by the service method it
 * forwards to, not by its own name or parameter names.
 */
public class ApiClient extends BaseClient {

    private final Context context;
    protected MobileApi apiService;

    private static ApiClient instance;

    /**
     * apiService is built once per client through createService, and every wrapper shares it.
     */
    public ApiClient(Context context) {
        super(context);
        this.context = context;
        apiService = createService(MobileApi.class);
    }

    /**
     * Synchronized so that concurrent first calls create a single client. Only the application
     * context is kept, so the singleton never holds an Activity. Contexts passed after the first
     * call are ignored.
     */
    public static synchronized ApiClient getInstanceOf(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Read on every request rather than cached, so a token saved after login is used by the next
     * call. A null token becomes "", so the service always gets a non-null token argument.
     */
    private String getSessionToken() {
        String token = SessionCache.getInstance(context).getToken();
        return token == null ? "" : token;
    }

    public Observable<OrderBean> createBagOrder(Long parkRecordId, List<String> couponIdList, List<String> payType, Integer vehicleId, String parkingLotId, String parkingLotName, Integer couponId, Integer topUpAmount, Integer type, String origin) {
        return apiService.createBagOrder(getSessionToken(), parkRecordId, couponIdList, payType, vehicleId, parkingLotId, parkingLotName, couponId, topUpAmount, type, origin).compose(defaultTransformer());
    }

    public Observable<HikLockConfigureInfo> getHikLockConfigure(String parkId) {
        return apiService.getLockShareConfiguration(getSessionToken(), parkId).compose(defaultTransformer());
    }

    public Observable<BaseBean> changePassword(String oldPassword, String newPassword) {
        // No session token is sent here; resetPassword receives only the old and new password.
        return apiService.resetPassword(oldPassword, newPassword).compose(defaultTransformer());
    }

    public Observable<OrderBean> queryBagOrders(List<String> parkingLotId, Integer vehicleId, String parkingLotName, Integer couponId) {
        // Forwards to createBatchBillPayOrder, so every call is a create request that returns an
        // OrderBean.
        return apiService.createBatchBillPayOrder(getSessionToken(), parkingLotId, vehicleId, parkingLotName, couponId).compose(defaultTransformer());
    }

    public Observable<HikLockBeneficiaryShareInfo> getHikLockBeneficiaryShare(String parkId) {
        return apiService.getLockShareInfo(getSessionToken(), parkId).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryParkingInfoList(String lon, String lat, String parkingLotName, Integer pageNo, Integer pageSize) {
        return apiService.searchParkingByKeyword(lon, lat, parkingLotName, pageNo, pageSize).compose(defaultTransformer());
    }

    public Observable<OrderBean> queryOrderByPlate(String parkRecordId, Long vehicleId, Integer topUpAmount, String origin, Integer type) {
        // Forwards to createBillPayOrder. parkRecordId is a String here, while createBagOrder
        // takes it as a Long.
        return apiService.createBillPayOrder(getSessionToken(), parkRecordId, vehicleId, topUpAmount, origin, type).compose(defaultTransformer());
    }

    public Observable<UnusableMerchantCouponList<MerchantCoupon>> queryMerchantCoupons(Integer vehicleId, Integer floorNo, Integer payType) {
        return apiService.getMerchantCouponBatchList(getSessionToken(), vehicleId, floorNo, payType).compose(defaultTransformer());
    }

    public Observable<BaseBean> queryMessages(Integer appVersion, Integer topUpAmount, String parkingLotId) {
        // Forwards to setCustomDeductionOrder, a write request, with the three values in the order
        // given.
        return apiService.setCustomDeductionOrder(getSessionToken(), appVersion, topUpAmount, parkingLotId).compose(defaultTransformer());
    }

    public Observable<OrderBean> queryOrderDetails(Long parkRecordId, String origin, Integer topUpAmount, Integer couponId, Integer appVersion, Integer vehicleId, String parkingLotName) {
        return apiService.createBookOrder(getSessionToken(), parkRecordId, origin, topUpAmount, couponId, appVersion, vehicleId, parkingLotName).compose(defaultTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCoupon(Integer appVersion) {
        return apiService.getMerchantCouponIssueInfo(getSessionToken(), appVersion).compose(defaultTransformer());
    }

    public Observable<BaseBean> submitFeedback(String parkingLotId, Integer floorNo, Integer topUpAmount, String origin) {
        // Forwards to setLockShareConfiguration. floorNo and topUpAmount are boxed and may be
        // passed as null.
        return apiService.setLockShareConfiguration(getSessionToken(), parkingLotId, floorNo, topUpAmount, origin).compose(defaultTransformer());
    }

    public Observable<OrderBean> queryOrdersByPage(Integer couponId, Integer floorNo) {
        return apiService.createCouponOrder(getSessionToken(), couponId, floorNo).compose(defaultTransformer());
    }

    public Observable<ApiResult<MerchantCoupon>> queryMerchantCouponList(Integer couponId, Integer parkRecordId) {
        return apiService.getMerchantCouponPurchaseableList(getSessionToken(), couponId, parkRecordId).compose(defaultTransformer());
    }

    public Observable<BaseBean> bindVehicle(String parkRecordId, Long vehicleId, int parkingLotName, String parkingLotId, String us, String parkingLotId2) {
        // Forwards to submitBillComplain. parkingLotName is a primitive int here, so unlike the
        // String arguments around it, it can never be null.
        return apiService.submitBillComplain(getSessionToken(), parkRecordId, vehicleId, parkingLotName, parkingLotId, us, parkingLotId2).compose(defaultTransformer());
    }

    public Observable<OrderBean> queryOrdersByStatus(Integer couponId, Integer topUpAmount, Integer appVersion) {
        return apiService.createMerchantCouponOrder(getSessionToken(), couponId, topUpAmount, appVersion).compose(defaultTransformer());
    }

    public Observable<MerchantCoupon> getCouponTemplate(Integer couponId) {
        return apiService.getMerchantCouponPurchaseableQty(getSessionToken(), couponId).compose(defaultTransformer());
    }

    public Observable<BaseBean> verifyAccount(String mobile, String smsType) {
        return apiService.submitVerificationCode(mobile, smsType).compose(defaultTransformer());
    }

    public Observable<OrderBean> queryOrderSummary(Integer rechargeType, Integer rechargeAmount) {
        return apiService.rechargeOrder(getSessionToken(), rechargeType, rechargeAmount).compose(defaultTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCouponDetail(Integer couponId) {
        return apiService.getMerchantCouponRemainingQty(getSessionToken(), couponId).compose(defaultTransformer());
    }

    public Observable<BaseBean> logout() {
        // Forwards to deleteAccount with the current token. Nothing in SessionCache is cleared
        // here, so the stored token and user info stay until a caller resets them.
        return apiService.deleteAccount(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<InvoiceInfo>> queryInvoices(int status, int totalPrice) {
        return apiService.getMerchantInvoiceList(getSessionToken(), status, totalPrice).compose(defaultTransformer());
    }

    public Observable<BaseBean> deleteRecords(List<String> deletedRecordIds, String parkingLotId) {
        // The whole id list goes to deleteBagPlate in one request.
        return apiService.deleteBagPlate(getSessionToken(), deletedRecordIds, parkingLotId).compose(defaultTransformer());
    }

    public Observable<ApiResult<MonitoredVehicleInfo>> queryMonitoredVehicles(Integer currentPage, Integer pageSize, Integer couponId, Integer userExpContent, String type) {
        return apiService.getMonitoredPlateList(getSessionToken(), currentPage, pageSize, couponId, userExpContent, type).compose(defaultTransformer());
    }

    public Observable<BaseBean> deleteVehicle(String licensePlateNumber) {
        return apiService.deleteLicensePlate(getSessionToken(), licensePlateNumber).compose(defaultTransformer());
    }

    public Observable<DeductionSortInfo> getDeductionSort(Integer couponId) {
        return apiService.getOrderedDeductionList(getSessionToken(), couponId).compose(defaultTransformer());
    }

    public Observable<BaseBean> removeBerth(String lockId) {
        // Forwards to deleteLock for lockId.
        return apiService.deleteLock(getSessionToken(), lockId).compose(defaultTransformer());
    }

    public Observable<ParkRecordInfo> queryParkRecords(String origin, Long vehicleId, Long billId, Integer payMoney, String vehicleType) {
        // The argument order differs from this signature: vehicleId is sent before origin.
        return apiService.getParkRecordDetail(getSessionToken(), vehicleId, origin, billId, payMoney, vehicleType).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateVehicleState(String userId, Integer couponType) {
        // Forwards to deleteLockBeneficiary with userId and couponType.
        return apiService.deleteLockBeneficiary(getSessionToken(), userId, couponType).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkRecordInfo>> queryParkRecordPage(Integer totalPrice, Integer couponId, Integer topUpRecordId) {
        return apiService.getParkRecordList(getSessionToken(), totalPrice, couponId, topUpRecordId).compose(defaultTransformer());
    }

    public Observable<BaseBean> removeBookOrder(Long recordId) {
        // Forwards to deleteParkingLotCollection with recordId.
        return apiService.deleteParkingLotCollection(getSessionToken(), recordId).compose(defaultTransformer());
    }

    public Observable<FeedbackParkRecordList<ParkRecordInfo>> queryFeedbackRecords(Integer userExpContent, Integer shareFlag, Integer status) {
        return apiService.getParkRecordsForFeedback(getSessionToken(), userExpContent, shareFlag, status).compose(defaultTransformer());
    }

    public Observable<QRCodeResultBean> getQRCode(String topUpRecordId) {
        return apiService.extractQrCode(getSessionToken(), topUpRecordId).compose(defaultTransformer());
    }

    public Observable<BerthBusiCapacity> getBerthCapacity(Long id, Integer shareFlag) {
        return apiService.getParkingBerthBusiCapacity(getSessionToken(), id, shareFlag).compose(defaultTransformer());
    }

    public Observable<BaseBean> bindBerth(String billNo, Long recordId, Integer parkRecordId) {
        // No session token is sent. recordId and parkRecordId swap places on the way out, so
        // feedback receives billNo, parkRecordId, recordId.
        return apiService.feedback(billNo, parkRecordId, recordId).compose(defaultTransformer());
    }

    public Observable<ParkingBookOrBagCapacity> getParkingCapacity(Long couponId, List<String> couponStatus, int payType) {
        return apiService.getParkingBerthType(getSessionToken(), couponId, couponStatus, payType).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateParkRecord(Integer amount, String cityCode, Long payMoney, String parkingLotName) {
        // Forwards to feedbackForBusiness. payMoney is a Long while amount is an Integer.
        return apiService.feedbackForBusiness(getSessionToken(), amount, cityCode, payMoney, parkingLotName).compose(defaultTransformer());
    }

    public Observable<ParkingInfo> getParkingInfo(Long parkingLotId) {
        return apiService.getParkingDetailInfo(getSessionToken(), parkingLotId).compose(defaultTransformer());
    }

    public Observable<AccountDeleteCheckList> queryAccountDeleteCheck() {
        return apiService.getAccountDeleteCheckList(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryParkingList(String val, String locationPic, String topUpRecordId) {
        return apiService.getParkingListByBerthNum(getSessionToken(), val, locationPic, topUpRecordId).compose(defaultTransformer());
    }

    public Observable<AccountDeleteCheckList> queryAccountDeleteCheckResult() {
        return apiService.getAccountDeleteCheckResult(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<Collection>> queryCollections(Integer couponId, Integer topUpAmount) {
        return apiService.getParkingLotCollectionList(getSessionToken(), couponId, topUpAmount).compose(defaultTransformer());
    }

    public Observable<ApiResult<AdvertisingInfo>> queryAdvertisements(String vehicleId) {
        // Sent without a session token; vehicleId is the only argument.
        return apiService.getAdvertisingList(vehicleId).compose(defaultTransformer());
    }

    public Observable<PaymentCapacity> getPaymentCapacity(Long topUpRecordId, Integer topUpAmount) {
        return apiService.getPaymentCapacity(getSessionToken(), topUpRecordId, topUpAmount).compose(defaultTransformer());
    }

    public Observable<ApiResult<AdvertisingInfo>> queryAdvertisementsByCity(Long couponId) {
        return apiService.getAdvertsByParkId(getSessionToken(), couponId).compose(defaultTransformer());
    }

    public Observable<BalanceRechargeInfo> getBalanceRecharge() {
        return apiService.getRechargePackageInfo(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<PlateDeductionInfo>> queryPlateDeductions(String totalPrice, Integer topUpId) {
        return apiService.getAllPlateDeductionInfo(getSessionToken(), totalPrice, topUpId).compose(defaultTransformer());
    }

    public Observable<Berth> getBerth(Long parkingLotId, List<String> shareFlag, int payType) {
        return apiService.getRecommendBerths(getSessionToken(), parkingLotId, shareFlag, payType).compose(defaultTransformer());
    }

    public Observable<ApiResult<PlateInfo>> queryPlates() {
        return apiService.getAllPlates(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryAllParking() {
        return apiService.getRecommendBookableParkingList(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<AppConfigInfo> getAppConfig() {
        // The fixed "wingMan" string is the only argument, and no session token is sent.
        return apiService.getAppConfigInfo("wingMan").compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryParkingByBerth(Long parkingLotId, Integer shareFlag) {
        return apiService.getAssociatedParkingList(getSessionToken(), parkingLotId, shareFlag).compose(defaultTransformer());
    }

    public Observable<BagOrderDetail> getBagOrderDetail(Integer vehicleId, String lockBeneficiaryId) {
        return apiService.getUserBagDetailInfo(getSessionToken(), vehicleId, lockBeneficiaryId).compose(defaultTransformer());
    }

    public Observable<ApiResult<AuthAccountInfo>> queryAuthAccounts() {
        return apiService.getAuthBindInfo(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<BagOrderInfo>> queryBagOrderList(Integer totalPrice) {
        return apiService.getUserBagList(getSessionToken(), totalPrice).compose(defaultTransformer());
    }

    public Observable<ApiResult<PlateInfo>> queryPlateInfos(String bagOrderId) {
        return apiService.getBagOrderPlateList(getSessionToken(), bagOrderId).compose(defaultTransformer());
    }

    public Observable<ApiResult<BargainInfo>> queryBargains(Integer topUpAmount, Integer discountCouponId, Integer totalPrice) {
        return apiService.getUserBargainList(getSessionToken(), topUpAmount, discountCouponId, totalPrice).compose(defaultTransformer());
    }

    public Observable<ApiResult<BagPackage>> queryBagPackages(String parkingLotId, Long parkingLotId2, Integer bagNum, List<String> type, List<String> specInfo) {
        return apiService.getBagPackageInfo(getSessionToken(), parkingLotId, parkingLotId2, bagNum, type, specInfo).compose(defaultTransformer());
    }

    public Observable<ApiResult<Coupon>> queryCoupons(String state, Integer merchant, Integer totalPrice) {
        return apiService.getUserCouponList(getSessionToken(), state, merchant, totalPrice).compose(defaultTransformer());
    }

    public Observable<ApiResult<BagPlateInfo>> queryBagPlates(Long bagOrderId) {
        return apiService.getBagPlateSelectionList(getSessionToken(), bagOrderId).compose(defaultTransformer());
    }

    public Observable<ApiResult<InvoiceInfo>> queryInvoiceList(int vehicleId, int couponId) {
        return apiService.getUserInvoiceList(getSessionToken(), vehicleId, couponId).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingFloorInfo>> queryParkingFloors(Long couponId, Integer topUpRecordId, List<String> origin, int pageSize) {
        return apiService.getBerthInfo(getSessionToken(), couponId, topUpRecordId, origin, pageSize).compose(defaultTransformer());
    }

    public Observable<ApiResult<HikLock>> getHikLockList(String lockId) {
        return apiService.getUserLockList(getSessionToken(), lockId).compose(defaultTransformer());
    }

    public Observable<BillComplainInfo> queryBillComplains(String vehicleId, Long lat) {
        return apiService.getBillComplainDetailInfo(getSessionToken(), vehicleId, lat).compose(defaultTransformer());
    }

    public Observable<VariousInfo> getVariousInfo() {
        return apiService.getUserVariousInfo(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<BillComplainInfo> queryBillComplainDetail(String plateNo, Long percent) {
        return apiService.getBillComplainInfo(getSessionToken(), plateNo, percent).compose(defaultTransformer());
    }

    public Observable<VehicleInfo> getVehicleInfo(Integer vehicleId) {
        return apiService.getUserVehicleDetailInfo(getSessionToken(), vehicleId).compose(defaultTransformer());
    }

    public Observable<ChooseCouponListInfo> queryCouponList(String parkingLotId, Long appVersion, Integer couponId) {
        return apiService.getBillUsableCouponList(getSessionToken(), parkingLotId, appVersion, couponId).compose(defaultTransformer());
    }

    public Observable<BaseBean> loadBaseResource(String mobile) {
        // Forwards to getVerificationCode for the mobile number, without a session token.
        return apiService.getVerificationCode(mobile).compose(defaultTransformer());
    }

    public Observable<BookOrderInfo> getBookOrderInfo(String token) {
        return apiService.getBookOrderDetailInfo(getSessionToken(), token).compose(defaultTransformer());
    }

    public Observable<WxMiniProgramReqParam> getWxMiniProgramParam(String state, String couponId, String token, int type) {
        return apiService.getWxMiniProgramParams(getSessionToken(), state, couponId, token, type).compose(defaultTransformer());
    }

    public Observable<ApiResult<BookOrderInfo>> queryBookOrders(Integer lockId, Integer topUpAmount, Integer totalPrice) {
        return apiService.getBookOrderList(getSessionToken(), lockId, topUpAmount, totalPrice).compose(defaultTransformer());
    }

    public Observable<WithdrawableAmountInfo> getWithdrawableAmount() {
        return apiService.getWithdrawableAmount(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<ApiResult<BasePackage>> queryBasePackages(Long topUpRecordId) {
        return apiService.getBookPackageInfo(getSessionToken(), topUpRecordId).compose(defaultTransformer());
    }

    public Observable<ZigbeeState> getZigbeeState(Long couponId, String parkingLotId) {
        return apiService.getZigbeeLockState(getSessionToken(), couponId, parkingLotId).compose(defaultTransformer());
    }

    public Observable<BaseBean> bindPlates(List<String> lockList, List<String> lockId, String parkRecordId) {
        // Forwards to addBagPlate, with both lists sent in one request.
        return apiService.addBagPlate(getSessionToken(), lockList, lockId, parkRecordId).compose(defaultTransformer());
    }

    public Observable<ApiResult<CityInfo>> queryCityInfos(Integer couponId) {
        // No session token is sent; couponId is the only argument to getCityList.
        return apiService.getCityList(couponId).compose(defaultTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCouponInfo(Integer couponId, String origin, Integer amount, String licensePlateNumber) {
        // Forwards to giveCoupon, so each call is a separate giveCoupon request with these four
        // values.
        return apiService.giveCoupon(getSessionToken(), couponId, origin, amount, licensePlateNumber).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateAccountInfo(String totalPrice, Integer payStatus, String licensePlateNumber, String topUpRecordId) {
        // Forwards to addLock.
        return apiService.addLock(getSessionToken(), totalPrice, payStatus, licensePlateNumber, topUpRecordId).compose(defaultTransformer());
    }

    public Observable<RegisteredBerthInfo> getRegisteredBerth() {
        return apiService.hasRegisteredBerth(getSessionToken()).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateUserInfo(String id, String availableAmount) {
        // Forwards to addLockBeneficiaryByPhone.
        return apiService.addLockBeneficiaryByPhone(getSessionToken(), id, availableAmount).compose(defaultTransformer());
    }

    public Observable<GivenCouponDetailInfo> getGivenCouponDetail(long topUpAmount) {
        return apiService.getMerchantCouponGivingRecordDetail(getSessionToken(), topUpAmount).compose(defaultTransformer());
    }

    public Observable<RegisteredState> getRegisteredState(String parkingLotId) {
        // Sent without a session token.
        return apiService.isAccountRegistered(parkingLotId).compose(defaultTransformer());
    }

    public Observable<PlateInfo> getPlateInfo(String couponStatus, Integer origin) {
        // Forwards to bindLicensePlate and returns its PlateInfo.
        return apiService.bindLicensePlate(getSessionToken(), couponStatus, origin).compose(defaultTransformer());
    }

    public Observable<ApiResult<GivenCouponDetailInfo>> queryGivenCouponDetails(String parkingLotName, String parkingLotId, String id, long lockBeneficiaryId, int totalPrice) {
        return apiService.getMerchantCouponGivingRecords(getSessionToken(), parkingLotName, parkingLotId, id, lockBeneficiaryId, totalPrice).compose(defaultTransformer());
    }

    public Observable<OrderState> getOrderState(String parkingLotId, Integer payStatus) {
        return apiService.isOrderEffect(getSessionToken(), parkingLotId, payStatus).compose(defaultTransformer());
    }

    public Observable<BaseBean> updatePlateOwner(String vehicleType, Long topUpRecordId, String discountCouponId) {
        // Forwards to cancelBagOrder. The wrapper named cancelBagOrder further down sends
        // controlZigbeeLock instead.
        return apiService.cancelBagOrder(getSessionToken(), vehicleType, topUpRecordId, discountCouponId).compose(defaultTransformer());
    }

    public Observable<GivenCouponStatisticInfo> queryGivenCouponStatistic(String licensePlateNumber) {
        return apiService.getMerchantCouponQuantityStatistical(getSessionToken(), licensePlateNumber).compose(defaultTransformer());
    }

    public Observable<LoginInfo> loginByCaptcha(Integer gender, String indexNear, String mobile, String captcha, String source, String qzz, String pwd, Integer loginType, String loginName, String shareFlag) {
        // Passes 3 as the first login argument, where loginByPassword passes 1 and loginByWechat
        // passes 2. Password and sellerId go as null. The 2 before loginName is the same in every
        // login wrapper, and no session token is sent.
        return apiService.login(3, mobile, null, null, captcha, gender, indexNear, source, qzz, pwd, loginType, 2, loginName, shareFlag).compose(defaultTransformer());
    }

    public Observable<BaseBean> bindPhone(String lockId, String name) {
        // Forwards to cancelBookOrder with lockId and name.
        return apiService.cancelBookOrder(getSessionToken(), lockId, name).compose(defaultTransformer());
    }

    public Observable<CustomerServiceInfo> getCustomerService() {
        return apiService.getCustomerServiceInfo("wingMan").compose(defaultTransformer());
    }

    public Observable<LoginInfo> loginByPassword(String username, String password, Integer sellerId, String pwd, Integer loginType, String loginName, String shareFlag) {
        // Passes 1 first. Captcha, gender, indexNear, source and qzz go as null.
        return apiService.login(1, username, password, sellerId, null, null, null, null, null, pwd, loginType, 2, loginName, shareFlag).compose(defaultTransformer());
    }

    public Observable<BaseBean> checkBagOrder(Long id, String lockId) {
        // Forwards to cancelMonitored.
        return apiService.cancelMonitored(getSessionToken(), id, lockId).compose(defaultTransformer());
    }

    public Observable<Feedback> getFeedback(Long lockBeneficiaryId) {
        return apiService.getFeedBackRecordDetailInfo(getSessionToken(), lockBeneficiaryId).compose(defaultTransformer());
    }

    public Observable<LoginInfo> loginByWechat(String userName, String captcha, String pwd, Integer loginType, String loginName, String shareFlag) {
        // Passes 2 first. Password, sellerId, gender, indexNear, source and qzz go as null.
        return apiService.login(2, userName, null, null, captcha, null, null, null, null, pwd, loginType, 2, loginName, shareFlag).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateCouponStatus(String parkingLotId, Integer parkRecordId, Integer payType) {
        // Forwards to changeAuthBindState.
        return apiService.changeAuthBindState(getSessionToken(), parkingLotId, parkRecordId, payType).compose(defaultTransformer());
    }

    public Observable<ApiResult<Feedback>> getFeedbackDetail(long pageNo, int paySource) {
        return apiService.getFeedbackRecordList(getSessionToken(), pageNo, paySource).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryParkingByPlate(String pageSize, String xz) {
        // No session token is sent; both strings go to mapNearbySearch as given.
        return apiService.mapNearbySearch(pageSize, xz).compose(defaultTransformer());
    }

    public Observable<BaseBean> uploadImages(RequestBody serialNo, RequestBody fileUrl, RequestBody uploadType, RequestBody pic3, MultipartBody.Part imgs) {
        // No session token is sent; the parts go to changeAvatar unchanged and in this order.
        return apiService.changeAvatar(serialNo, fileUrl, uploadType, pic3, imgs).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryParkingByCarNo(String type, String version, Integer currentVehicle, String page, Integer shareFlag, Integer vehicleStatus) {
        // No session token is sent; all six values go to mapNearbySearchPro.
        return apiService.mapNearbySearchPro(type, version, currentVehicle, page, shareFlag, vehicleStatus).compose(defaultTransformer());
    }

    public Observable<AutoDeductionState> getAutoDeductionState(String parkId, Integer discountCouponId) {
        // Forwards to changeBalanceAutoDeductionState. A request is sent on every call, and
        // nothing is read from SessionCache.
        return apiService.changeBalanceAutoDeductionState(getSessionToken(), parkId, discountCouponId).compose(defaultTransformer());
    }

    public Observable<ApiResult<InvoiceBill>> queryInvoiceBills(int couponId, long pageSize, int parkRecordId) {
        return apiService.getInvoiceBillList(getSessionToken(), couponId, pageSize, parkRecordId).compose(defaultTransformer());
    }

    public Observable<BagOrderCancelPreviewInfo> getBagOrderCancelPreview(String couponId, Long absId) {
        return apiService.previewBagOrderCancel(getSessionToken(), couponId, absId).compose(defaultTransformer());
    }

    public Observable<PlateInfo> queryPlateInfoList(Integer pageNo, String pageSize, Integer parkFlag, Integer updateState) {
        // Forwards to changeLicensePlate. pageSize is a String here.
        return apiService.changeLicensePlate(getSessionToken(), pageNo, pageSize, parkFlag, updateState).compose(defaultTransformer());
    }

    public Observable<InvoiceInfo> getInvoice(String topUpAmount) {
        return apiService.getInvoiceDetail(getSessionToken(), topUpAmount).compose(defaultTransformer());
    }

    public Observable<BookOrderCancelPreviewInfo> getBookOrderCancelPreview(String topUpAmount) {
        return apiService.previewBookOrderCancel(getSessionToken(), topUpAmount).compose(defaultTransformer());
    }

    public Observable<BaseBean> modifyPhone(String oldVehicleId, String yxZqzzls, String gxCardFlag) {
        // Forwards to changeLockInfo.
        return apiService.changeLockInfo(getSessionToken(), oldVehicleId, yxZqzzls, gxCardFlag).compose(defaultTransformer());
    }

    public Observable<InvoiceInfo> getInvoiceByNo(String invoiceId, String invoicePrice) {
        return apiService.getInvoiceDetailV2(getSessionToken(), invoiceId, invoicePrice).compose(defaultTransformer());
    }

    // Same request as loginByPassword, but composed with the login transformer
    public Observable<LoginInfo> loginByPasswordOnMain(String username, String password, Integer sellerId, String pwd, Integer loginType, String loginName, String shareFlag) {
        return apiService.login(1, username, password, sellerId, null, null, null, null, null, pwd, loginType, 2, loginName, shareFlag).compose(loginTransformer());
    }

    public Observable<BaseBean> updateAccountPassword(String formos, String oldVehicleId) {
        // Forwards to changePassword with the session token, unlike changePassword above, which
        // uses resetPassword without one.
        return apiService.changePassword(getSessionToken(), formos, oldVehicleId).compose(defaultTransformer());
    }

    public Observable<InvoiceURL> getInvoiceUrl(String invoiceId, int updateType, String merId, String deviceId) {
        return apiService.getInvoiceUrl(getSessionToken(), invoiceId, updateType, merId, deviceId).compose(defaultTransformer());
    }

    public Observable<BaseBean> bindWechat(String mobile, String mun, String loginPwd) {
        // Forwards to register without a session token.
        return apiService.register(mobile, mun, loginPwd).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateAvatar(String vehicleId, String parkingLotId) {
        // Forwards to changePhone.
        return apiService.changePhone(getSessionToken(), vehicleId, parkingLotId).compose(defaultTransformer());
    }

    public Observable<ApiResult<ParkingInfo>> queryParkingByCode(String longitude) {
        // No session token is sent; longitude is the only argument.
        return apiService.getLeftParkingSpaceNum(longitude).compose(defaultTransformer());
    }

    public Observable<ParkInResult> parkIn(long vehicleId, String plateNo, String logoCen, int shareFlag, int mun) {
        // Forwards to registerBerthByInput. All numeric arguments are primitives and cannot be
        // null.
        return apiService.registerBerthByInput(getSessionToken(), vehicleId, plateNo, logoCen, shareFlag, mun).compose(defaultTransformer());
    }

    public Observable<BaseBean> submitFeedbackRecord(String content, String type, String userId, Integer loginPwd) {
        // Forwards to changeUserInfo.
        return apiService.changeUserInfo(getSessionToken(), content, type, userId, loginPwd).compose(defaultTransformer());
    }

    public Observable<HikLock> getHikLockByCode(String parkId) {
        return apiService.getLockDetail(getSessionToken(), parkId).compose(defaultTransformer());
    }

    public Observable<BerthState> getBerthState(String pageSize, String pageNo, int isTrue, long userId, int topUpRecordId) {
        // Forwards to registerBerthByLocate.
        return apiService.registerBerthByLocate(getSessionToken(), pageSize, pageNo, isTrue, userId, topUpRecordId).compose(defaultTransformer());
    }

    public Observable<BaseBean> queryBerthDetail(Long parkingLotId) {
        // Forwards to collectParkingLot.
        return apiService.collectParkingLot(getSessionToken(), parkingLotId).compose(defaultTransformer());
    }

    public Observable<HikLock> getHikLockById(String lastPayJeHz) {
        return apiService.getLockInfoByCode(getSessionToken(), lastPayJeHz).compose(defaultTransformer());
    }

    public Observable<BaseBean> modifyBagOrder(Integer cardBagId, String vehicleId, String bagId, String transmission, Integer shareFlag) {
        // Forwards to requestWithdrawal.
        return apiService.requestWithdrawal(getSessionToken(), cardBagId, vehicleId, bagId, transmission, shareFlag).compose(defaultTransformer());
    }

    public Observable<BaseBean> cancelBagOrder(Long lockId, String certVersion, Integer topUpRecordId) {
        // Forwards to controlZigbeeLock. The cancelBagOrder request itself is sent by
        // updatePlateOwner.
        return apiService.controlZigbeeLock(getSessionToken(), lockId, certVersion, topUpRecordId).compose(defaultTransformer());
    }

    public Observable<HikLockShareCodeInfo> getHikLockShareCode(String vehicleId, Integer discountCouponId) {
        return apiService.getLockShareCode(getSessionToken(), vehicleId, discountCouponId).compose(defaultTransformer());
    }

    public Observable<BaseBean> updateUserPortrait(String parkingLotId, String vehicleId) {
        // Forwards to resendInvoice.
        return apiService.resendInvoice(getSessionToken(), parkingLotId, vehicleId).compose(defaultTransformer());
    }

    // parking
    public Observable<ApiResult<Coupon>> getParkingLotCouponList(Integer parkId) {
        return apiService.getParkingLotCouponList(getSessionToken(), parkId).compose(defaultTransformer());
    }

    public Observable<BaseBean> takeCouponOrderEffect(String orderNo, Integer payType, String payResult) {
        return apiService.takeCouponOrderEffect(getSessionToken(), orderNo, payType, payResult).compose(defaultTransformer());
    }

    public Observable<BaseBean> startAgvParkingTask(Integer parkId) {
        return apiService.startAgvParkingTask(getSessionToken(), parkId).compose(defaultTransformer());
    }

    public Observable<AgvTaskState> getAgvFetchingStep(Integer parkId) {
        return apiService.getAgvFetchingStep(getSessionToken(), parkId).compose(defaultTransformer());
    }

}
