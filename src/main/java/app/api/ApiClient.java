/*
 * Turns each call declared on MobileApi into a public method that returns an RxJava Observable.
 * One shared client is built lazily from the application context, and its constructor creates the
 * MobileApi service once through createService. Calls tied to a user read the current token from
 * SessionCache at call time. The login, registration, verification-code, account-check, city,
 * advert, map and keyword-search calls send no token, and changeAvatar takes its token from the
 * caller as a multipart part. Every wrapper composes with defaultTransformer() except
 * loginByPasswordOnMain, which uses loginTransformer().
 */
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
 * first and compose with defaultTransformer().
 */
public class ApiClient extends BaseClient {

    /**
     * Holds the application context when the client comes from getInstanceOf. A caller using the
     * public constructor directly stores whatever context it passes. getSessionToken uses this
     * field to reach SessionCache on every request.
     */
    private final Context context;
    /**
     * Created once in the constructor and reused for every request. It is protected, so a subclass
     * can call endpoints that have no wrapper here.
     */
    protected MobileApi apiService;

    /**
     * Stays null until the first getInstanceOf call. Nothing in this class resets it afterwards.
     */
    private static ApiClient instance;

    /**
     * This constructor is public, so a caller can build a client that is separate from the shared
     * instance. Each such client creates its own MobileApi service.
     */
    public ApiClient(Context context) {
        super(context);
        this.context = context;
        apiService = createService(MobileApi.class);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot create two clients. Only
     * the first caller's context is used, and it is reduced to the application context so the
     * long-lived singleton does not keep an Activity alive.
     */
    public static synchronized ApiClient getInstanceOf(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * For the singleton this is the application context, not the context the caller passed.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Reads the token fresh on each call instead of caching it, so a token stored through
     * SessionCache.setToken or saveLoginInfo is used by the very next request. A null token is
     * forwarded as an empty string.
     */
    private String getSessionToken() {
        String token = SessionCache.getInstance(context).getToken();
        return token == null ? "" : token;
    }

    /**
     * The plate number list and plate colour list go out as two separate arguments. Their lengths
     * are not checked against each other here. startTime and bagId are forwarded unchanged.
     */
    public Observable<OrderBean> createBagOrder(Long parkId, List<String> plateNoList, List<String> plateColorList, Integer berthType, String berthNo, String startTime, Integer pkgType, Integer duration, Integer payType, String bagId) {
        return apiService.createBagOrder(getSessionToken(), parkId, plateNoList, plateColorList, berthType, berthNo, startTime, pkgType, duration, payType, bagId).compose(defaultTransformer());
    }

    /**
     * Reads the share settings that setLockShareConfiguration writes, for the same lockCode.
     */
    public Observable<HikLockConfigureInfo> getLockShareConfiguration(String lockCode) {
        return apiService.getLockShareConfiguration(getSessionToken(), lockCode).compose(defaultTransformer());
    }

    /**
     * Sends no session token, so it can be called before anyone signs in.
     */
    public Observable<BaseBean> resetPassword(String account, String newPassword) {
        return apiService.resetPassword(account, newPassword).compose(defaultTransformer());
    }

    /**
     * Pays several arrears in a single order. The id list and the optional coupon code are
     * forwarded as given, including a null couponCode.
     */
    public Observable<OrderBean> createBatchBillPayOrder(List<String> arrearsIds, Integer payType, String couponCode, Integer busiType) {
        return apiService.createBatchBillPayOrder(getSessionToken(), arrearsIds, payType, couponCode, busiType).compose(defaultTransformer());
    }

    public Observable<HikLockBeneficiaryShareInfo> getLockShareInfo(String lockCode) {
        return apiService.getLockShareInfo(getSessionToken(), lockCode).compose(defaultTransformer());
    }

    /**
     * Sends no session token. The city, keyword and size limits are passed straight through.
     */
    public Observable<ApiResult<ParkingInfo>> searchParkingByKeyword(String cityName, String keyword, String requestType, Integer requestSize, Integer containsBerth) {
        return apiService.searchParkingByKeyword(cityName, keyword, requestType, requestSize, containsBerth).compose(defaultTransformer());
    }

    /**
     * Single-bill counterpart of createBatchBillPayOrder: the bill is identified by uniqueId plus
     * parkId instead of a list of arrears ids.
     */
    public Observable<OrderBean> createBillPayOrder(String uniqueId, Long parkId, Integer payType, String couponCode, Integer busiType) {
        return apiService.createBillPayOrder(getSessionToken(), uniqueId, parkId, payType, couponCode, busiType).compose(defaultTransformer());
    }

    /**
     * Paged by lastId and pageSize. requestType is forwarded untouched, so this class gives it no
     * meaning.
     */
    public Observable<UnusableMerchantCouponList<MerchantCoupon>> getMerchantCouponBatchList(Integer lastId, Integer pageSize, Integer requestType) {
        return apiService.getMerchantCouponBatchList(getSessionToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    /**
     * The deduction order arrives as one pre-formatted string, which is forwarded without parsing
     * or validation.
     */
    public Observable<BaseBean> setCustomDeductionOrder(Integer plateId, Integer isActive, String order) {
        return apiService.setCustomDeductionOrder(getSessionToken(), plateId, isActive, order).compose(defaultTransformer());
    }

    /**
     * Unlike createBagOrder, a book order carries a single plate number and colour instead of
     * lists.
     */
    public Observable<OrderBean> createBookOrder(Long parkId, String plateNo, Integer plateColor, Integer duration, Integer payType, Integer berthType, String berthNo) {
        return apiService.createBookOrder(getSessionToken(), parkId, plateNo, plateColor, duration, payType, berthType, berthNo).compose(defaultTransformer());
    }

    /**
     * Looks up one coupon batch by batchId. The quantity lookups below use the same id.
     */
    public Observable<MerchantCoupon> getMerchantCouponIssueInfo(Integer batchId) {
        return apiService.getMerchantCouponIssueInfo(getSessionToken(), batchId).compose(defaultTransformer());
    }

    /**
     * endValidDate is passed as a plain string. No date format is enforced here.
     */
    public Observable<BaseBean> setLockShareConfiguration(String lockCode, Integer shareLimit, Integer shareState, String endValidDate) {
        return apiService.setLockShareConfiguration(getSessionToken(), lockCode, shareLimit, shareState, endValidDate).compose(defaultTransformer());
    }

    /**
     * Buys a coupon by its id. The merchant variant below adds a count and uses a batch id.
     */
    public Observable<OrderBean> createCouponOrder(Integer couponId, Integer payType) {
        return apiService.createCouponOrder(getSessionToken(), couponId, payType).compose(defaultTransformer());
    }

    /**
     * Paged like the other merchant coupon lists, using lastId and pageSize.
     */
    public Observable<ApiResult<MerchantCoupon>> getMerchantCouponPurchaseableList(Integer lastId, Integer pageSize) {
        return apiService.getMerchantCouponPurchaseableList(getSessionToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * complainType is a primitive int, so unlike the boxed parameters elsewhere it can never be
     * sent as null.
     */
    public Observable<BaseBean> submitBillComplain(String uniqueId, Long parkId, int complainType, String parkStartTime, String parkEndTime, String complainContent) {
        return apiService.submitBillComplain(getSessionToken(), uniqueId, parkId, complainType, parkStartTime, parkEndTime, complainContent).compose(defaultTransformer());
    }

    /**
     * count is not checked here against getMerchantCouponPurchaseableQty or
     * getMerchantCouponRemainingQty. Any such check has to happen in the caller first.
     */
    public Observable<OrderBean> createMerchantCouponOrder(Integer batchId, Integer count, Integer payType) {
        return apiService.createMerchantCouponOrder(getSessionToken(), batchId, count, payType).compose(defaultTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCouponPurchaseableQty(Integer batchId) {
        return apiService.getMerchantCouponPurchaseableQty(getSessionToken(), batchId).compose(defaultTransformer());
    }

    /**
     * Sends no session token. The phone number and code are checked by the server, not here.
     */
    public Observable<BaseBean> submitVerificationCode(String phone, String verificationCode) {
        return apiService.submitVerificationCode(phone, verificationCode).compose(defaultTransformer());
    }

    /**
     * amount is forwarded as given, with no range check or unit conversion in this method.
     */
    public Observable<OrderBean> rechargeOrder(Integer amount, Integer payType) {
        return apiService.rechargeOrder(getSessionToken(), amount, payType).compose(defaultTransformer());
    }

    /**
     * Same batchId lookup as getMerchantCouponPurchaseableQty, but on a separate endpoint.
     */
    public Observable<MerchantCoupon> getMerchantCouponRemainingQty(Integer batchId) {
        return apiService.getMerchantCouponRemainingQty(getSessionToken(), batchId).compose(defaultTransformer());
    }

    /**
     * This method does not run getAccountDeleteCheckList or getAccountDeleteCheckResult itself.
     * Any pre-check therefore has to be made by the caller before calling it.
     */
    public Observable<BaseBean> deleteAccount() {
        return apiService.deleteAccount(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * lastId and pageSize are primitives here, so the caller must pass a concrete number even for
     * the first page.
     */
    public Observable<ApiResult<InvoiceInfo>> getMerchantInvoiceList(int lastId, int pageSize) {
        return apiService.getMerchantInvoiceList(getSessionToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Removes plates from a bag by plate number only, whereas addBagPlate also sends plate
     * colours.
     */
    public Observable<BaseBean> deleteBagPlate(List<String> plateNoList, String bagId) {
        return apiService.deleteBagPlate(getSessionToken(), plateNoList, bagId).compose(defaultTransformer());
    }

    /**
     * Paging is keyed on both lastId and lastPlateState from the last row received. The optional
     * searchKey is also forwarded.
     */
    public Observable<ApiResult<MonitoredVehicleInfo>> getMonitoredPlateList(Integer lastId, Integer lastPlateState, Integer pageSize, Integer requestType, String searchKey) {
        return apiService.getMonitoredPlateList(getSessionToken(), lastId, lastPlateState, pageSize, requestType, searchKey).compose(defaultTransformer());
    }

    /**
     * Several plate ids must already be combined into this one string by the caller.
     */
    public Observable<BaseBean> deleteLicensePlate(String plateIds) {
        return apiService.deleteLicensePlate(getSessionToken(), plateIds).compose(defaultTransformer());
    }

    /**
     * Returns the list that setCustomDeductionOrder rearranges for the same plateId.
     */
    public Observable<DeductionSortInfo> getOrderedDeductionList(Integer plateId) {
        return apiService.getOrderedDeductionList(getSessionToken(), plateId).compose(defaultTransformer());
    }

    /**
     * Deletes the whole lock, whereas deleteLockBeneficiary removes just one beneficiary from it.
     */
    public Observable<BaseBean> deleteLock(String lockCode) {
        return apiService.deleteLock(getSessionToken(), lockCode).compose(defaultTransformer());
    }

    /**
     * recordId is passed before uniqueId, the reverse of this method's own parameter order. Keep
     * that swap if either signature changes.
     */
    public Observable<ParkRecordInfo> getParkRecordDetail(String uniqueId, Long recordId, Long parkId, Integer couponState, String couponCode) {
        return apiService.getParkRecordDetail(getSessionToken(), recordId, uniqueId, parkId, couponState, couponCode).compose(defaultTransformer());
    }

    /**
     * Removes a single beneficiary, identified by beneficiaryId, from the given lock.
     */
    public Observable<BaseBean> deleteLockBeneficiary(String lockCode, Integer beneficiaryId) {
        return apiService.deleteLockBeneficiary(getSessionToken(), lockCode, beneficiaryId).compose(defaultTransformer());
    }

    /**
     * Same paging arguments as getParkRecordsForFeedback, but on a different endpoint and with a
     * different result type.
     */
    public Observable<ApiResult<ParkRecordInfo>> getParkRecordList(Integer requestType, Integer lastId, Integer pageSize) {
        return apiService.getParkRecordList(getSessionToken(), requestType, lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Reverses collectParkingLot. Despite the plural parameter name, it takes a single Long value.
     */
    public Observable<BaseBean> deleteParkingLotCollection(Long parkIds) {
        return apiService.deleteParkingLotCollection(getSessionToken(), parkIds).compose(defaultTransformer());
    }

    /**
     * Its results feed the feedbackForBusiness flow, keyed by the same feedback record ids.
     */
    public Observable<FeedbackParkRecordList<ParkRecordInfo>> getParkRecordsForFeedback(Integer requestType, Integer lastId, Integer pageSize) {
        return apiService.getParkRecordsForFeedback(getSessionToken(), requestType, lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Sends the raw scanned text along with the token. Parsing the code is left to the server.
     */
    public Observable<QRCodeResultBean> extractQrCode(String qrCode) {
        return apiService.extractQrCode(getSessionToken(), qrCode).compose(defaultTransformer());
    }

    /**
     * Returns capacity for one park and one busiType. getParkingBerthType below covers book and
     * bag capacity per plate colour.
     */
    public Observable<BerthBusiCapacity> getParkingBerthBusiCapacity(Long parkId, Integer busiType) {
        return apiService.getParkingBerthBusiCapacity(getSessionToken(), parkId, busiType).compose(defaultTransformer());
    }

    /**
     * advisor is passed before userId, the reverse of this method's parameter order. No session
     * token is sent; the user id travels as an explicit argument instead.
     */
    public Observable<BaseBean> feedback(String content, Long userId, Integer advisor) {
        return apiService.feedback(content, advisor, userId).compose(defaultTransformer());
    }

    /**
     * businessType is a primitive int, so it is always sent, unlike the boxed Integer ids.
     */
    public Observable<ParkingBookOrBagCapacity> getParkingBerthType(Long parkId, List<String> plateColorList, int businessType) {
        return apiService.getParkingBerthType(getSessionToken(), parkId, plateColorList, businessType).compose(defaultTransformer());
    }

    /**
     * Unlike feedback, this variant sends the session token and links the text to a park and a
     * feedback id.
     */
    public Observable<BaseBean> feedbackForBusiness(Integer feedbackType, String feedbackId, Long parkId, String content) {
        return apiService.feedbackForBusiness(getSessionToken(), feedbackType, feedbackId, parkId, content).compose(defaultTransformer());
    }

    /**
     * Detail for a single park, fetched with the session token attached.
     */
    public Observable<ParkingInfo> getParkingDetailInfo(Long parkId) {
        return apiService.getParkingDetailInfo(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Fetches the list of checks to run before deleting the account. getAccountDeleteCheckResult
     * fetches the outcome of those checks.
     */
    public Observable<AccountDeleteCheckList> getAccountDeleteCheckList() {
        return apiService.getAccountDeleteCheckList(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Latitude and longitude are passed as strings, so no numeric conversion or rounding happens
     * here.
     */
    public Observable<ApiResult<ParkingInfo>> getParkingListByBerthNum(String berthNo, String latitude, String longitude) {
        return apiService.getParkingListByBerthNum(getSessionToken(), berthNo, latitude, longitude).compose(defaultTransformer());
    }

    public Observable<AccountDeleteCheckList> getAccountDeleteCheckResult() {
        return apiService.getAccountDeleteCheckResult(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Paged by lastId and pageSize over the user's saved parks.
     */
    public Observable<ApiResult<Collection>> getParkingLotCollectionList(Integer lastId, Integer pageSize) {
        return apiService.getParkingLotCollectionList(getSessionToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Sends no session token and looks adverts up by city name. getAdvertsByParkId below sends the
     * token and looks them up by park instead.
     */
    public Observable<ApiResult<AdvertisingInfo>> getAdvertisingList(String cityName) {
        return apiService.getAdvertisingList(cityName).compose(defaultTransformer());
    }

    /**
     * orderType is forwarded as given. It chooses which payment options the server reports for the
     * park.
     */
    public Observable<PaymentCapacity> getPaymentCapacity(Long parkId, Integer orderType) {
        return apiService.getPaymentCapacity(getSessionToken(), parkId, orderType).compose(defaultTransformer());
    }

    public Observable<ApiResult<AdvertisingInfo>> getAdvertsByParkId(Long parkId) {
        return apiService.getAdvertsByParkId(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Takes no arguments beyond the session token.
     */
    public Observable<BalanceRechargeInfo> getRechargePackageInfo() {
        return apiService.getRechargePackageInfo(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * The caller supplies openId and deductionType. The session token is still sent first.
     */
    public Observable<ApiResult<PlateDeductionInfo>> getAllPlateDeductionInfo(String openId, Integer deductionType) {
        return apiService.getAllPlateDeductionInfo(getSessionToken(), openId, deductionType).compose(defaultTransformer());
    }

    /**
     * Uses the same park, plate colour and business type arguments as getParkingBerthType and
     * getBerthInfo.
     */
    public Observable<Berth> getRecommendBerths(Long parkId, List<String> plateColorList, int businessType) {
        return apiService.getRecommendBerths(getSessionToken(), parkId, plateColorList, businessType).compose(defaultTransformer());
    }

    /**
     * Returns every plate bound to the user in one response, with no paging.
     */
    public Observable<ApiResult<PlateInfo>> getAllPlates() {
        return apiService.getAllPlates(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Takes no location argument. Only the session token is sent.
     */
    public Observable<ApiResult<ParkingInfo>> getRecommendBookableParkingList() {
        return apiService.getRecommendBookableParkingList(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Sends a fixed string literal instead of the session token. getCustomerServiceInfo sends the
     * same literal.
     */
    public Observable<AppConfigInfo> getAppConfigInfo() {
        return apiService.getAppConfigInfo("wingMan").compose(defaultTransformer());
    }

    /**
     * Looks up parks associated with parkId for the given busiType.
     */
    public Observable<ApiResult<ParkingInfo>> getAssociatedParkingList(Long parkId, Integer busiType) {
        return apiService.getAssociatedParkingList(getSessionToken(), parkId, busiType).compose(defaultTransformer());
    }

    /**
     * bagType and bagId together select the bag whose details are returned.
     */
    public Observable<BagOrderDetail> getUserBagDetailInfo(Integer bagType, String bagId) {
        return apiService.getUserBagDetailInfo(getSessionToken(), bagType, bagId).compose(defaultTransformer());
    }

    /**
     * Returns the auth bindings that changeAuthBindState switches on or off.
     */
    public Observable<ApiResult<AuthAccountInfo>> getAuthBindInfo() {
        return apiService.getAuthBindInfo(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * listType is passed through to choose which bag list the server returns.
     */
    public Observable<ApiResult<BagOrderInfo>> getUserBagList(Integer listType) {
        return apiService.getUserBagList(getSessionToken(), listType).compose(defaultTransformer());
    }

    /**
     * Lists the plates already attached to bagId. addBagPlate and deleteBagPlate change this set.
     */
    public Observable<ApiResult<PlateInfo>> getBagOrderPlateList(String bagId) {
        return apiService.getBagOrderPlateList(getSessionToken(), bagId).compose(defaultTransformer());
    }

    /**
     * Paged by lastId and pageSize; requestType is forwarded unchanged.
     */
    public Observable<ApiResult<BargainInfo>> getUserBargainList(Integer lastId, Integer pageSize, Integer requestType) {
        return apiService.getUserBargainList(getSessionToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    /**
     * The plate lists and hasLock are sent together with bagId and parkId, so the packages offered
     * can depend on the plates chosen.
     */
    public Observable<ApiResult<BagPackage>> getBagPackageInfo(String bagId, Long parkId, Integer hasLock, List<String> plateNoList, List<String> plateColorList) {
        return apiService.getBagPackageInfo(getSessionToken(), bagId, parkId, hasLock, plateNoList, plateColorList).compose(defaultTransformer());
    }

    /**
     * Unlike most lists here, paging is keyed on a string lastCode rather than a numeric lastId.
     */
    public Observable<ApiResult<Coupon>> getUserCouponList(String lastCode, Integer pageSize, Integer requestType) {
        return apiService.getUserCouponList(getSessionToken(), lastCode, pageSize, requestType).compose(defaultTransformer());
    }

    /**
     * Supplies the plates a user can pick when building a bag for this park.
     */
    public Observable<ApiResult<BagPlateInfo>> getBagPlateSelectionList(Long parkId) {
        return apiService.getBagPlateSelectionList(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Same primitive paging arguments as getMerchantInvoiceList, but for the user's own invoices.
     */
    public Observable<ApiResult<InvoiceInfo>> getUserInvoiceList(int lastId, int pageSize) {
        return apiService.getUserInvoiceList(getSessionToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Adds berthType to the arguments used by getParkingBerthType.
     */
    public Observable<ApiResult<ParkingFloorInfo>> getBerthInfo(Long parkId, Integer berthType, List<String> plateColorList, int businessType) {
        return apiService.getBerthInfo(getSessionToken(), parkId, berthType, plateColorList, businessType).compose(defaultTransformer());
    }

    /**
     * requestType is a String here, while the other list calls take an Integer.
     */
    public Observable<ApiResult<HikLock>> getUserLockList(String requestType) {
        return apiService.getUserLockList(getSessionToken(), requestType).compose(defaultTransformer());
    }

    /**
     * Shares its arguments with getBillComplainInfo but calls a separate endpoint.
     */
    public Observable<BillComplainInfo> getBillComplainDetailInfo(String uniqueId, Long parkId) {
        return apiService.getBillComplainDetailInfo(getSessionToken(), uniqueId, parkId).compose(defaultTransformer());
    }

    /**
     * A single combined lookup that takes only the session token.
     */
    public Observable<VariousInfo> getUserVariousInfo() {
        return apiService.getUserVariousInfo(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Same uniqueId and parkId pair as getBillComplainDetailInfo.
     */
    public Observable<BillComplainInfo> getBillComplainInfo(String uniqueId, Long parkId) {
        return apiService.getBillComplainInfo(getSessionToken(), uniqueId, parkId).compose(defaultTransformer());
    }

    /**
     * plateId is the numeric id, not the plate number string.
     */
    public Observable<VehicleInfo> getUserVehicleDetailInfo(Integer plateId) {
        return apiService.getUserVehicleDetailInfo(getSessionToken(), plateId).compose(defaultTransformer());
    }

    /**
     * busiType is forwarded together with the bill key, so the usable coupons depend on it.
     */
    public Observable<ChooseCouponListInfo> getBillUsableCouponList(String uniqueId, Long parkId, Integer busiType) {
        return apiService.getBillUsableCouponList(getSessionToken(), uniqueId, parkId, busiType).compose(defaultTransformer());
    }

    /**
     * Sends no session token. This is the code later checked by submitVerificationCode, register
     * or changePhone.
     */
    public Observable<BaseBean> getVerificationCode(String phone) {
        return apiService.getVerificationCode(phone).compose(defaultTransformer());
    }

    /**
     * orderNo identifies the book order. The same key is used by cancelBookOrder and
     * previewBookOrderCancel.
     */
    public Observable<BookOrderInfo> getBookOrderDetailInfo(String orderNo) {
        return apiService.getBookOrderDetailInfo(getSessionToken(), orderNo).compose(defaultTransformer());
    }

    /**
     * accessToken is a separate token supplied by the caller and is sent in addition to the
     * session token.
     */
    public Observable<WxMiniProgramReqParam> getWxMiniProgramParams(String accessToken, String openId, String plateNo, int plateColor) {
        return apiService.getWxMiniProgramParams(getSessionToken(), accessToken, openId, plateNo, plateColor).compose(defaultTransformer());
    }

    /**
     * Paged by lastId and pageSize, with requestType forwarded unchanged.
     */
    public Observable<ApiResult<BookOrderInfo>> getBookOrderList(Integer lastId, Integer pageSize, Integer requestType) {
        return apiService.getBookOrderList(getSessionToken(), lastId, pageSize, requestType).compose(defaultTransformer());
    }

    /**
     * Reports the amount that requestWithdrawal can draw against.
     */
    public Observable<WithdrawableAmountInfo> getWithdrawableAmount() {
        return apiService.getWithdrawableAmount(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Packages are looked up by park only, unlike getBagPackageInfo, which also takes plates.
     */
    public Observable<ApiResult<BasePackage>> getBookPackageInfo(Long parkId) {
        return apiService.getBookPackageInfo(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Reads the lock state for one berth. controlZigbeeLock takes the same parkId and berthNo
     * pair.
     */
    public Observable<ZigbeeState> getZigbeeLockState(Long parkId, String berthNo) {
        return apiService.getZigbeeLockState(getSessionToken(), parkId, berthNo).compose(defaultTransformer());
    }

    /**
     * Adds plates to an existing bag, sending numbers and colours as two separate lists.
     */
    public Observable<BaseBean> addBagPlate(List<String> plateNoList, List<String> plateColorList, String bagId) {
        return apiService.addBagPlate(getSessionToken(), plateNoList, plateColorList, bagId).compose(defaultTransformer());
    }

    /**
     * Sends no session token. signTrigger is forwarded as given.
     */
    public Observable<ApiResult<CityInfo>> getCityList(Integer signTrigger) {
        return apiService.getCityList(signTrigger).compose(defaultTransformer());
    }

    /**
     * giveTarget and giveNumber are forwarded without checking them against the batch's remaining
     * quantity.
     */
    public Observable<MerchantCoupon> giveCoupon(Integer batchId, String giveTarget, Integer giveNumber, String remark) {
        return apiService.giveCoupon(getSessionToken(), batchId, giveTarget, giveNumber, remark).compose(defaultTransformer());
    }

    /**
     * Registers a lock under the given role, address and alias. changeLockInfo edits the alias and
     * address later.
     */
    public Observable<BaseBean> addLock(String lockCode, Integer roleType, String lockAddr, String lockAlias) {
        return apiService.addLock(getSessionToken(), lockCode, roleType, lockAddr, lockAlias).compose(defaultTransformer());
    }

    /**
     * Uses the session token to ask whether the current user has a registered berth.
     */
    public Observable<RegisteredBerthInfo> hasRegisteredBerth() {
        return apiService.hasRegisteredBerth(getSessionToken()).compose(defaultTransformer());
    }

    /**
     * Adds a beneficiary to the lock by phone number.
     */
    public Observable<BaseBean> addLockBeneficiaryByPhone(String phone, String lockCode) {
        return apiService.addLockBeneficiaryByPhone(getSessionToken(), phone, lockCode).compose(defaultTransformer());
    }

    /**
     * couponId is a primitive long, so it can never be sent as null.
     */
    public Observable<GivenCouponDetailInfo> getMerchantCouponGivingRecordDetail(long couponId) {
        return apiService.getMerchantCouponGivingRecordDetail(getSessionToken(), couponId).compose(defaultTransformer());
    }

    /**
     * Sends no session token, so it can be called before registration or login.
     */
    public Observable<RegisteredState> isAccountRegistered(String account) {
        return apiService.isAccountRegistered(account).compose(defaultTransformer());
    }

    /**
     * Returns the bound plate. changeLicensePlate edits it afterwards by plateId.
     */
    public Observable<PlateInfo> bindLicensePlate(String plateNo, Integer plateColor) {
        return apiService.bindLicensePlate(getSessionToken(), plateNo, plateColor).compose(defaultTransformer());
    }

    /**
     * Paged by a primitive lastId and pageSize. The time, state and key filters are forwarded as
     * strings.
     */
    public Observable<ApiResult<GivenCouponDetailInfo>> getMerchantCouponGivingRecords(String time, String state, String key, long lastId, int pageSize) {
        return apiService.getMerchantCouponGivingRecords(getSessionToken(), time, state, key, lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * orderType has to match the kind of order that orderNo refers to.
     */
    public Observable<OrderState> isOrderEffect(String orderNo, Integer orderType) {
        return apiService.isOrderEffect(getSessionToken(), orderNo, orderType).compose(defaultTransformer());
    }

    /**
     * cancelTime is sent as a string. previewBagOrderCancel shows the same cancellation without
     * performing it.
     */
    public Observable<BaseBean> cancelBagOrder(String bagId, Long parkId, String cancelTime) {
        return apiService.cancelBagOrder(getSessionToken(), bagId, parkId, cancelTime).compose(defaultTransformer());
    }

    /**
     * Counts given coupons for the period named by the time string.
     */
    public Observable<GivenCouponStatisticInfo> getMerchantCouponQuantityStatistical(String time) {
        return apiService.getMerchantCouponQuantityStatistical(getSessionToken(), time).compose(defaultTransformer());
    }

    /**
     * Same login endpoint as the other login wrappers, with 3 as the leading argument. The
     * password and password type are null, while the verification code, auth type, auth id, avatar
     * and nickname are filled. The constant 2 that follows loginType is sent by every login
     * wrapper.
     */
    public Observable<LoginInfo> loginByCaptcha(Integer authType, String authId, String account, String verificationCode, String avatarUrl, String nickName, String cityName, Integer loginType, String deviceId, String deviceName) {
        return apiService.login(3, account, null, null, verificationCode, authType, authId, avatarUrl, nickName, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    /**
     * Cancels by orderNo. previewBookOrderCancel can be called first with the same order number.
     */
    public Observable<BaseBean> cancelBookOrder(String orderNo, String cancelTime) {
        return apiService.cancelBookOrder(getSessionToken(), orderNo, cancelTime).compose(defaultTransformer());
    }

    /**
     * Sends the same fixed literal as getAppConfigInfo and no session token.
     */
    public Observable<CustomerServiceInfo> getCustomerServiceInfo() {
        return apiService.getCustomerServiceInfo("wingMan").compose(defaultTransformer());
    }

    /**
     * Leading argument 1. Of the optional fields only password and passwordType are set, and no
     * session token is sent.
     */
    public Observable<LoginInfo> loginByPassword(String account, String password, Integer passwordType, String cityName, Integer loginType, String deviceId, String deviceName) {
        return apiService.login(1, account, password, passwordType, null, null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    /**
     * Monitoring is cancelled by park and plate number, not by a monitoring record id.
     */
    public Observable<BaseBean> cancelMonitored(Long parkId, String plateNo) {
        return apiService.cancelMonitored(getSessionToken(), parkId, plateNo).compose(defaultTransformer());
    }

    /**
     * recordId is one of the ids returned by getFeedbackRecordList.
     */
    public Observable<Feedback> getFeedBackRecordDetailInfo(Long recordId) {
        return apiService.getFeedBackRecordDetailInfo(getSessionToken(), recordId).compose(defaultTransformer());
    }

    /**
     * Leading argument 2. Of the optional fields only the verification code is filled; the auth
     * and profile arguments stay null.
     */
    public Observable<LoginInfo> loginByWechat(String account, String verificationCode, String cityName, Integer loginType, String deviceId, String deviceName) {
        return apiService.login(2, account, null, null, verificationCode, null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(defaultTransformer());
    }

    /**
     * bindState is forwarded as given to switch the binding identified by authId and authType.
     */
    public Observable<BaseBean> changeAuthBindState(String authId, Integer authType, Integer bindState) {
        return apiService.changeAuthBindState(getSessionToken(), authId, authType, bindState).compose(defaultTransformer());
    }

    /**
     * Paged by a primitive lastId and pageSize.
     */
    public Observable<ApiResult<Feedback>> getFeedbackRecordList(long lastId, int pageSize) {
        return apiService.getFeedbackRecordList(getSessionToken(), lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Sends no session token. The destination coordinates are strings.
     */
    public Observable<ApiResult<ParkingInfo>> mapNearbySearch(String destLat, String destLng) {
        return apiService.mapNearbySearch(destLat, destLng).compose(defaultTransformer());
    }

    /**
     * The caller builds every multipart part, including the token and signature fields. That is
     * why getSessionToken is not used here.
     */
    public Observable<BaseBean> changeAvatar(RequestBody token, RequestBody ts, RequestBody sr, RequestBody sign, MultipartBody.Part avatar) {
        return apiService.changeAvatar(token, ts, sr, sign, avatar).compose(defaultTransformer());
    }

    /**
     * Extended form of mapNearbySearch with a radius, filter, size limit and berth flag. It also
     * sends no token.
     */
    public Observable<ApiResult<ParkingInfo>> mapNearbySearchPro(String destLat, String destLng, Integer radius, String filter, Integer requestSize, Integer containsBerth) {
        return apiService.mapNearbySearchPro(destLat, destLng, radius, filter, requestSize, containsBerth).compose(defaultTransformer());
    }

    /**
     * Acts on a plate number rather than a plateId, and returns the resulting deduction state.
     */
    public Observable<AutoDeductionState> changeBalanceAutoDeductionState(String plateNo, Integer deductionState) {
        return apiService.changeBalanceAutoDeductionState(getSessionToken(), plateNo, deductionState).compose(defaultTransformer());
    }

    /**
     * billType chooses the bill list. Paging uses a primitive lastId and pageSize.
     */
    public Observable<ApiResult<InvoiceBill>> getInvoiceBillList(int billType, long lastId, int pageSize) {
        return apiService.getInvoiceBillList(getSessionToken(), billType, lastId, pageSize).compose(defaultTransformer());
    }

    /**
     * Shows the result of cancelling a bag without performing the cancellation; cancelBagOrder
     * performs it.
     */
    public Observable<BagOrderCancelPreviewInfo> previewBagOrderCancel(String bagId, Long parkId) {
        return apiService.previewBagOrderCancel(getSessionToken(), bagId, parkId).compose(defaultTransformer());
    }

    /**
     * isDefault is sent along with the new plate number and colour for the plate identified by
     * plateId.
     */
    public Observable<PlateInfo> changeLicensePlate(Integer plateId, String plateNo, Integer plateColor, Integer isDefault) {
        return apiService.changeLicensePlate(getSessionToken(), plateId, plateNo, plateColor, isDefault).compose(defaultTransformer());
    }

    /**
     * Looks the invoice up by invoiceId alone. getInvoiceDetailV2 also sends invoiceNo.
     */
    public Observable<InvoiceInfo> getInvoiceDetail(String invoiceId) {
        return apiService.getInvoiceDetail(getSessionToken(), invoiceId).compose(defaultTransformer());
    }

    /**
     * Preview counterpart of cancelBookOrder for the same orderNo.
     */
    public Observable<BookOrderCancelPreviewInfo> previewBookOrderCancel(String orderNo) {
        return apiService.previewBookOrderCancel(getSessionToken(), orderNo).compose(defaultTransformer());
    }

    /**
     * Alias comes before address here, while addLock takes the address before the alias.
     */
    public Observable<BaseBean> changeLockInfo(String lockCode, String lockAlias, String lockAddr) {
        return apiService.changeLockInfo(getSessionToken(), lockCode, lockAlias, lockAddr).compose(defaultTransformer());
    }

    /**
     * Sends invoiceNo in addition to invoiceId, on a separate endpoint.
     */
    public Observable<InvoiceInfo> getInvoiceDetailV2(String invoiceId, String invoiceNo) {
        return apiService.getInvoiceDetailV2(getSessionToken(), invoiceId, invoiceNo).compose(defaultTransformer());
    }

    // Same request as loginByPassword, but composed with the login transformer
    public Observable<LoginInfo> loginByPasswordOnMain(String account, String password, Integer passwordType, String cityName, Integer loginType, String deviceId, String deviceName) {
        // The login argument list is written out again here, not shared with the other wrappers.
        // Any change to the login parameters must therefore be mirrored in loginByPassword.
        return apiService.login(1, account, password, passwordType, null, null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(loginTransformer());
    }

    /**
     * Sends both the current and the new password together with the session token.
     */
    public Observable<BaseBean> changePassword(String originalPassword, String newPassword) {
        return apiService.changePassword(getSessionToken(), originalPassword, newPassword).compose(defaultTransformer());
    }

    /**
     * billIds is a single string, so several bills must be joined by the caller beforehand.
     */
    public Observable<InvoiceURL> getInvoiceUrl(String billIds, int billType, String dealerId, String groupId) {
        return apiService.getInvoiceUrl(getSessionToken(), billIds, billType, dealerId, groupId).compose(defaultTransformer());
    }

    /**
     * Sends no session token. The verification code comes from getVerificationCode.
     */
    public Observable<BaseBean> register(String phone, String password, String verificationCode) {
        return apiService.register(phone, password, verificationCode).compose(defaultTransformer());
    }

    /**
     * Uses the session token plus a verification code sent to the new number.
     */
    public Observable<BaseBean> changePhone(String phone, String verificationCode) {
        return apiService.changePhone(getSessionToken(), phone, verificationCode).compose(defaultTransformer());
    }

    /**
     * Sends no session token. Several park ids are passed in one string.
     */
    public Observable<ApiResult<ParkingInfo>> getLeftParkingSpaceNum(String parkIds) {
        return apiService.getLeftParkingSpaceNum(parkIds).compose(defaultTransformer());
    }

    /**
     * All ids and codes are primitives, so none of them can be null.
     */
    public Observable<ParkInResult> registerBerthByInput(long parkId, String berthNo, String plateNo, int plateColor, int alarmType) {
        return apiService.registerBerthByInput(getSessionToken(), parkId, berthNo, plateNo, plateColor, alarmType).compose(defaultTransformer());
    }

    /**
     * Every profile field is forwarded, including nulls.
     */
    public Observable<BaseBean> changeUserInfo(String nickName, String userName, String birthday, Integer gender) {
        return apiService.changeUserInfo(getSessionToken(), nickName, userName, birthday, gender).compose(defaultTransformer());
    }

    /**
     * Looks a lock up by lockCode. getLockInfoByCode takes a code argument and calls a separate
     * endpoint.
     */
    public Observable<HikLock> getLockDetail(String lockCode) {
        return apiService.getLockDetail(getSessionToken(), lockCode).compose(defaultTransformer());
    }

    /**
     * isForce is forwarded as a primitive int, and the result reports the berth state.
     */
    public Observable<BerthState> registerBerthByLocate(String berthNo, String plateNo, int plateColor, long parkId, int isForce) {
        return apiService.registerBerthByLocate(getSessionToken(), berthNo, plateNo, plateColor, parkId, isForce).compose(defaultTransformer());
    }

    /**
     * Saves the park to the user's collection. deleteParkingLotCollection undoes it.
     */
    public Observable<BaseBean> collectParkingLot(Long parkId) {
        return apiService.collectParkingLot(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Calls its own endpoint, separate from getLockDetail.
     */
    public Observable<HikLock> getLockInfoByCode(String code) {
        return apiService.getLockInfoByCode(getSessionToken(), code).compose(defaultTransformer());
    }

    /**
     * amount is not checked here against getWithdrawableAmount.
     */
    public Observable<BaseBean> requestWithdrawal(Integer amount, String account, String realName, String password, Integer requestType) {
        return apiService.requestWithdrawal(getSessionToken(), amount, account, realName, password, requestType).compose(defaultTransformer());
    }

    /**
     * cmd is forwarded unchanged. getZigbeeLockState reads the resulting state for the same berth.
     */
    public Observable<BaseBean> controlZigbeeLock(Long parkId, String berthNo, Integer cmd) {
        return apiService.controlZigbeeLock(getSessionToken(), parkId, berthNo, cmd).compose(defaultTransformer());
    }

    /**
     * reset is forwarded as given, so any reissuing of the code is decided by the server.
     */
    public Observable<HikLockShareCodeInfo> getLockShareCode(String lockCode, Integer reset) {
        return apiService.getLockShareCode(getSessionToken(), lockCode, reset).compose(defaultTransformer());
    }

    /**
     * Resends an existing invoice to the given address.
     */
    public Observable<BaseBean> resendInvoice(String eMail, String invoiceId) {
        return apiService.resendInvoice(getSessionToken(), eMail, invoiceId).compose(defaultTransformer());
    }

    // parking
    public Observable<ApiResult<Coupon>> getParkingLotCouponList(Integer parkId) {
        // parkId is an Integer here, whereas most park calls take a Long.
        return apiService.getParkingLotCouponList(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * payResult is the caller's payment outcome string, forwarded along with orderNo and payType.
     */
    public Observable<BaseBean> takeCouponOrderEffect(String orderNo, Integer payType, String payResult) {
        return apiService.takeCouponOrderEffect(getSessionToken(), orderNo, payType, payResult).compose(defaultTransformer());
    }

    /**
     * Starts the task for parkId. getAgvFetchingStep reports its progress for the same park.
     */
    public Observable<BaseBean> startAgvParkingTask(Integer parkId) {
        return apiService.startAgvParkingTask(getSessionToken(), parkId).compose(defaultTransformer());
    }

    /**
     * Polls the task state for the park that startAgvParkingTask was called with.
     */
    public Observable<AgvTaskState> getAgvFetchingStep(Integer parkId) {
        return apiService.getAgvFetchingStep(getSessionToken(), parkId).compose(defaultTransformer());
    }

}
