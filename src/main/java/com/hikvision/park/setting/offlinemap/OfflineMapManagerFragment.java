/*
 * Offline map management screen with two swipeable tabs, download manager and city list. The city
 * list is given the download manager as its listener, so city actions reach the download tab. A
 * ViewPager adapter on the child fragment manager holds both pages, and the TabLayout takes its
 * tabs from that pager.
 */
package com.hikvision.park.setting.offlinemap;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.common.base.ViewPagerFragmentAdapter;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.setting.offlinemap.citylist.OfflineMapCityListFragment;
import com.hikvision.park.setting.offlinemap.download.OfflineMapDownloadManagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图管理主界面
 */
public class OfflineMapManagerFragment extends BaseFragment {

    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_map_manager,
                container, false);

        OfflineMapDownloadManagerFragment downloadManagerFragment = new OfflineMapDownloadManagerFragment();
        OfflineMapCityListFragment cityListFragment = new OfflineMapCityListFragment();

        // Both fragments are created together here, so this link exists before either page is
        // shown.
        cityListFragment.setListener(downloadManagerFragment);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(downloadManagerFragment);
        fragmentList.add(cityListFragment);

        // Titles pair with fragmentList by index, so the two lists must stay in the same order.
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.download_manager));
        titleList.add(getString(R.string.city_list));

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter
                (getChildFragmentManager(), fragmentList, titleList);
        ViewPager viewPager = view.findViewById(R.id.viewpager);

        viewPager.setAdapter(viewPagerFragmentAdapter);
        TabLayout tabs = view.findViewById(R.id.tabs);
        // 设置tabs与viewpager关联
        tabs.setupWithViewPager(viewPager);
        // 设置tablayout的模式
        tabs.setTabMode(TabLayout.MODE_FIXED);

        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.offline_map_manager));
        super.onResume();
    }
}
