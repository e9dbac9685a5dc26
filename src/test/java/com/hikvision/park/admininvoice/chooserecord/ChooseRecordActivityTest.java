/*
 * Opens the record chooser with a business code and, once the backend has answered, checks its
 * title, its bills and the selection totals. Choosing booking bills and pressing next must lead to
 * the invoice web page, with a URL from the local server.
 */
package com.hikvision.park.admininvoice.chooserecord;

import static com.hikvision.park.admininvoice.InvoiceScreens.row;
import static com.hikvision.park.admininvoice.InvoiceScreens.tap;
import static com.hikvision.park.admininvoice.InvoiceScreens.withBundle;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets all bills lay out at once, so row and tap find holders for positions 0 to
 * 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class ChooseRecordActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every test signs in first; this helper only starts the screen and waits for its list.
     */
    private ChooseRecordActivity open(int invoiceBusiness) throws Exception {
        ChooseRecordActivity activity = Robolectric.buildActivity(ChooseRecordActivity.class,
                withBundle(ChooseRecordActivity.class, "invoice_busi", invoiceBusiness)).setup().get();
        Backend.settle();
        return activity;
    }

    @Test
    public void choosesBookingBillsAndOpensTheirInvoicePage() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        ChooseRecordActivity activity = open(4);
        // Booking bills: 5026 (group G01, 3.00), 5025 (G02), 5024 (G01, 3.00).
        tap(activity, R.id.park_record_list_rv, 0);
        // Rows 0 and 2 are both 3.00, so two picks give the 6.00 total shown, while row 1 stays
        // unpicked.
        tap(activity, R.id.park_record_list_rv, 2);
        assertEquals("已选记录：2条", text(activity, R.id.count_tv));
        assertEquals("开票金额：6.00元", text(activity, R.id.amount_tv));

        activity.findViewById(R.id.next_btn).performClick();
        // The started intent is read only after settling, so a start that waits on a backend reply
        // is caught too.
        Backend.settle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("开具发票", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("invoice_url").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void theHubsBusinessCodesShowParkingBookingAndBagBills() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        // Each entry is a business code, the title its screen must show and how the first bill's
        // description ends.
        String[][] expected = {{"5", "选择停车记录", "小时"}, {"4", "选择预约记录", "车位预约费"}, {"2", "选择包期记录", "月卡包期"}};
        for (String[] business : expected) {
            ChooseRecordActivity activity = open(Integer.parseInt(business[0]));
            assertEquals(business[1], text(activity, R.id.title));
            assertTrue(row(activity, R.id.park_record_list_rv, 0, R.id.bill_desc_tv).getText().toString().endsWith(business[2]));
        }
    }
}
