/*
 * Opens the city search screen: initData reads the "locate_city" extra, logs an error when it is
 * missing or empty, and puts it into the arguments of a new SearchFragment, which initView then
 * adds to R.id.ui_container.
 */
package com.hikvision.park.main.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

import org.apache.log4j.Logger;

public class SearchActivity extends BaseActivity {

	private static final Logger logger =
			Logger.getLogger(SearchActivity.class);

	private SearchFragment searchFragment;

	@Override
	protected void initData() {
		// 获取当前定位城市，如果为空则报错
		String locateCity = getIntent().getStringExtra("locate_city");
		if (TextUtils.isEmpty(locateCity)) {
			logger.error("Locate city is empty");
		}
		// An empty or null city is still passed on after logging; SearchFragment replaces it with
		// its default city.
		Bundle bundle = new Bundle();
		bundle.putString("locate_city", locateCity);
		searchFragment = new SearchFragment();
		searchFragment.setArguments(bundle);
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		// Uses the fragment built in initData, so initData has to have run before initView.
		ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
				searchFragment, R.id.ui_container);
	}

	@Override
	protected void initListener() {
	}
}
