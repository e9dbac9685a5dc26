/*
 * Keeps the coupon list and enforces the selection rules for the choosing screen. loadCoupons
 * fetches usable coupons, puts a placeholder at index 0 (type 99, empty code) to mean "use none",
 * drops type-4 coupons worth at least realPay, and checks the coupons whose codes were passed in.
 * onCouponClicked then decides each tap: only stackable coupons of type 0 or 3 may be combined, up
 * to couponLimit and until their summed value covers realPay or parkTime. Every check change goes
 * through setCouponChecked so the view redraws that row. setParkInfo has to run before coupons
 * load and before taps are handled, or the filter and caps compare against zero.
 */
package com.hikvision.park.park.choosecoupon;

import android.text.TextUtils;

import com.cloud.api.bean.Coupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CouponChooseListPresenter extends BasePresenter<CouponChooseListView> {

    private int parkTime;
    private int realPay;
    /**
     * -1 means no coupon type is selected yet.
     */
    private int selectedCouponType = -1;
    /**
     * Sum of the checked coupons' values; it is only recalculated for types 0 and 3.
     */
    private Integer selectedCouponValue = 0;
    private final List<Coupon> coupons;

    private int couponLimit;

    public CouponChooseListPresenter() {
        coupons = new ArrayList<>();
        // No limit applies until the server's number limit arrives with the coupon list.
        couponLimit = Integer.MAX_VALUE;
    }

    public void setCouponChecked(int position, boolean checked) {
        // The view is only told about real changes, so setting a coupon to the state it already
        // has causes no redraw.
        if (coupons.get(position).isCheck() != checked) {
            coupons.get(position).setCheck(checked);
            getView().notifyCouponChanged(position, coupons.get(position));
        }
    }

    public void selectCoupon(int toSelect, Coupon coupon) {
        // Checks only toSelect and unchecks every other checked row, so exactly one coupon remains
        // selected.
        for (int i = 0; i < coupons.size(); i++) {
            if (toSelect == i) {
                setCouponChecked(toSelect, true);
            } else if (coupons.get(i).isCheck()) {
                setCouponChecked(i, false);
            }
        }
        selectedCouponType = coupon.getCouponType();
        selectedCouponValue = coupon.getCouponValue();

        // A single coupon needs no total banner.
        getView().hideTotalCouponInfo();
    }

    public void loadCoupons(String uniqueId, Long parkId, Integer businessType,
                            String couponCodeStr) {
        request(api.getBillUsableCouponList(uniqueId, parkId, businessType), (data) -> {
            coupons.clear();
            // 添加虚拟抵用券
            Coupon coupon = new Coupon();
            coupon.setCouponType(99);
            coupon.setCouponCode("");
            coupon.setCouponValue(0);
            coupon.setIfSuperposition(0);
            coupons.add(0, coupon);

            // A type-4 coupon whose value is at least realPay is left out. For example, with
            // realPay 800, a type-4 coupon worth 800 is dropped and one worth 500 stays.
            for (Coupon c : data.getList()) {
                if (c.getCouponType() == 4 &&
                        c.getCouponValue() >= realPay) {
                    continue;
                }
                coupons.add(c);
            }

            // 有默认选中
            selectedCouponValue = 0;
            int checkedCount = 0;
            // An empty code string splits into one empty entry, which matches the placeholder's
            // empty code, so the "use none" row starts checked.
            String[] couponsStr = couponCodeStr.split(",");
            for (String s : couponsStr) {
                for (int i = 0; i < coupons.size(); i++) {
                    Coupon c = coupons.get(i);
                    if (TextUtils.equals(s, c.getCouponCode())) {
                        c.setCheck(true);
                        checkedCount++;
                        selectedCouponValue += c.getCouponValue();
                        // The selected type comes from the first code in the string that matches a
                        // coupon.
                        if (selectedCouponType == -1) {
                            selectedCouponType = c.getCouponType();
                        }
                    }
                }
            }

            getView().showCouponList(coupons);
            // 选择多张优惠券时显示总的信息
            if (checkedCount > 1) {
                getView().showTotalCouponInfo(checkedCount, selectedCouponValue,
                        selectedCouponType);
            } else {
                getView().hideTotalCouponInfo();
            }
            // The limit is stored after the list is shown and applies to later taps.
            couponLimit = data.getNumberLimit();
        });
    }

    public String getSelectedCouponCodes() {
        // A checked placeholder means "use none", so no codes are returned.
        if (coupons == null || coupons.isEmpty() || coupons.get(0).isCheck()) {
            return "";
        }
        StringBuilder couponCodes = new StringBuilder();
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isCheck()) {
                // Codes are joined with commas in list order. For example, checked rows holding
                // codes "X" and "Y" give "X,Y".
                if (couponCodes.length() > 0) {
                    couponCodes.append(",");
                }
                couponCodes.append(coupons.get(i).getCouponCode());
            }
        }
        return couponCodes.toString();
    }

    public void onCouponClicked(int position) {
        if (position < 0 || position >= coupons.size()) {
            return;
        }

        // The placeholder at 0 skips the availability check, so "use none" can always be picked.
        if (position != 0 && !coupons.get(position).isAvailable()) {
            getView().showToast(coupons.get(position).getReason());
            return;
        }

        Coupon clickedCoupon = coupons.get(position);

        Integer clickedCouponType = clickedCoupon.getCouponType();

        Coupon firstChecked = null;
        int firstCheckPos = 0;
        int checkedCount = 0;
        // Counts the checked rows and remembers the first one, which the single-selection branch
        // replaces or keeps.
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isCheck()) {
                checkedCount++;
                if (firstChecked == null) {
                    firstChecked = coupons.get(i);
                    firstCheckPos = i;
                }
            }
        }

        // Stops a further stackable coupon once the same-type total already covers the bill. For
        // example, with realPay 1000 and checked type-0 coupons summing 1000, tapping another
        // stackable type-0 coupon shows the tip and changes nothing.
        if (couponLimit > 1
                && !clickedCoupon.isCheck()
                && clickedCoupon.getIfSuperposition() == 1
                && firstChecked != null
                && firstChecked.getIfSuperposition() == 1
                && ((clickedCouponType == 0
                && selectedCouponType == 0 && selectedCouponValue >= realPay)
                || (clickedCouponType == 3 && selectedCouponType == 3
                && selectedCouponValue >= parkTime))) {
            getView().showOverParkFeeTip();
            return;
        }

        // With several checked, unchecking is always allowed, a same-type stackable coupon is
        // added unless the limit is reached, and any other coupon needs confirmation to switch.
        if (checkedCount > 1) {
            if (clickedCoupon.isCheck()) {
                setCouponChecked(position, false);
            } else if (selectedCouponType == clickedCouponType &&
                    clickedCoupon.getIfSuperposition() == 1) {
                if (checkedCount >= couponLimit && !clickedCoupon.isCheck()) {
                    getView().showCouponLimitExceeded(couponLimit);
                    return;
                }
                setCouponChecked(position, true);
            } else {
                getView().confirmChangeCouponType(position, clickedCoupon);
                return;
            }
        } else if (checkedCount == 1) {
            // Tapping the checked placeholder does nothing, so one row always stays checked;
            // unchecking the only real coupon leaves none checked.
            if (clickedCoupon.isCheck()) {
                if (position != 0) {
                    setCouponChecked(position, false);
                    selectedCouponType = -1;
                } else {
                    return;
                }
            } else {
                // With couponLimit 1 the type becomes -1, which matches no coupon's type, so the
                // previously checked coupon is always replaced.
                if (couponLimit != 1) {
                    selectedCouponType = clickedCouponType;
                } else {
                    selectedCouponType = -1;
                }

                if (selectedCouponType
                        == firstChecked.getCouponType()) {

                    // Both coupons stay checked only when they are type 0 or 3 and both are
                    // stackable; in every other case the earlier check is dropped first.
                    if ((selectedCouponType == 0
                            || selectedCouponType == 3)
                            && firstChecked.getIfSuperposition() == 1
                            && clickedCoupon.getIfSuperposition() == 1) {
                        if (checkedCount >= couponLimit) {
                            getView().showCouponLimitExceeded(couponLimit);
                            return;
                        }
                    } else {
                        setCouponChecked(firstCheckPos, false);
                    }
                } else {
                    setCouponChecked(firstCheckPos, false);
                }
                setCouponChecked(position, true);
            }
        } else if (checkedCount == 0) {
            // With nothing checked, the tapped row is checked and sets the type.
            setCouponChecked(position, true);
            selectedCouponType = clickedCouponType;
        }

        // The total is recounted from scratch and can be 1 after an uncheck. For example, checked
        // type-3 coupons of 30 and 60 minutes give count 2 and value 90.
        if ((selectedCouponType == 0 || selectedCouponType == 3) &&
                clickedCoupon.getIfSuperposition() == 1 &&
                couponLimit > 1) {
            selectedCouponValue = 0;
            int count = 0;
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).isCheck()) {
                    count++;
                    selectedCouponValue += coupons.get(i).getCouponValue();
                }
            }
            getView().showTotalCouponInfo(count, selectedCouponValue, selectedCouponType);
        } else {
            getView().hideTotalCouponInfo();
        }
    }

    /**
     * The fragment calls this from onCreate, before the list is loaded.
     */
    public void setParkInfo(int parkTime, int realPay) {
        this.parkTime = parkTime;
        this.realPay = realPay;
    }
}
