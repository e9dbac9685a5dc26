/*
 * Hosts the app's three bottom tabs in a FragmentTabHost, using each tab's title string as its
 * tag, so the status bar style and fragment lookups both key on those titles. Tab changes and
 * onStart ask for coarse location permission unless the third tab is current. The back key goes to
 * the map fragment first, then needs two presses within 1.5 seconds to exit, using a Timer thread
 * to reset the count.
 */
package com.hikvision.park.main;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.main.mine.MineFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    private FragmentTabHost tabHost;
    /**
     * Its background thread resets backPressCount, which is why that field is volatile; it is
     * cancelled in onDestroy.
     */
    private final Timer exitTimer = new Timer();
    private volatile int backPressCount;
    private LayoutInflater inflater;
    private PermissionHelper permissionHelper;

    // Fragment 类名
    private Class[] tabFragments = {
            HomeFragment.class,
            MapNearbyFragment.class,
            MineFragment.class
    };

    // Fragment tab标题
    private int[] tabTitles = {
            R.string.home,
            R.string.map,
            R.string.mine,
    };

    // 底部菜单图标布局
    private int[] tabIcons = {
            R.layout.bottom_nav_menu_item_home_layout,
            R.layout.bottom_nav_menu_item_map_layout,
            R.layout.bottom_nav_menu_item_mine_layout,
    };

    /**
     * Dark status-bar text is used only on the map tab, found by comparing the tag with the second
     * title.
     */
    private void updateStatusBar(String tabTag) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(tabTag.equals(getString(tabTitles[1])))
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * Relies on tabIcons being index-aligned with tabFragments and tabTitles.
     */
    private View createTabIndicator(int index) {
        return inflater.inflate(tabIcons[index], null);
    }

    // 初始化Tabs
    private void setupTabs() {
        inflater = LayoutInflater.from(this);
        // 实例化TabHost
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);

        // The three arrays are parallel, so adding a tab means adding an entry to each at the same
        // index.
        for (int index = 0; index < tabFragments.length; index++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[index]))
                    .setIndicator(createTabIndicator(index));
            tabHost.addTab(tabSpec, tabFragments[index], null);
            // 标签默认背景色
            tabHost.getTabWidget().getChildAt(index).setBackgroundColor(Color.WHITE);
        }

        // Attached after all addTab calls, so only later tab switches reach it; permissionHelper
        // is assigned in onCreate after setupTabs returns.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateStatusBar(tabId);
                // Index 2 is the third tab, which skips the location permission check.
                if (tabHost.getCurrentTab() != 2) {
                    permissionHelper.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, false);
                }
            }
        });

        // 初始化状态栏
        updateStatusBar(getString(tabTitles[0]));
    }

    public void selectTab(int index) {
        tabHost.setCurrentTab(index);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupTabs();
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending reset tasks so the Timer thread does not outlive the activity.
        exitTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the tab-change permission rule whenever the activity becomes visible again.
        if (tabHost.getCurrentTab() != 2) {
            permissionHelper.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The map fragment gets the back key first and consumes it when handleBackPressed
            // returns true, so exiting is never counted.
            MapNearbyFragment fragment = (MapNearbyFragment) getSupportFragmentManager()
                    .findFragmentByTag(getString(tabTitles[1]));
            if (fragment != null && fragment.handleBackPressed()) {
                return true;
            }
            // The first press shows a hint and schedules a reset after 1500 ms, and a second press
            // before that reset finishes the activity; a later second press counts as a first
            // press again.
            backPressCount++;
            if (backPressCount >= 2) {
                finish();
            } else {
                Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backPressCount = 0;
                    }
                }, 1500);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes to the map fragment too, but unlike the back key it never
        // counts toward exiting.
        if (item.getItemId() == android.R.id.home) {
            MapNearbyFragment fragment = (MapNearbyFragment) getSupportFragmentManager()
                    .findFragmentByTag(getString(tabTitles[1]));
            if (fragment != null) {
                fragment.handleBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

}
