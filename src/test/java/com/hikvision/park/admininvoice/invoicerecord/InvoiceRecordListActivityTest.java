/*
 * Opens the invoice record list in mode 2 and checks its rows newest first, what tapping each
 * invoice state does, and the paging footer. Failed and processing invoices only toast a hint,
 * while an issued one starts the detail screen with its InvoiceInfo and the list's mode. Scrolling
 * to the last position loads further pages until the footer reports the end.
 */
package com.hikvision.park.admininvoice.invoicerecord;

import static com.hikvision.park.admininvoice.InvoiceScreens.tap;
import static com.hikvision.park.admininvoice.InvoiceScreens.withBundle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceInfo;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The tall screen lays out the first rows at once, so holders for positions 0 to 2 exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InvoiceRecordListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheRecordsPageByPageAndOpensOnlyIssuedOnes() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        InvoiceRecordListActivity activity = Robolectric.buildActivity(InvoiceRecordListActivity.class,
                withBundle(InvoiceRecordListActivity.class, "invoice_mode", 2)).setup().get();
        Backend.settle();

        assertEquals("开票记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Screens.texts gives the first row's texts in view order: time, state, amount, content
        // and title type.
        RecyclerView list = activity.findViewById(R.id.invoice_list_recycler_view);
        // Newest first: invoice 22 failed, 21 processing, 20 issued.
        assertEquals(List.of("2026-11-10 10:22:00", "开票失败", "200.00元", "包期费", "企业"),
                Screens.texts(list.findViewHolderForAdapterPosition(0).itemView));
        tap(activity, R.id.invoice_list_recycler_view, 0);
        assertEquals("开票失败，请重新申请开票", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.invoice_list_recycler_view, 1);
        assertEquals("发票正在开具中，请稍后查看", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.invoice_list_recycler_view, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the whole InvoiceInfo as a Serializable, not just its id.
        assertEquals("20", ((InvoiceInfo) detail.getBundleExtra("bundle").getSerializable("invoiceInfo")).getInvoiceId());
        assertEquals(2, detail.getBundleExtra("bundle").getInt("invoice_mode"));

        // Scrolling to the footer asks for the next page until the server has none left.
        for (int i = 0; i < 3; i++) {
            // Three rounds are enough for the seeded records, and each round settles so the page
            // has arrived before the next scroll.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Backend.settle();
        }
        // 22 invoices plus the footer row make 23 items.
        assertEquals(22 + 1, list.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) activity.findViewById(R.id.load_more_tv)).getText().toString());
    }
}
