/*
 * Tests the single coupon detail screen, which is opened with a long "coupon_id" extra. Coupon
 * 5011 was given to a plate and used, so its use time, lot and amount all show. Coupon 5012 was
 * given to a phone and never used, so the target title changes to phone and the used-lot row is
 * hidden. Expected dates come from LocalDate.now(), so the backend's records must be dated
 * relative to the day the test runs.
 */
package com.hikvision.park.merchant.coupon.statistics.detail;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @Test
    public void showsOneGivenCouponAndWhereAUsedOneWasUsed() throws Exception {
        String today = LocalDate.now().toString();
        CouponDetailActivity used = Merchant.start(CouponDetailActivity.class, new Intent().putExtra("coupon_id", 5011L));
        assertEquals("优惠券详情", text(used, R.id.title));
        assertEquals("MC102600005011", text(used, R.id.tv_coupon_code));
        assertEquals("全免券 停车全免券", text(used, R.id.tv_coupon_name));
        assertEquals(today + " 07:07:00", text(used, R.id.tv_giving_time));
        // The valid period runs from the giving day to seven days later, matching the seven-day
        // validity the batch list shows for this coupon type.
        assertEquals(today + " 至 " + LocalDate.now().plusDays(7), text(used, R.id.tv_valid_time));
        assertEquals("赠送车牌", text(used, R.id.tv_given_plate_or_phone_title));
        assertEquals("浙A10002", text(used, R.id.tv_given_plate_or_phone_value));
        assertEquals("已使用", text(used, R.id.tv_use_state));
        assertEquals(today + " 08:07:30", text(used, R.id.tv_used_time));
        assertEquals("星河商场停车场", text(used, R.id.tv_used_park));
        assertEquals("15.00元", text(used, R.id.tv_coupon_money));

        // Given to a phone and not used: no use rows.
        CouponDetailActivity unused = Merchant.start(CouponDetailActivity.class, new Intent().putExtra("coupon_id", 5012L));
        assertEquals("赠送手机号", text(unused, R.id.tv_given_plate_or_phone_title));
        assertEquals("13800138001", text(unused, R.id.tv_given_plate_or_phone_value));
        assertEquals("未使用", text(unused, R.id.tv_use_state));
        assertEquals(View.GONE, unused.findViewById(R.id.ll_used_park).getVisibility());
    }
}
