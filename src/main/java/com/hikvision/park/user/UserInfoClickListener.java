/*
 * A click listener for the personal centre that starts the profile editing activity from the
 * activity it was built with, whatever view was tapped.
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the user's info opens editing it.
 */
public class UserInfoClickListener implements View.OnClickListener {

    private final UserActivity activity;

    public UserInfoClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserInfoEditActivity.class));
    }
}
