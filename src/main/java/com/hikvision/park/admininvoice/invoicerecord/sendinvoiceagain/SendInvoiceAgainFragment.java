/*
 * Lets the user resend an issued invoice to an email address. onCreate requires an "invoiceInfo"
 * argument that carries an invoice id and throws otherwise. The view prefills the invoice's stored
 * email. The send button passes the trimmed address and the id to SendInvoiceAgainPresenter, which
 * answers through showEmailIllegal or onSendSuccess. A text watcher keeps the button enabled only
 * while the trimmed address is non-empty.
 */
package com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

public class SendInvoiceAgainFragment extends BaseMvpFragment
        implements SendInvoiceAgainContract.SendInvoiceAgainView {

    private InvoiceInfo invoiceInfo;

    @Override
    public void showEmailIllegal() {
        // Called by the presenter when it rejects the address, so nothing is sent.
        ToastUtils.showShortToast(getActivity(), R.string.email_illegal, false);
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onSendSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.send_invoice_again_success, true);
        // Leaves the screen once the resend has succeeded.
        getActivity().onBackPressed();
    }

    @Override
    public SendInvoiceAgainPresenter createPresenter() {
        return new SendInvoiceAgainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invoiceInfo = (InvoiceInfo) getArguments().getSerializable("invoiceInfo");
        // The id is required because every send passes it to the presenter; failing early here
        // avoids sending a null id later.
        if (invoiceInfo == null || invoiceInfo.getInvoiceId() == null) {
            throw new RuntimeException("invoice or invoice id is null!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_invoice_again, container, false);
        final ClearEditText emailEt = view.findViewById(R.id.email_address_et);
        final Button sendButton = view.findViewById(R.id.send_invoice_again_btn);

        emailEt.setText(invoiceInfo.getEmail());
        emailEt.requestFocus();
        // Puts the cursor at the start of the prefilled address.
        emailEt.setSelection(0);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SendInvoiceAgainPresenter) presenter)
                        .sendInvoiceAgain(emailEt.getText().toString().trim(), invoiceInfo.getInvoiceId());
            }
        });

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means an address made only of spaces also disables the button.
                if (TextUtils.isEmpty(emailEt.getText().toString().trim())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.send_invoice_again));
    }
}
