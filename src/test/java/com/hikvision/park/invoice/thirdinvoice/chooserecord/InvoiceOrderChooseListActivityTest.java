/*
 * Tests choosing parking and booking bills for an invoice, against the stub MobileServer. The
 * server's issuing flag is switched off, so the invoice stays in processing until the test
 * switches it on. The first test picks two bills of one group and checks that the selection
 * survives loading the next page. It then follows the Intent to the invoice WebView, reads the
 * page that the loaded URL serves, and checks that a resumed list drops the invoiced bills.
 * Finally it watches the invoice record go from processing to issued and opens its detail. The
 * second test shows that a bill from a different group is refused.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import static com.hikvision.park.admininvoice.InvoiceScreens.row;
import static com.hikvision.park.admininvoice.InvoiceScreens.tap;
import static com.hikvision.park.admininvoice.InvoiceScreens.withBundle;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.admininvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.admininvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InvoiceOrderChooseListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void twoBillsOfOneGroupBecomeAnInvoiceInTheRecordsAndItsDetail() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        // The invoicing platform holds the invoice until the test lets it go.
        MobileServer server = Backend.start(context);
        server.setIssuing(false);
        ActivityController<InvoiceOrderChooseListActivity> controller = Robolectric.buildActivity(
                InvoiceOrderChooseListActivity.class, withBundle(InvoiceOrderChooseListActivity.class, "bill_type", 1)).setup();
        InvoiceOrderChooseListActivity activity = controller.get();
        Backend.settle();
        assertEquals("选择停车记录", text(activity, R.id.title));
        // Newest first: bill 5023 (group G01), 5022 (G02), 5021 (G01).
        assertEquals(20, ((RecyclerView) activity.findViewById(R.id.park_record_list_rv)).getAdapter().getItemCount());
        assertEquals("星河商场停车场 停车3小时", row(activity, R.id.park_record_list_rv, 0, R.id.bill_desc_tv).getText().toString());
        assertEquals("¥15.00", row(activity, R.id.park_record_list_rv, 0, R.id.invoice_amount_tv).getText().toString());

        // Positions 0 and 2 are bills 5023 and 5021, both in group G01; position 1 is skipped
        // because it belongs to G02.
        tap(activity, R.id.park_record_list_rv, 0);
        tap(activity, R.id.park_record_list_rv, 2);
        assertEquals("已选记录：2条", text(activity, R.id.count_tv));
        // The total is the sum of the chosen rows: 15.00 from row 0 plus 5.00 from row 2 gives
        // 20.00.
        assertEquals("开票金额：20.00元", text(activity, R.id.amount_tv));
        // The next page keeps the two chosen.
        scrollToTheEnd(activity);
        // A count above 20 proves a second page was appended, and the unchanged selection count
        // proves the choice was kept across it.
        assertTrue(((RecyclerView) activity.findViewById(R.id.park_record_list_rv)).getAdapter().getItemCount() > 20);
        assertEquals("已选记录：2条", text(activity, R.id.count_tv));
        activity.findViewById(R.id.next_btn).performClick();
        Backend.settle();

        // The invoice page opens; the WebView loads it from the server, which makes the invoice.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        InvoiceWebViewActivity page = Robolectric.buildActivity(InvoiceWebViewActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The WebView does not fetch pages under Robolectric, so the test opens the last loaded
        // URL itself to make the server build the invoice.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("停车费 合计20元"));
        }

        // Back on the list, page 1 is asked for again: the two bills are invoiced and gone.
        controller.pause().resume();
        Backend.settle();
        ((RecyclerView) activity.findViewById(R.id.park_record_list_rv)).scrollToPosition(0);
        // The row that was second in the list, bill 5022, is now first because 5023 and 5021 have
        // been invoiced.
        assertEquals("滨江路停车场 停车2小时", row(activity, R.id.park_record_list_rv, 0, R.id.bill_desc_tv).getText().toString());
        assertEquals("已选记录：0条", text(activity, R.id.count_tv));
        // With none chosen, a bill of the other group on the next page can be chosen.
        scrollToTheEnd(activity);
        // Position 20 is the first row of the second page; with nothing chosen, no group rule
        // blocks it.
        tap(activity, R.id.park_record_list_rv, 20);
        assertEquals("已选记录：1条", text(activity, R.id.count_tv));

        // The records show it as processing, then as issued, and its detail opens.
        InvoiceRecordListActivity records = Robolectric.buildActivity(InvoiceRecordListActivity.class,
                withBundle(InvoiceRecordListActivity.class, "invoice_mode", 2)).setup().get();
        Backend.settle();
        // Issuing is still off, so the new record is in processing, and tapping it only shows a
        // toast instead of opening the detail.
        assertEquals("开票中", row(records, R.id.invoice_list_recycler_view, 0, R.id.invoice_record_state_tv).getText().toString());
        tap(records, R.id.invoice_list_recycler_view, 0);
        assertEquals("发票正在开具中，请稍后查看", ShadowToast.getTextOfLatestToast());
        server.setIssuing(true);
        // A new activity is built so the records are fetched again after issuing is switched on.
        records = Robolectric.buildActivity(InvoiceRecordListActivity.class,
                withBundle(InvoiceRecordListActivity.class, "invoice_mode", 2)).setup().get();
        Backend.settle();
        List<String> texts = Screens.texts(records.findViewById(R.id.invoice_list_recycler_view));
        // subList(1, 5) skips the row's first text and checks state, amount, fee type and title
        // type.
        assertEquals(List.of("开票成功", "20.00元", "停车费", "个人"), texts.subList(1, 5));
        tap(records, R.id.invoice_list_recycler_view, 0);
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("开票成功", text(detail, R.id.invoice_state_tv));
        assertEquals("20.00元", text(detail, R.id.invoice_amount_tv));
    }

    /**
     * Scrolls to the end so the list loads its next page, then moves onto the appended rows.
     * Idling the main looper for three seconds lets the smooth scroll finish and trigger the load.
     * Backend.settle is then called before the rows are counted again, and the final jump to the
     * new last position makes those rows bound for later taps.
     */
    private static void scrollToTheEnd(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.park_record_list_rv);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.settle();
        // And on to the rows it added.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void aBillOfAnotherGroupIsRefused() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        InvoiceOrderChooseListActivity activity = Robolectric.buildActivity(InvoiceOrderChooseListActivity.class,
                withBundle(InvoiceOrderChooseListActivity.class, "bill_type", 2)).setup().get();
        Backend.settle();
        // Booking bills: 5026 (G01), 5025 (G02), 5024 (G01).
        tap(activity, R.id.park_record_list_rv, 0);
        tap(activity, R.id.park_record_list_rv, 1);

        assertEquals("该记录与已选记录不属于同一开票方，不能一起开票", ShadowToast.getTextOfLatestToast());
        // The refused bill is not added, and its text takes the disabled colour.
        assertEquals("已选记录：1条", text(activity, R.id.count_tv));
        assertEquals(context.getColor(R.color.invoice_bill_unenable_text_color),
                row(activity, R.id.park_record_list_rv, 1, R.id.bill_desc_tv).getCurrentTextColor());
    }
}
