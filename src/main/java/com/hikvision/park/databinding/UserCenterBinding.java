/*
 * Abstract binding of the user centre screen. It holds the avatar, toolbar, info layout and five
 * text views, plus a UserViewModel slot. Its subclass passes the views in a fixed parameter order,
 * and bind returns UserCenterBindingImpl, which supplies setViewModel and the binding logic.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.user.UserViewModel;

/**
 * Binding of activity_user_center: the user's avatar, name, gender, birthday and plate.
 */
public abstract class UserCenterBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView birthdayTv;

    @NonNull
    public final TextView genderTv;

    @NonNull
    public final TextView plateColorTv;

    @NonNull
    public final TextView plateNoTv;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout userInfoLayout;

    @NonNull
    public final TextView userNameTv;

    /**
     * Set through setViewModel in UserCenterBindingImpl; when it is null, that subclass writes
     * null to every text view.
     */
    @Nullable
    protected UserViewModel mViewModel;

    /**
     * Parameters follow the alphabetical order of the fields, not the layout order, and the
     * subclass maps its binding slots onto them.
     */
    protected UserCenterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            SimpleDraweeView avatarImage, TextView birthdayTv, TextView genderTv, TextView plateColorTv,
            TextView plateNoTv, Toolbar toolbar, LinearLayout userInfoLayout, TextView userNameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.birthdayTv = birthdayTv;
        this.genderTv = genderTv;
        this.plateColorTv = plateColorTv;
        this.plateNoTv = plateNoTv;
        this.toolbar = toolbar;
        this.userInfoLayout = userInfoLayout;
        this.userNameTv = userNameTv;
    }

    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @NonNull
    public static UserCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return new UserCenterBindingImpl(component, view);
    }
}
