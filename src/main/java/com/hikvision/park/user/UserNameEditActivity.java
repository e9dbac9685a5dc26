/*
 * Opens with the session's nickname in the text field. On the confirm menu item it trims the text,
 * then either warns that the name is empty or returns it with RESULT_OK and closes.
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

import app.api.SessionCache;

/**
 * Edits the nickname and hands it back as "nick_name"; the caller saves it.
 */
public class UserNameEditActivity extends BaseActivity {

    private EditText nickNameEdit;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name_edit);
        setToolbarTitle(getString(R.string.nick_name_edit));
        nickNameEdit = findViewById(R.id.nick_name_et);
        // Requires the session to hold user info when this page opens.
        nickNameEdit.setText(SessionCache.getInstance(this).getUserInfo().getNickName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other menu item goes to the base class handling.
        if (item.getItemId() != R.id.confirm) {
            return super.onOptionsItemSelected(item);
        }
        String nickName = nickNameEdit.getText().toString().trim();
        // Whitespace-only input is empty after trimming, so it also gets the warning, and the page
        // stays open.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(this, R.string.nick_name_empty, false);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("nick_name", nickName));
            finish();
        }
        return true;
    }
}
