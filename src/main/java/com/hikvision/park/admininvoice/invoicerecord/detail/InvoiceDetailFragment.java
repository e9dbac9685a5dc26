/*
 * Shows one invoice to an administrator and lets them send it again. onCreate reads the invoice
 * and the invoice mode from the arguments and throws if either is missing. loadData asks the
 * presenter to check the invoice, and the presenter answers through showInvoice, which stores the
 * returned invoice and fills in the status, recipient and basic fields. The resend button uses the
 * stored invoice: in mode 1 it swaps in SendInvoiceAgainFragment, and in any other mode it opens
 * the resend URL in a web view.
 */
package com.hikvision.park.admininvoice.invoicerecord.detail;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

import org.apache.log4j.Logger;

/**
 * 管理员--发票详情Fragment对象
 */
public class InvoiceDetailFragment extends BaseMvpFragment<InvoiceDetailPresenter>
        implements InvoiceDetailContract.View {
    private static Logger logger = Logger.getLogger(InvoiceDetailFragment.class);
    private InvoiceInfo invoiceInfo;
    private View rootView;
    private Button resendButton;
    /**
     * -1 marks a missing argument. Mode 1 shows the email fields and resends in the app; any other
     * mode hides them and resends through a web page.
     */
    private int invoiceMode;

    @Override
    public InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    public boolean loadData() {
        // Loads the invoice through checkInvoice. It uses the current invoiceInfo, which
        // showInvoice may have replaced since onCreate.
        presenter.checkInvoice(invoiceInfo.getInvoiceId(), invoiceMode, invoiceInfo.getInvoiceNo());
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getSerializable returns null for a missing key, and getInt falls back to -1, which the
        // check below treats as missing.
        invoiceInfo = (InvoiceInfo) bundle.getSerializable("invoiceInfo");
        invoiceMode = bundle.getInt("invoice_mode", -1);
        // Throwing here means later code can read invoiceInfo and its id without null checks.
        if ((invoiceInfo == null) || (invoiceInfo.getInvoiceId() == null) || (invoiceMode == -1)) {
            throw new RuntimeException("invoice , invoice id or invoice mode is error!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invoice_detail, container, false);
        resendButton = rootView.findViewById(R.id.send_invoice_again_btn);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches read the field at click time, so they pick up any invoice that
                // showInvoice stored later.
                if (invoiceMode == 1) {
                    SendInvoiceAgainFragment sendFragment = new SendInvoiceAgainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invoiceInfo", invoiceInfo);
                    sendFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces this fragment inside the activity's ui_container and adds the
                    // change to the back stack, so Back returns to the details.
                    transaction.replace(R.id.ui_container, sendFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    // Any mode other than 1 hands the invoice's resend URL to the web view
                    // activity.
                    Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
                    intent.putExtra("invoice_url", invoiceInfo.getResendInvoiceURL());
                    intent.putExtra("title", getString(R.string.send_invoice_again));
                    startActivity(intent);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.invoice_detail));
    }

    @Override
    public void showInvoice(final InvoiceInfo invoiceInfo) {
        // The field is updated so that the resend button uses the latest
        // invoice.
        this.invoiceInfo = invoiceInfo;
        // Status decides what shows. Null is logged and nothing else is filled in. 0 means failed
        // and 1 means processing. 2 means success, which also shows the issue time, the check row
        // and the resend button. Any other value is logged and the method returns.
        final TextView stateTextView = rootView.findViewById(R.id.invoice_state_tv);
        if (invoiceInfo.getInvoiceStatus() == null) {
            logger.error("get invoice from msp,the info state is null!");
        } else {
            if (invoiceInfo.getInvoiceStatus() == 0) {
                stateTextView.setText(getString(R.string.invoice_status_fail));
                stateTextView.setBackgroundResource(R.color.invoice_status_faile_bg_color);
            } else if (invoiceInfo.getInvoiceStatus() == 1) {
                stateTextView.setText(getString(R.string.invoice_status_process));
                stateTextView.setBackgroundResource(R.color.invoice_status_process_bg_color);
            } else if (invoiceInfo.getInvoiceStatus() == 2) {
                stateTextView.setText(getString(R.string.invoice_status_success));
                stateTextView.setBackgroundResource(R.color.invoice_status_success_bg_color);
                //开票成功后，再显示发票下载栏和下载时间
                ((RelativeLayout) rootView.findViewById(R.id.invoice_check_layout)).setVisibility(
                        View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.invoice_issue_time_tv)).setText(
                        invoiceInfo.getInvoiceCompleteTime());
                // This row, the check layout and the issue time are made visible only for status
                // 2.
                rootView.findViewById(R.id.invoice_check_interval_view).setVisibility(
                        View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.check_invoice_tv))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                // The resend button becomes visible only on this success path.
                resendButton.setVisibility(View.VISIBLE);
            } else {
                logger.error("get invoice from msp,the info state illegal!");
                // Returning here keeps invoice_detail_layout hidden, so an unknown status shows no
                // details at all.
                return;
            }
            ((LinearLayout) rootView.findViewById(R.id.invoice_detail_layout)).setVisibility(
                    View.VISIBLE);
            // The email and receiving-information views are shown only in mode 1 and hidden in
            // every other mode.
            ComposeTextView emailTextView = rootView.findViewById(R.id.invoice_email_tv);
            ComposeTextView emailTitleTextView = rootView.findViewById(R.id.invoice_email_title_tv);
            LinearLayout receivingInformationLayout = rootView.findViewById(
                    R.id.receiving_information_layout);
            //收件信息设置
            if (this.invoiceMode == 1) {
                emailTextView.setMText(invoiceInfo.getEmail());
                emailTitleTextView.setMText(getString(R.string.email_address_colon));
                emailTextView.setVisibility(View.VISIBLE);
                emailTitleTextView.setVisibility(View.VISIBLE);
                receivingInformationLayout.setVisibility(View.VISIBLE);
            } else {
                emailTextView.setVisibility(View.GONE);
                emailTitleTextView.setVisibility(View.GONE);
                receivingInformationLayout.setVisibility(View.GONE);
            }
            //基本信息
            ((ComposeTextView) rootView.findViewById(R.id.invoice_title_tv)).setMText(
                    invoiceInfo.getInvoiceTitle());
            ((ComposeTextView) rootView.findViewById(R.id.invoice_title_title_tv)).setMText(
                    getString(R.string.invoice_title_colon));
            ((TextView) rootView.findViewById(R.id.invoice_content_tv)).setText(
                    invoiceInfo.getInvoiceContent());
            ((TextView) rootView.findViewById(R.id.invoice_amount_tv)).setText(getString(
                    R.string.yuan, AmountUtils.fen2yuan(invoiceInfo.getInvoiceAmount())));
            // Title type 2 shows the person string and 1 the company string; null or any other
            // value leaves the view's text as it was.
            TextView titleTypeText = rootView.findViewById(R.id.invoice_title_type_tv);
            if (invoiceInfo.getInvoiceTitleType() != null) {
                if (invoiceInfo.getInvoiceTitleType() == 2) {
                    titleTypeText.setText(getString(R.string.title_type_person));
                } else if (invoiceInfo.getInvoiceTitleType() == 1) {
                    titleTypeText.setText(getString(R.string.title_type_company));
                }
            }
            ((TextView) rootView.findViewById(R.id.invoice_request_time_tv)).setText(
                    invoiceInfo.getInvoiceRequestTime());
            ((TextView) rootView.findViewById(R.id.invoice_tax_tv)).setText(
                    invoiceInfo.getTaxpayerId());
        }
    }
}
