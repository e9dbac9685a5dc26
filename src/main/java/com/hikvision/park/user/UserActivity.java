/*
 * Shows the signed-in user's profile. Avatar, birthday, gender, name, rename permission and plate
 * fields are copied from the SessionCache user into a UserViewModel that the data-binding layout
 * displays. initView creates the binding and the toolbar. initListener uses that binding, so it
 * needs initView first; it builds the model and the profile-row click handler. refreshUserInfo,
 * called from onResume, copies the same fields again. The options menu opens UserInfoEditActivity
 * or finishes the activity.
 */
package com.hikvision.park.user;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import app.api.SessionCache;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.UserInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.databinding.UserCenterBinding;

/**
 * 个人中心页面
 */
public class UserActivity extends BaseActivity{
    private UserCenterBinding binding;
    private UserViewModel viewModel;
    @Override protected void initData() {
    }

    @Override protected void initView(Bundle savedInstanceState) {
        // DataBindingUtil returns the generated binding class. Null would mean the layout was not
        // inflated as a binding layout, and failing here stops a later NullPointerException in
        // initListener.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_user_center);
        if(binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        }
        initToolbar();
    }

    @Override protected void initListener() {
        // The user info is used without a null check, so a cached user is a precondition for this
        // screen.
        UserInfo userInfo = SessionCache.getInstance(this).getUserInfo();
        viewModel = new UserViewModel();
        viewModel.avatarUrl.set(userInfo.getAvatarUrl());
        viewModel.birthday.set(userInfo.getBirthday());
        viewModel.gender.set(userInfo.getGender());
        viewModel.userName.set(userInfo.getUserName());
        // The server flag is an int; only 1 maps to true, so 0 or any other value disables
        // renaming.
        viewModel.isRenameAllowed.set(userInfo.getIsRenameAllowed() == 1);
        PlateInfo plateInfo = userInfo.getPlateInfo();
        // With no plate bound, plateColor and plateNo are left untouched.
        if (plateInfo != null) {
            viewModel.plateColor.set(plateInfo.getPlateColor());
            viewModel.plateNo.set(plateInfo.getPlateNo());
        }

        // The avatar is set on the view directly rather than through the view model. An empty URL
        // leaves the current image in place.
        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())){
            binding.avatarImage.setImageURI(Uri.parse(userInfo.getAvatarUrl()));
        }

        binding.userInfoLayout.setOnClickListener(new UserInfoClickListener(this));

        // The view model is attached after its fields are filled, so the layout's first bind
        // already sees the values.
        binding.setViewModel(viewModel);

    }

    /**
     * Reloads from SessionCache on every resume so that changes made in UserInfoEditActivity
     * show on return. Needs viewModel and binding from initListener and initView first.
     */
    @Override protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    private void refreshUserInfo(){
        UserInfo userInfo = SessionCache.getInstance(this).getUserInfo();
        // Copies the same fields as initListener, one by one; a change to one of the two copies
        // must also be made in the other.
        viewModel.avatarUrl.set(userInfo.getAvatarUrl());
        viewModel.birthday.set(userInfo.getBirthday());
        viewModel.gender.set(userInfo.getGender());
        viewModel.userName.set(userInfo.getUserName());
        viewModel.isRenameAllowed.set(userInfo.getIsRenameAllowed() == 1);
        PlateInfo plateInfo = userInfo.getPlateInfo();
        if (plateInfo != null) {
            viewModel.plateColor.set(plateInfo.getPlateColor());
            viewModel.plateNo.set(plateInfo.getPlateNo());
        }

        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())){
            binding.avatarImage.setImageURI(Uri.parse(userInfo.getAvatarUrl()));
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_info_edit, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for home and edit. The default case returns false, so unhandled items fall
        // through to the framework.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // 点击左上角返回导航
                finish();
                break;
            case R.id.edit:
                // 进入编辑页面
                Intent intent = new Intent(this, UserInfoEditActivity.class);
                startActivity(intent);
                break;
            default:
                consumed = false;
        }
        return consumed;
    }

    /**
     * 初始化toolbar
     */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Turns off the action bar's home element for this toolbar.
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
    }
}
