/*
 * Looks up the profile page's views in a given root and stores them in the activity's fields. It
 * then attaches one debounced click listener per row, each forwarding the tapped view to
 * onViewClicked, which tells the rows apart by id. Every view touched here is also kept in this
 * object, so that unbind can detach the listeners and clear the activity's fields. Binding must
 * happen after the layout is set, and unbind may run only once.
 */
package com.hikvision.park.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.cloud.R;

/**
 * Binds the profile rows' views by id and routes the row clicks to onViewClicked.
 */
public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null to detect a second call.
   */
  private UserInfoEditActivity target;

  /**
   * The clickable rows are kept here only so that unbind can remove their listeners.
   */
  private View viewAvatarLayout;

  private View viewNickNameLayout;

  private View viewGenderLayout;

  private View viewAgeLayout;

  private View viewPhoneLayout;

  private View viewPasswordLayout;

  private View viewAuthBindingLayout;

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this field description when the id is missing or the view has another type, so a
    // layout change fails at binding time rather than later.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'mPasswordTv'", TextView.class);
    // The auth binding row is both stored in the activity and clickable, so it is found once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.auth_binding_layout, "field 'mAuthBindingLayout' and method 'onViewClicked'");
    target.mAuthBindingLayout = Utils.castView(view, R.id.auth_binding_layout, "field 'mAuthBindingLayout'", RelativeLayout.class);
    viewAuthBindingLayout = view;
    // Debouncing drops a repeated tap that arrives before the previous one has been handled, so a
    // quick double tap opens a row's screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining rows only carry clicks; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onViewClicked'");
    viewAvatarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "method 'onViewClicked'");
    viewNickNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'onViewClicked'");
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_layout, "method 'onViewClicked'");
    viewAgeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
    viewPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_layout, "method 'onViewClicked'");
    viewPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and nulled first, so that a second call throws.
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity let go of the views after unbinding.
    target.mAvatarView = null;
    target.mNickNameTv = null;
    target.mGenderTv = null;
    target.mAgeTv = null;
    target.mPhoneTv = null;
    target.mPasswordTv = null;
    target.mAuthBindingLayout = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewAuthBindingLayout.setOnClickListener(null);
    viewAuthBindingLayout = null;
    viewAvatarLayout.setOnClickListener(null);
    viewAvatarLayout = null;
    viewNickNameLayout.setOnClickListener(null);
    viewNickNameLayout = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewAgeLayout.setOnClickListener(null);
    viewAgeLayout = null;
    viewPhoneLayout.setOnClickListener(null);
    viewPhoneLayout = null;
    viewPasswordLayout.setOnClickListener(null);
    viewPasswordLayout = null;
  }
}
