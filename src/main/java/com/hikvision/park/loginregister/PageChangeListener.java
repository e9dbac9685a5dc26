/*
 * Keeps the primary button's tag equal to the selected page index, which the text watchers read to
 * decide which fields gate the button.
 */
package com.hikvision.park.loginregister;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.park.cloud.R;

/**
 * 翻页时让主按钮的 tag 与页码一致：第 0 页校验验证码，第 1 页重置密码。
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final RetrievePasswordActivity activity;

    PageChangeListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored as a boxed Integer to match the watchers' Integer.valueOf equality checks.
        activity.primaryBtn.setTag(position);
        activity.primaryBtn.setText(position == 0 ? R.string.next_step : R.string.done);
    }
}
