package app.api;

import android.content.Context;

import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.AdvertisingInfo;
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

import app.api.result.ApiResult;

import e.a.u;

import h.a0;
import h.f0;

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

    public u<OrderBean> createBagOrder(Long parkRecordId, List<String> couponIdList, List<String> payType, Integer vehicleId, String parkingLotId, String parkingLotName, Integer couponId, Integer topUpAmount, Integer type, String origin) {
        return apiService.createBagOrder(getSessionToken(), parkRecordId, couponIdList, payType, vehicleId, parkingLotId, parkingLotName, couponId, topUpAmount, type, origin).e(defaultTransformer());
    }

    public u<HikLockConfigureInfo> getHikLockConfigure(String parkId) {
        return apiService.getLockShareConfiguration(getSessionToken(), parkId).e(defaultTransformer());
    }

    public u<BaseBean> changePassword(String oldPassword, String newPassword) {
        // No session token is sent here; resetPassword receives only the old and new password.
        return apiService.resetPassword(oldPassword, newPassword).e(defaultTransformer());
    }

    public u<OrderBean> queryBagOrders(List<String> parkingLotId, Integer vehicleId, String parkingLotName, Integer couponId) {
        // Forwards to createBatchBillPayOrder, so every call is a create request that returns an
        // OrderBean.
        return apiService.createBatchBillPayOrder(getSessionToken(), parkingLotId, vehicleId, parkingLotName, couponId).e(defaultTransformer());
    }

    public u<HikLockBeneficiaryShareInfo> getHikLockBeneficiaryShare(String parkId) {
        return apiService.getLockShareInfo(getSessionToken(), parkId).e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryParkingInfoList(String lon, String lat, String parkingLotName, Integer pageNo, Integer pageSize) {
        return apiService.searchParkingByKeyword(lon, lat, parkingLotName, pageNo, pageSize).e(defaultTransformer());
    }

    public u<OrderBean> queryOrderByPlate(String parkRecordId, Long vehicleId, Integer topUpAmount, String origin, Integer type) {
        // Forwards to createBillPayOrder. parkRecordId is a String here, while createBagOrder
        // takes it as a Long.
        return apiService.createBillPayOrder(getSessionToken(), parkRecordId, vehicleId, topUpAmount, origin, type).e(defaultTransformer());
    }

    public u<UnusableMerchantCouponList<MerchantCoupon>> queryMerchantCoupons(Integer vehicleId, Integer floorNo, Integer payType) {
        return apiService.getMerchantCouponBatchList(getSessionToken(), vehicleId, floorNo, payType).e(defaultTransformer());
    }

    public u<BaseBean> queryMessages(Integer appVersion, Integer topUpAmount, String parkingLotId) {
        // Forwards to setCustomDeductionOrder, a write request, with the three values in the order
        // given.
        return apiService.setCustomDeductionOrder(getSessionToken(), appVersion, topUpAmount, parkingLotId).e(defaultTransformer());
    }

    public u<OrderBean> queryOrderDetails(Long parkRecordId, String origin, Integer topUpAmount, Integer couponId, Integer appVersion, Integer vehicleId, String parkingLotName) {
        return apiService.createBookOrder(getSessionToken(), parkRecordId, origin, topUpAmount, couponId, appVersion, vehicleId, parkingLotName).e(defaultTransformer());
    }

    public u<MerchantCoupon> getMerchantCoupon(Integer appVersion) {
        return apiService.getMerchantCouponIssueInfo(getSessionToken(), appVersion).e(defaultTransformer());
    }

    public u<BaseBean> submitFeedback(String parkingLotId, Integer floorNo, Integer topUpAmount, String origin) {
        // Forwards to setLockShareConfiguration. floorNo and topUpAmount are boxed and may be
        // passed as null.
        return apiService.setLockShareConfiguration(getSessionToken(), parkingLotId, floorNo, topUpAmount, origin).e(defaultTransformer());
    }

    public u<OrderBean> queryOrdersByPage(Integer couponId, Integer floorNo) {
        return apiService.createCouponOrder(getSessionToken(), couponId, floorNo).e(defaultTransformer());
    }

    public u<ApiResult<MerchantCoupon>> queryMerchantCouponList(Integer couponId, Integer parkRecordId) {
        return apiService.getMerchantCouponPurchaseableList(getSessionToken(), couponId, parkRecordId).e(defaultTransformer());
    }

    public u<BaseBean> bindVehicle(String parkRecordId, Long vehicleId, int parkingLotName, String parkingLotId, String us, String parkingLotId2) {
        // Forwards to submitBillComplain. parkingLotName is a primitive int here, so unlike the
        // String arguments around it, it can never be null.
        return apiService.submitBillComplain(getSessionToken(), parkRecordId, vehicleId, parkingLotName, parkingLotId, us, parkingLotId2).e(defaultTransformer());
    }

    public u<OrderBean> queryOrdersByStatus(Integer couponId, Integer topUpAmount, Integer appVersion) {
        return apiService.createMerchantCouponOrder(getSessionToken(), couponId, topUpAmount, appVersion).e(defaultTransformer());
    }

    public u<MerchantCoupon> getCouponTemplate(Integer couponId) {
        return apiService.getMerchantCouponPurchaseableQty(getSessionToken(), couponId).e(defaultTransformer());
    }

    public u<BaseBean> verifyAccount(String mobile, String smsType) {
        return apiService.submitVerificationCode(mobile, smsType).e(defaultTransformer());
    }

    public u<OrderBean> queryOrderSummary(Integer rechargeType, Integer rechargeAmount) {
        return apiService.rechargeOrder(getSessionToken(), rechargeType, rechargeAmount).e(defaultTransformer());
    }

    public u<MerchantCoupon> getMerchantCouponDetail(Integer couponId) {
        return apiService.getMerchantCouponRemainingQty(getSessionToken(), couponId).e(defaultTransformer());
    }

    public u<BaseBean> logout() {
        // Forwards to deleteAccount with the current token. Nothing in SessionCache is cleared
        // here, so the stored token and user info stay until a caller resets them.
        return apiService.deleteAccount(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<InvoiceInfo>> queryInvoices(int status, int totalPrice) {
        return apiService.getMerchantInvoiceList(getSessionToken(), status, totalPrice).e(defaultTransformer());
    }

    public u<BaseBean> deleteRecords(List<String> deletedRecordIds, String parkingLotId) {
        // The whole id list goes to deleteBagPlate in one request.
        return apiService.deleteBagPlate(getSessionToken(), deletedRecordIds, parkingLotId).e(defaultTransformer());
    }

    public u<ApiResult<MonitoredVehicleInfo>> queryMonitoredVehicles(Integer currentPage, Integer pageSize, Integer couponId, Integer userExpContent, String type) {
        return apiService.getMonitoredPlateList(getSessionToken(), currentPage, pageSize, couponId, userExpContent, type).e(defaultTransformer());
    }

    public u<BaseBean> deleteVehicle(String licensePlateNumber) {
        return apiService.deleteLicensePlate(getSessionToken(), licensePlateNumber).e(defaultTransformer());
    }

    public u<DeductionSortInfo> getDeductionSort(Integer couponId) {
        return apiService.getOrderedDeductionList(getSessionToken(), couponId).e(defaultTransformer());
    }

    public u<BaseBean> removeBerth(String lockId) {
        // Forwards to deleteLock for lockId.
        return apiService.deleteLock(getSessionToken(), lockId).e(defaultTransformer());
    }

    public u<ParkRecordInfo> queryParkRecords(String origin, Long vehicleId, Long billId, Integer payMoney, String vehicleType) {
        // The argument order differs from this signature: vehicleId is sent before origin.
        return apiService.getParkRecordDetail(getSessionToken(), vehicleId, origin, billId, payMoney, vehicleType).e(defaultTransformer());
    }

    public u<BaseBean> updateVehicleState(String userId, Integer couponType) {
        // Forwards to deleteLockBeneficiary with userId and couponType.
        return apiService.deleteLockBeneficiary(getSessionToken(), userId, couponType).e(defaultTransformer());
    }

    public u<ApiResult<ParkRecordInfo>> queryParkRecordPage(Integer totalPrice, Integer couponId, Integer topUpRecordId) {
        return apiService.getParkRecordList(getSessionToken(), totalPrice, couponId, topUpRecordId).e(defaultTransformer());
    }

    public u<BaseBean> removeBookOrder(Long recordId) {
        // Forwards to deleteParkingLotCollection with recordId.
        return apiService.deleteParkingLotCollection(getSessionToken(), recordId).e(defaultTransformer());
    }

    public u<FeedbackParkRecordList<ParkRecordInfo>> queryFeedbackRecords(Integer userExpContent, Integer shareFlag, Integer status) {
        return apiService.getParkRecordsForFeedback(getSessionToken(), userExpContent, shareFlag, status).e(defaultTransformer());
    }

    public u<QRCodeResultBean> getQRCode(String topUpRecordId) {
        return apiService.extractQrCode(getSessionToken(), topUpRecordId).e(defaultTransformer());
    }

    public u<BerthBusiCapacity> getBerthCapacity(Long id, Integer shareFlag) {
        return apiService.getParkingBerthBusiCapacity(getSessionToken(), id, shareFlag).e(defaultTransformer());
    }

    public u<BaseBean> bindBerth(String billNo, Long recordId, Integer parkRecordId) {
        // No session token is sent. recordId and parkRecordId swap places on the way out, so
        // feedback receives billNo, parkRecordId, recordId.
        return apiService.feedback(billNo, parkRecordId, recordId).e(defaultTransformer());
    }

    public u<ParkingBookOrBagCapacity> getParkingCapacity(Long couponId, List<String> couponStatus, int payType) {
        return apiService.getParkingBerthType(getSessionToken(), couponId, couponStatus, payType).e(defaultTransformer());
    }

    public u<BaseBean> updateParkRecord(Integer amount, String cityCode, Long payMoney, String parkingLotName) {
        // Forwards to feedbackForBusiness. payMoney is a Long while amount is an Integer.
        return apiService.feedbackForBusiness(getSessionToken(), amount, cityCode, payMoney, parkingLotName).e(defaultTransformer());
    }

    public u<ParkingInfo> getParkingInfo(Long parkingLotId) {
        return apiService.getParkingDetailInfo(getSessionToken(), parkingLotId).e(defaultTransformer());
    }

    public u<AccountDeleteCheckList> queryAccountDeleteCheck() {
        return apiService.getAccountDeleteCheckList(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryParkingList(String val, String locationPic, String topUpRecordId) {
        return apiService.getParkingListByBerthNum(getSessionToken(), val, locationPic, topUpRecordId).e(defaultTransformer());
    }

    public u<AccountDeleteCheckList> queryAccountDeleteCheckResult() {
        return apiService.getAccountDeleteCheckResult(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<Collection>> queryCollections(Integer couponId, Integer topUpAmount) {
        return apiService.getParkingLotCollectionList(getSessionToken(), couponId, topUpAmount).e(defaultTransformer());
    }

    public u<ApiResult<AdvertisingInfo>> queryAdvertisements(String vehicleId) {
        // Sent without a session token; vehicleId is the only argument.
        return apiService.getAdvertisingList(vehicleId).e(defaultTransformer());
    }

    public u<PaymentCapacity> getPaymentCapacity(Long topUpRecordId, Integer topUpAmount) {
        return apiService.getPaymentCapacity(getSessionToken(), topUpRecordId, topUpAmount).e(defaultTransformer());
    }

    public u<ApiResult<AdvertisingInfo>> queryAdvertisementsByCity(Long couponId) {
        return apiService.getAdvertsByParkId(getSessionToken(), couponId).e(defaultTransformer());
    }

    public u<BalanceRechargeInfo> getBalanceRecharge() {
        return apiService.getRechargePackageInfo(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<PlateDeductionInfo>> queryPlateDeductions(String totalPrice, Integer topUpId) {
        return apiService.getAllPlateDeductionInfo(getSessionToken(), totalPrice, topUpId).e(defaultTransformer());
    }

    public u<Berth> getBerth(Long parkingLotId, List<String> shareFlag, int payType) {
        return apiService.getRecommendBerths(getSessionToken(), parkingLotId, shareFlag, payType).e(defaultTransformer());
    }

    public u<ApiResult<PlateInfo>> queryPlates() {
        return apiService.getAllPlates(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryAllParking() {
        return apiService.getRecommendBookableParkingList(getSessionToken()).e(defaultTransformer());
    }

    public u<AppConfigInfo> getAppConfig() {
        // The fixed "wingMan" string is the only argument, and no session token is sent.
        return apiService.getAppConfigInfo("wingMan").e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryParkingByBerth(Long parkingLotId, Integer shareFlag) {
        return apiService.getAssociatedParkingList(getSessionToken(), parkingLotId, shareFlag).e(defaultTransformer());
    }

    public u<BagOrderDetail> getBagOrderDetail(Integer vehicleId, String lockBeneficiaryId) {
        return apiService.getUserBagDetailInfo(getSessionToken(), vehicleId, lockBeneficiaryId).e(defaultTransformer());
    }

    public u<ApiResult<AuthAccountInfo>> queryAuthAccounts() {
        return apiService.getAuthBindInfo(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<BagOrderInfo>> queryBagOrderList(Integer totalPrice) {
        return apiService.getUserBagList(getSessionToken(), totalPrice).e(defaultTransformer());
    }

    public u<ApiResult<PlateInfo>> queryPlateInfos(String bagOrderId) {
        return apiService.getBagOrderPlateList(getSessionToken(), bagOrderId).e(defaultTransformer());
    }

    public u<ApiResult<BargainInfo>> queryBargains(Integer topUpAmount, Integer discountCouponId, Integer totalPrice) {
        return apiService.getUserBargainList(getSessionToken(), topUpAmount, discountCouponId, totalPrice).e(defaultTransformer());
    }

    public u<ApiResult<BagPackage>> queryBagPackages(String parkingLotId, Long parkingLotId2, Integer bagNum, List<String> type, List<String> specInfo) {
        return apiService.getBagPackageInfo(getSessionToken(), parkingLotId, parkingLotId2, bagNum, type, specInfo).e(defaultTransformer());
    }

    public u<ApiResult<Coupon>> queryCoupons(String state, Integer merchant, Integer totalPrice) {
        return apiService.getUserCouponList(getSessionToken(), state, merchant, totalPrice).e(defaultTransformer());
    }

    public u<ApiResult<BagPlateInfo>> queryBagPlates(Long bagOrderId) {
        return apiService.getBagPlateSelectionList(getSessionToken(), bagOrderId).e(defaultTransformer());
    }

    public u<ApiResult<InvoiceInfo>> queryInvoiceList(int vehicleId, int couponId) {
        return apiService.getUserInvoiceList(getSessionToken(), vehicleId, couponId).e(defaultTransformer());
    }

    public u<ApiResult<ParkingFloorInfo>> queryParkingFloors(Long couponId, Integer topUpRecordId, List<String> origin, int pageSize) {
        return apiService.getBerthInfo(getSessionToken(), couponId, topUpRecordId, origin, pageSize).e(defaultTransformer());
    }

    public u<ApiResult<HikLock>> getHikLockList(String lockId) {
        return apiService.getUserLockList(getSessionToken(), lockId).e(defaultTransformer());
    }

    public u<BillComplainInfo> queryBillComplains(String vehicleId, Long lat) {
        return apiService.getBillComplainDetailInfo(getSessionToken(), vehicleId, lat).e(defaultTransformer());
    }

    public u<VariousInfo> getVariousInfo() {
        return apiService.getUserVariousInfo(getSessionToken()).e(defaultTransformer());
    }

    public u<BillComplainInfo> queryBillComplainDetail(String plateNo, Long percent) {
        return apiService.getBillComplainInfo(getSessionToken(), plateNo, percent).e(defaultTransformer());
    }

    public u<VehicleInfo> getVehicleInfo(Integer vehicleId) {
        return apiService.getUserVehicleDetailInfo(getSessionToken(), vehicleId).e(defaultTransformer());
    }

    public u<ChooseCouponListInfo> queryCouponList(String parkingLotId, Long appVersion, Integer couponId) {
        return apiService.getBillUsableCouponList(getSessionToken(), parkingLotId, appVersion, couponId).e(defaultTransformer());
    }

    public u<BaseBean> loadBaseResource(String mobile) {
        // Forwards to getVerificationCode for the mobile number, without a session token.
        return apiService.getVerificationCode(mobile).e(defaultTransformer());
    }

    public u<BookOrderInfo> getBookOrderInfo(String token) {
        return apiService.getBookOrderDetailInfo(getSessionToken(), token).e(defaultTransformer());
    }

    public u<WxMiniProgramReqParam> getWxMiniProgramParam(String state, String couponId, String token, int type) {
        return apiService.getWxMiniProgramParams(getSessionToken(), state, couponId, token, type).e(defaultTransformer());
    }

    public u<ApiResult<BookOrderInfo>> queryBookOrders(Integer lockId, Integer topUpAmount, Integer totalPrice) {
        return apiService.getBookOrderList(getSessionToken(), lockId, topUpAmount, totalPrice).e(defaultTransformer());
    }

    public u<WithdrawableAmountInfo> getWithdrawableAmount() {
        return apiService.getWithdrawableAmount(getSessionToken()).e(defaultTransformer());
    }

    public u<ApiResult<BasePackage>> queryBasePackages(Long topUpRecordId) {
        return apiService.getBookPackageInfo(getSessionToken(), topUpRecordId).e(defaultTransformer());
    }

    public u<ZigbeeState> getZigbeeState(Long couponId, String parkingLotId) {
        return apiService.getZigbeeLockState(getSessionToken(), couponId, parkingLotId).e(defaultTransformer());
    }

    public u<BaseBean> bindPlates(List<String> lockList, List<String> lockId, String parkRecordId) {
        // Forwards to addBagPlate, with both lists sent in one request.
        return apiService.addBagPlate(getSessionToken(), lockList, lockId, parkRecordId).e(defaultTransformer());
    }

    public u<ApiResult<CityInfo>> queryCityInfos(Integer couponId) {
        // No session token is sent; couponId is the only argument to getCityList.
        return apiService.getCityList(couponId).e(defaultTransformer());
    }

    public u<MerchantCoupon> getMerchantCouponInfo(Integer couponId, String origin, Integer amount, String licensePlateNumber) {
        // Forwards to giveCoupon, so each call is a separate giveCoupon request with these four
        // values.
        return apiService.giveCoupon(getSessionToken(), couponId, origin, amount, licensePlateNumber).e(defaultTransformer());
    }

    public u<BaseBean> updateAccountInfo(String totalPrice, Integer payStatus, String licensePlateNumber, String topUpRecordId) {
        // Forwards to addLock.
        return apiService.addLock(getSessionToken(), totalPrice, payStatus, licensePlateNumber, topUpRecordId).e(defaultTransformer());
    }

    public u<RegisteredBerthInfo> getRegisteredBerth() {
        return apiService.hasRegisteredBerth(getSessionToken()).e(defaultTransformer());
    }

    public u<BaseBean> updateUserInfo(String id, String availableAmount) {
        // Forwards to addLockBeneficiaryByPhone.
        return apiService.addLockBeneficiaryByPhone(getSessionToken(), id, availableAmount).e(defaultTransformer());
    }

    public u<GivenCouponDetailInfo> getGivenCouponDetail(long topUpAmount) {
        return apiService.getMerchantCouponGivingRecordDetail(getSessionToken(), topUpAmount).e(defaultTransformer());
    }

    public u<RegisteredState> getRegisteredState(String parkingLotId) {
        // Sent without a session token.
        return apiService.isAccountRegistered(parkingLotId).e(defaultTransformer());
    }

    public u<PlateInfo> getPlateInfo(String couponStatus, Integer origin) {
        // Forwards to bindLicensePlate and returns its PlateInfo.
        return apiService.bindLicensePlate(getSessionToken(), couponStatus, origin).e(defaultTransformer());
    }

    public u<ApiResult<GivenCouponDetailInfo>> queryGivenCouponDetails(String parkingLotName, String parkingLotId, String id, long lockBeneficiaryId, int totalPrice) {
        return apiService.getMerchantCouponGivingRecords(getSessionToken(), parkingLotName, parkingLotId, id, lockBeneficiaryId, totalPrice).e(defaultTransformer());
    }

    public u<OrderState> getOrderState(String parkingLotId, Integer payStatus) {
        return apiService.isOrderEffect(getSessionToken(), parkingLotId, payStatus).e(defaultTransformer());
    }

    public u<BaseBean> updatePlateOwner(String vehicleType, Long topUpRecordId, String discountCouponId) {
        // Forwards to cancelBagOrder. The wrapper named cancelBagOrder further down sends
        // controlZigbeeLock instead.
        return apiService.cancelBagOrder(getSessionToken(), vehicleType, topUpRecordId, discountCouponId).e(defaultTransformer());
    }

    public u<GivenCouponStatisticInfo> queryGivenCouponStatistic(String licensePlateNumber) {
        return apiService.getMerchantCouponQuantityStatistical(getSessionToken(), licensePlateNumber).e(defaultTransformer());
    }

    public u<LoginInfo> loginByCaptcha(Integer gender, String indexNear, String mobile, String captcha, String source, String qzz, String pwd, Integer loginType, String loginName, String shareFlag) {
        // Passes 3 as the first login argument, where loginByPassword passes 1 and loginByWechat
        // passes 2. Password and sellerId go as null. The 2 before loginName is the same in every
        // login wrapper, and no session token is sent.
        return apiService.login(3, mobile, null, null, captcha, gender, indexNear, source, qzz, pwd, loginType, 2, loginName, shareFlag).e(defaultTransformer());
    }

    public u<BaseBean> bindPhone(String lockId, String name) {
        // Forwards to cancelBookOrder with lockId and name.
        return apiService.cancelBookOrder(getSessionToken(), lockId, name).e(defaultTransformer());
    }

    public u<CustomerServiceInfo> getCustomerService() {
        return apiService.getCustomerServiceInfo("wingMan").e(defaultTransformer());
    }

    public u<LoginInfo> loginByPassword(String username, String password, Integer sellerId, String pwd, Integer loginType, String loginName, String shareFlag) {
        // Passes 1 first. Captcha, gender, indexNear, source and qzz go as null.
        return apiService.login(1, username, password, sellerId, null, null, null, null, null, pwd, loginType, 2, loginName, shareFlag).e(defaultTransformer());
    }

    public u<BaseBean> checkBagOrder(Long id, String lockId) {
        // Forwards to cancelMonitored.
        return apiService.cancelMonitored(getSessionToken(), id, lockId).e(defaultTransformer());
    }

    public u<Feedback> getFeedback(Long lockBeneficiaryId) {
        return apiService.getFeedBackRecordDetailInfo(getSessionToken(), lockBeneficiaryId).e(defaultTransformer());
    }

    public u<LoginInfo> loginByWechat(String userName, String captcha, String pwd, Integer loginType, String loginName, String shareFlag) {
        // Passes 2 first. Password, sellerId, gender, indexNear, source and qzz go as null.
        return apiService.login(2, userName, null, null, captcha, null, null, null, null, pwd, loginType, 2, loginName, shareFlag).e(defaultTransformer());
    }

    public u<BaseBean> updateCouponStatus(String parkingLotId, Integer parkRecordId, Integer payType) {
        // Forwards to changeAuthBindState.
        return apiService.changeAuthBindState(getSessionToken(), parkingLotId, parkRecordId, payType).e(defaultTransformer());
    }

    public u<ApiResult<Feedback>> getFeedbackDetail(long pageNo, int paySource) {
        return apiService.getFeedbackRecordList(getSessionToken(), pageNo, paySource).e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryParkingByPlate(String pageSize, String xz) {
        // No session token is sent; both strings go to mapNearbySearch as given.
        return apiService.mapNearbySearch(pageSize, xz).e(defaultTransformer());
    }

    public u<BaseBean> uploadImages(f0 serialNo, f0 fileUrl, f0 uploadType, f0 pic3, a0.c_2 imgs) {
        // No session token is sent; the parts go to changeAvatar unchanged and in this order.
        return apiService.changeAvatar(serialNo, fileUrl, uploadType, pic3, imgs).e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryParkingByCarNo(String type, String version, Integer currentVehicle, String page, Integer shareFlag, Integer vehicleStatus) {
        // No session token is sent; all six values go to mapNearbySearchPro.
        return apiService.mapNearbySearchPro(type, version, currentVehicle, page, shareFlag, vehicleStatus).e(defaultTransformer());
    }

    public u<AutoDeductionState> getAutoDeductionState(String parkId, Integer discountCouponId) {
        // Forwards to changeBalanceAutoDeductionState. A request is sent on every call, and
        // nothing is read from SessionCache.
        return apiService.changeBalanceAutoDeductionState(getSessionToken(), parkId, discountCouponId).e(defaultTransformer());
    }

    public u<ApiResult<InvoiceBill>> queryInvoiceBills(int couponId, long pageSize, int parkRecordId) {
        return apiService.getInvoiceBillList(getSessionToken(), couponId, pageSize, parkRecordId).e(defaultTransformer());
    }

    public u<BagOrderCancelPreviewInfo> getBagOrderCancelPreview(String couponId, Long absId) {
        return apiService.previewBagOrderCancel(getSessionToken(), couponId, absId).e(defaultTransformer());
    }

    public u<PlateInfo> queryPlateInfoList(Integer pageNo, String pageSize, Integer parkFlag, Integer updateState) {
        // Forwards to changeLicensePlate. pageSize is a String here.
        return apiService.changeLicensePlate(getSessionToken(), pageNo, pageSize, parkFlag, updateState).e(defaultTransformer());
    }

    public u<InvoiceInfo> getInvoice(String topUpAmount) {
        return apiService.getInvoiceDetail(getSessionToken(), topUpAmount).e(defaultTransformer());
    }

    public u<BookOrderCancelPreviewInfo> getBookOrderCancelPreview(String topUpAmount) {
        return apiService.previewBookOrderCancel(getSessionToken(), topUpAmount).e(defaultTransformer());
    }

    public u<BaseBean> modifyPhone(String oldVehicleId, String yxZqzzls, String gxCardFlag) {
        // Forwards to changeLockInfo.
        return apiService.changeLockInfo(getSessionToken(), oldVehicleId, yxZqzzls, gxCardFlag).e(defaultTransformer());
    }

    public u<InvoiceInfo> getInvoiceByNo(String invoiceId, String invoicePrice) {
        return apiService.getInvoiceDetailV2(getSessionToken(), invoiceId, invoicePrice).e(defaultTransformer());
    }

    // Same request as loginByPassword, but composed with the login transformer
    public u<LoginInfo> loginByPasswordOnMain(String username, String password, Integer sellerId, String pwd, Integer loginType, String loginName, String shareFlag) {
        return apiService.login(1, username, password, sellerId, null, null, null, null, null, pwd, loginType, 2, loginName, shareFlag).e(loginTransformer());
    }

    public u<BaseBean> updateAccountPassword(String formos, String oldVehicleId) {
        // Forwards to changePassword with the session token, unlike changePassword above, which
        // uses resetPassword without one.
        return apiService.changePassword(getSessionToken(), formos, oldVehicleId).e(defaultTransformer());
    }

    public u<InvoiceURL> getInvoiceUrl(String invoiceId, int updateType, String merId, String deviceId) {
        return apiService.getInvoiceUrl(getSessionToken(), invoiceId, updateType, merId, deviceId).e(defaultTransformer());
    }

    public u<BaseBean> bindWechat(String mobile, String mun, String loginPwd) {
        // Forwards to register without a session token.
        return apiService.register(mobile, mun, loginPwd).e(defaultTransformer());
    }

    public u<BaseBean> updateAvatar(String vehicleId, String parkingLotId) {
        // Forwards to changePhone.
        return apiService.changePhone(getSessionToken(), vehicleId, parkingLotId).e(defaultTransformer());
    }

    public u<ApiResult<ParkingInfo>> queryParkingByCode(String longitude) {
        // No session token is sent; longitude is the only argument.
        return apiService.getLeftParkingSpaceNum(longitude).e(defaultTransformer());
    }

    public u<ParkInResult> parkIn(long vehicleId, String plateNo, String logoCen, int shareFlag, int mun) {
        // Forwards to registerBerthByInput. All numeric arguments are primitives and cannot be
        // null.
        return apiService.registerBerthByInput(getSessionToken(), vehicleId, plateNo, logoCen, shareFlag, mun).e(defaultTransformer());
    }

    public u<BaseBean> submitFeedbackRecord(String content, String type, String userId, Integer loginPwd) {
        // Forwards to changeUserInfo.
        return apiService.changeUserInfo(getSessionToken(), content, type, userId, loginPwd).e(defaultTransformer());
    }

    public u<HikLock> getHikLockByCode(String parkId) {
        return apiService.getLockDetail(getSessionToken(), parkId).e(defaultTransformer());
    }

    public u<BerthState> getBerthState(String pageSize, String pageNo, int isTrue, long userId, int topUpRecordId) {
        // Forwards to registerBerthByLocate.
        return apiService.registerBerthByLocate(getSessionToken(), pageSize, pageNo, isTrue, userId, topUpRecordId).e(defaultTransformer());
    }

    public u<BaseBean> queryBerthDetail(Long parkingLotId) {
        // Forwards to collectParkingLot.
        return apiService.collectParkingLot(getSessionToken(), parkingLotId).e(defaultTransformer());
    }

    public u<HikLock> getHikLockById(String lastPayJeHz) {
        return apiService.getLockInfoByCode(getSessionToken(), lastPayJeHz).e(defaultTransformer());
    }

    public u<BaseBean> modifyBagOrder(Integer cardBagId, String vehicleId, String bagId, String transmission, Integer shareFlag) {
        // Forwards to requestWithdrawal.
        return apiService.requestWithdrawal(getSessionToken(), cardBagId, vehicleId, bagId, transmission, shareFlag).e(defaultTransformer());
    }

    public u<BaseBean> cancelBagOrder(Long lockId, String certVersion, Integer topUpRecordId) {
        // Forwards to controlZigbeeLock. The cancelBagOrder request itself is sent by
        // updatePlateOwner.
        return apiService.controlZigbeeLock(getSessionToken(), lockId, certVersion, topUpRecordId).e(defaultTransformer());
    }

    public u<HikLockShareCodeInfo> getHikLockShareCode(String vehicleId, Integer discountCouponId) {
        return apiService.getLockShareCode(getSessionToken(), vehicleId, discountCouponId).e(defaultTransformer());
    }

    public u<BaseBean> updateUserPortrait(String parkingLotId, String vehicleId) {
        // Forwards to resendInvoice.
        return apiService.resendInvoice(getSessionToken(), parkingLotId, vehicleId).e(defaultTransformer());
    }

}
