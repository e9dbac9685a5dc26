/*
 * Opens the invoice detail screen from an InvoiceInfo that carries nothing but its id, then checks
 * what the screen shows, all of which must come from the backend. In mode 2 the resend button
 * starts the web page for that invoice. In mode 1 it swaps in a send-again form that rejects a
 * malformed address and, on success, puts the new address on the detail screen.
 */
package com.hikvision.park.admininvoice.invoicerecord;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cloud.api.bean.InvoiceInfo;
import com.google.gson.Gson;
import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.admininvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.admininvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gson fills an InvoiceInfo from the JSON, so any field missing from it keeps its default; the
     * bundle carries it as a Serializable with the mode beside it.
     */
    private static Bundle args(String invoiceJson, int mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("invoiceInfo", new Gson().fromJson(invoiceJson, InvoiceInfo.class));
        bundle.putInt("invoice_mode", mode);
        return bundle;
    }

    private InvoiceDetailActivity open(String invoiceId, int mode) throws Exception {
        // The JSON is built by concatenation, so the id must contain no quote or backslash.
        InvoiceDetailActivity activity = Robolectric.buildActivity(InvoiceDetailActivity.class,
                new Intent(context, InvoiceDetailActivity.class).putExtra("bundle",
                        args("{\"invoiceId\":\"" + invoiceId + "\"}", mode))).setup().get();
        Backend.settle();
        return activity;
    }

    @Test
    public void showsAnIssuedInvoiceAndResendsItThroughItsPage() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        InvoiceDetailActivity activity = open("20", 2);

        assertEquals("发票详情", text(activity, R.id.title));
        assertEquals("开票成功", text(activity, R.id.invoice_state_tv));
        assertEquals("2026-10-10 11:20:00", text(activity, R.id.invoice_issue_time_tv));
        assertEquals("杭州云帆科技有限公司", text(activity, R.id.invoice_title_tv));
        assertEquals("包期费", text(activity, R.id.invoice_content_tv));
        assertEquals("200.00元", text(activity, R.id.invoice_amount_tv));
        assertEquals("企业单位", text(activity, R.id.invoice_title_type_tv));
        assertEquals("2026-10-10 10:20:00", text(activity, R.id.invoice_request_time_tv));
        assertEquals("91330106MA2B3C4D5E", text(activity, R.id.invoice_tax_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.receiving_information_layout).getVisibility());

        activity.findViewById(R.id.send_invoice_again_btn).performClick();
        // The resend page is started right on the click, so no settling is needed before the
        // intent is read.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("重新发送", web.getStringExtra("title"));
        // Only the path and query are checked; the base comes from the local server.
        assertTrue(web.getStringExtra("invoice_url").endsWith("/invoice/resend?invoiceId=20"));
    }

    @Test
    public void modeOneResendsToANewAddressThatTheDetailThenShows() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        InvoiceDetailActivity activity = open("18", 1);
        assertEquals("lina@example.com", text(activity, R.id.invoice_email_tv));

        activity.findViewById(R.id.send_invoice_again_btn).performClick();
        Backend.settle();
        // In mode 1 the same button id opens SendInvoiceAgainFragment in ui_container, with its
        // address field prefilled from the detail.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ui_container) instanceof SendInvoiceAgainFragment);
        EditText email = activity.findViewById(R.id.email_address_et);
        assertEquals("lina@example.com", email.getText().toString());
        email.setText("lina@example");
        // From here this id reaches the form's send button, as the toasts that follow show.
        activity.findViewById(R.id.send_invoice_again_btn).performClick();
        Backend.settle();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // A count of one shows the refused address produced only the format toast, with nothing
        // toasted before it.
        assertEquals(1, ShadowToast.shownToastCount());
        email.setText("li.na@example.org");
        activity.findViewById(R.id.send_invoice_again_btn).performClick();
        Backend.settle();

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Success updates the detail screen itself, not only the form.
        assertEquals("li.na@example.org", text(activity, R.id.invoice_email_tv));
    }
}
