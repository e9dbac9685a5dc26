/*
 * Connects DeductionOpenListActivity's fields to views found by id in the inflated layout. It also
 * wires the add-vehicle row's click to onAddVehicleLayoutClicked through a debouncing listener.
 * unbind reverses all of this and can run only once per binding.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class DeductionOpenListActivity_ViewBinding implements Unbinder {
  private DeductionOpenListActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewAddVehicleLayout;

  @UiThread
  public DeductionOpenListActivity_ViewBinding(final DeductionOpenListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the quoted field description in the message.
    target.mPlateListRecyclerView = Utils.findRequiredViewAsType(source, R.id.plate_list_recycler_view, "field 'mPlateListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClicked'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", RelativeLayout.class);
    viewAddVehicleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionOpenListActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateListRecyclerView = null;
    target.mAddVehicleLayout = null;

    viewAddVehicleLayout.setOnClickListener(null);
    viewAddVehicleLayout = null;
  }
}
