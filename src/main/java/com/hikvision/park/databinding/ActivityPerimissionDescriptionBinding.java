/*
 * Binds the permission description layout. inflate builds the view tree, and bind looks up the
 * list and the two text views by id and keeps them in final fields. bind casts the root to
 * LinearLayout, so the layout's root must be one. Each lookup stores its id before searching, so a
 * missing view ends the labeled block and the error names that view's id.
 */
package com.hikvision.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hikvision.park.cloud.R;

public final class ActivityPerimissionDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPermissionList;

  @NonNull
  public final TextView tvPermissionTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityPerimissionDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPermissionList, @NonNull TextView tvPermissionTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvPermissionList = rvPermissionList;
    this.tvPermissionTip = tvPermissionTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerimissionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerimissionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view separately, so root is always the
    // layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_perimission_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerimissionDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still holding the id that was not found. For example,
    // if tv_title is absent, the exception names tv_title.
    missingId: {
      id = R.id.rv_permission_list;
      RecyclerView rvPermissionList = rootView.findViewById(R.id.rv_permission_list);
      if (rvPermissionList == null) {
        break missingId;
      }

      id = R.id.tv_permission_tip;
      TextView tvPermissionTip = rootView.findViewById(R.id.tv_permission_tip);
      if (tvPermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPerimissionDescriptionBinding((LinearLayout) rootView, rvPermissionList,
          tvPermissionTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so every public field of a returned binding
    // is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
