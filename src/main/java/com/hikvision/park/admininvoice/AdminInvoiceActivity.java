/*
 * Shows the invoice menu: three buttons open ChooseRecordActivity with a business code, one opens
 * InvoiceRecordListActivity and one opens NoteViewActivity. Views and click handlers are attached
 * by ButterKnife.bind in initView, which uses AdminInvoiceActivity_ViewBinding, so every @BindView
 * id must exist in activity_admin_invoice.
 */
package com.hikvision.park.admininvoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.park.admininvoice.chooserecord.ChooseRecordActivity;
import com.hikvision.park.admininvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.activity.NoteViewActivity;
import com.hikvision.park.common.base.BaseActivity;

public class AdminInvoiceActivity extends BaseActivity {

  @BindView(R.id.invoice_parking_fee_btn)
  Button mInvoiceParkingFeeBtn;
  @BindView(R.id.invoice_booking_fee_btn)
  Button mInvoiceBookingFeeBtn;
  @BindView(R.id.invoice_bag_fee_btn)
  Button mInvoiceBagFeeBtn;
  @BindView(R.id.invoice_record_btn)
  Button mInvoiceRecordBtn;
  @BindView(R.id.explain_invoice_btn)
  Button mExplainInvoiceBtn;

  /**
   * The int is nested inside a Bundle stored under the "bundle" extra, so the receiver must read
   * that Bundle first and then "invoice_busi".
   */
  private void startChooseRecordActivity(int invoiceBusi) {
    Intent intent = new Intent(this, ChooseRecordActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("invoice_busi", invoiceBusi);
    intent.putExtra("bundle", bundle);
    startActivity(intent);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_admin_invoice);
    ButterKnife.bind(this);
    setToolbarTitle(getString(R.string.admin_invoice));
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {

  }

  /**
   * Passes 5; the booking and bag buttons below pass 4 and 2.
   */
  @OnClick(R.id.invoice_parking_fee_btn)
  public void onInvoiceParkingFeeBtnClicked() {
    startChooseRecordActivity(5);
  }

  @OnClick(R.id.invoice_booking_fee_btn)
  public void onInvoiceBookingFeeBtnClicked() {
    startChooseRecordActivity(4);
  }

  @OnClick(R.id.invoice_bag_fee_btn)
  public void onInvoiceBagFeeBtnClicked() {
    startChooseRecordActivity(2);
  }

  @OnClick(R.id.invoice_record_btn)
  public void onInvoiceRecordBtnClicked() {
    // 跳转开票记录查询
    Intent intent = new Intent(this, InvoiceRecordListActivity.class);
    Bundle bundle = new Bundle();
    // Uses the same nested "bundle" layout as startChooseRecordActivity, with "invoice_mode" set
    // to 2.
    bundle.putInt("invoice_mode", 2);
    intent.putExtra("bundle", bundle);
    startActivity(intent);
  }

  @OnClick(R.id.explain_invoice_btn)
  public void onExplainInvoiceBtnClicked() {
    // 开票说明
    Intent intent = new Intent(this, NoteViewActivity.class);
    // Unlike the other launches, note_type is put directly on the Intent, not inside a Bundle.
    intent.putExtra("note_type", 5);
    startActivity(intent);
  }

}
