/*
 * Wires AdminInvoiceActivity to its layout for ButterKnife. The constructor finds each of the five
 * buttons in source, stores it in the activity's field, and attaches a click listener that calls
 * the matching handler. Each view is also kept here so unbind can detach the listeners and clear
 * both the activity's fields and this object's references. unbind may run only once per instance.
 */
package com.hikvision.park.admininvoice;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.cloud.R;

public class AdminInvoiceActivity_ViewBinding<T extends AdminInvoiceActivity> implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  private View parkingFeeBtnView;
  private View bookingFeeBtnView;
  private View bagFeeBtnView;
  private View recordBtnView;
  private View explainBtnView;

  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view is
   * not a Button, so a layout lacking any of these five ids fails here rather than on first click.
   */
  public AdminInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.invoice_parking_fee_btn,
        "field 'mInvoiceParkingFeeBtn' and method 'onInvoiceParkingFeeBtnClicked'");
    target.mInvoiceParkingFeeBtn = Utils
        .castView(view, R.id.invoice_parking_fee_btn, "field 'mInvoiceParkingFeeBtn'",
            Button.class);
    parkingFeeBtnView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the previous
    // debounced click has finished being dispatched, so rapid duplicate taps call the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceParkingFeeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_booking_fee_btn,
        "field 'mInvoiceBookingFeeBtn' and method 'onInvoiceBookingFeeBtnClicked'");
    target.mInvoiceBookingFeeBtn = Utils
        .castView(view, R.id.invoice_booking_fee_btn, "field 'mInvoiceBookingFeeBtn'",
            Button.class);
    bookingFeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceBookingFeeBtnClicked();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.invoice_bag_fee_btn, "field 'mInvoiceBagFeeBtn' and method 'onInvoiceBagFeeBtnClicked'");
    target.mInvoiceBagFeeBtn = Utils
        .castView(view, R.id.invoice_bag_fee_btn, "field 'mInvoiceBagFeeBtn'", Button.class);
    bagFeeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceBagFeeBtnClicked();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn' and method 'onInvoiceRecordBtnClicked'");
    target.mInvoiceRecordBtn = Utils
        .castView(view, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn'", Button.class);
    recordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceRecordBtnClicked();
      }
    });
    view = Utils
        .findRequiredView(source, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn' and method 'onExplainInvoiceBtnClicked'");
    target.mExplainInvoiceBtn = Utils
        .castView(view, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn'", Button.class);
    explainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplainInvoiceBtnClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. Listeners are
   * removed because each anonymous listener holds the final target, so a button that outlives the
   * binding would otherwise keep the activity reachable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mInvoiceParkingFeeBtn = null;
    target.mInvoiceBookingFeeBtn = null;
    target.mInvoiceBagFeeBtn = null;
    target.mInvoiceRecordBtn = null;
    target.mExplainInvoiceBtn = null;

    parkingFeeBtnView.setOnClickListener(null);
    parkingFeeBtnView = null;
    bookingFeeBtnView.setOnClickListener(null);
    bookingFeeBtnView = null;
    bagFeeBtnView.setOnClickListener(null);
    bagFeeBtnView = null;
    recordBtnView.setOnClickListener(null);
    recordBtnView = null;
    explainBtnView.setOnClickListener(null);
    explainBtnView = null;

    this.target = null;
  }
}
