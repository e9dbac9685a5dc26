/*
 * Connects OpenWxDeductionFragment's two view fields and its add-vehicle click handler to the
 * inflated layout. The constructor looks each view up by id in source and fails when one is
 * missing or of the wrong type. unbind clears the fields and the click listener, and may run only
 * once.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class OpenWxDeductionFragment_ViewBinding<T extends OpenWxDeductionFragment> implements Unbinder {
  protected T target;

  private View addVehicleLayoutView;

  public OpenWxDeductionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPlateListRecyclerView = Utils.findRequiredViewAsType(source, R.id.plate_list_recycler_view, "field 'mPlateListRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the view is kept so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClicked'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", RelativeLayout.class);
    addVehicleLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlateListRecyclerView = null;
    target.mAddVehicleLayout = null;

    addVehicleLayoutView.setOnClickListener(null);
    addVehicleLayoutView = null;

    this.target = null;
  }
}
