/*
 * Drives the invoice hub screen after a seeded sign-in. Every business button must start the
 * record chooser with its business code in the nested "bundle" extra, and the bag chooser started
 * from that intent must really load bag bills. The records and notes buttons must start their
 * screens with their mode or note type. The tap helper ties each click to the one intent it
 * started, so the checks can run one after another on a single activity.
 */
package com.hikvision.park.admininvoice;

import static com.hikvision.park.admininvoice.InvoiceScreens.row;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hikvision.park.admininvoice.chooserecord.ChooseRecordActivity;
import com.hikvision.park.admininvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdminInvoiceActivityTest {

    private Intent tap(AdminInvoiceActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // ButterKnife takes the next click, in any screen, only once this one's re-enabling has run.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands out each started intent once, so this returns the intent of
        // this click, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void itsButtonsOpenTheBillsOfEachBusinessTheRecordsAndTheNotes() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "13800000002", "abc12345");
        AdminInvoiceActivity activity = Robolectric.buildActivity(AdminInvoiceActivity.class).setup().get();
        assertEquals("开具发票", text(activity, R.id.title));

        // Each pair is a button and the business code its chooser must receive: 5 for parking, 4
        // for booking and 2 for bag fees.
        int[][] businesses = {{R.id.invoice_parking_fee_btn, 5}, {R.id.invoice_booking_fee_btn, 4}, {R.id.invoice_bag_fee_btn, 2}};
        for (int[] business : businesses) {
            Intent choose = tap(activity, business[0]);
            assertEquals(ChooseRecordActivity.class.getName(), choose.getComponent().getClassName());
            assertEquals(business[1], choose.getBundleExtra("bundle").getInt("invoice_busi"));
        }
        // The bag fees' screen shows the user's bag bills.
        ChooseRecordActivity bag = Robolectric.buildActivity(ChooseRecordActivity.class,
                new Intent().putExtras(tap(activity, R.id.invoice_bag_fee_btn))).setup().get();
        Backend.settle();
        assertEquals("滨江路停车场 月卡包期", row(bag, R.id.park_record_list_rv, 0, R.id.bill_desc_tv).getText().toString());

        Intent records = tap(activity, R.id.invoice_record_btn);
        assertEquals(InvoiceRecordListActivity.class.getName(), records.getComponent().getClassName());
        // The mode travels on from the list into the detail screen, where mode 2 resends through
        // the web page.
        assertEquals(2, records.getBundleExtra("bundle").getInt("invoice_mode"));
        Intent notes = tap(activity, R.id.explain_invoice_btn);
        assertEquals("com.hikvision.park.common.activity.NoteViewActivity", notes.getComponent().getClassName());
        assertEquals(5, notes.getIntExtra("note_type", 0));
    }
}
