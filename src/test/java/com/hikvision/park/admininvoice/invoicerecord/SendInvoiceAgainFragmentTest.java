package com.hikvision.park.admininvoice.invoicerecord;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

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
public class SendInvoiceAgainFragmentTest {

    @Test
    public void aBadAddressIsRefusedWithTheCodesMessage() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "13800000003", "888888");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SendInvoiceAgainFragment fragment = new SendInvoiceAgainFragment();
        fragment.setArguments(InvoiceDetailActivityTest.args("{\"invoiceId\":\"16\",\"email\":\"lina@example.com\"}", 1));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) host.findViewById(R.id.email_address_et)).setText("lina@example");
        host.findViewById(R.id.send_invoice_again_btn).performClick();
        Backend.settle();

        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
