/*
 * Binds invoice bill records to list rows and supplies month headers for the sticky-header
 * decoration. It holds the list it is given, which is the presenter's own list, so changes there
 * show after a notify. Each row shows time, plate, description and amount, greyed out when the
 * bill is not enabled. A checkbox background reflects the chosen and enabled state, and taps are
 * forwarded to an OnItemClickListener.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceBill;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.cloud.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RecordListStickyAdapter extends RecyclerView.Adapter<ViewHolder>
        implements StickyHeaderAdapter<ViewHolder> {

    private final List<InvoiceBill> bills;
    private final Context context;
    private OnItemClickListener clickListener;

    public RecordListStickyAdapter(List<InvoiceBill> list, Context context) {
        this.bills = list;
        this.context = context;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // The header text is the bargain month of the row the header is drawn for.
        holder.setText(R.id.head_year_month_tv, bills.get(position).getBargainMonth());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the layout position at click time instead of capturing position, so the index
        // matches the row's current place after rows shift.
        if (clickListener != null)
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(bills.get(holder.getLayoutPosition()), holder.getLayoutPosition()));

        InvoiceBill bill = bills.get(position);
        int titleColor, textColor;
        // Disabled bills, such as those outside the chosen group, use the greyed colours for both
        // title and text.
        if (bill.isEnable()) {
            textColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            titleColor = context.getResources().getColor(com.hikvision.common.R.color.shallow_black);
        } else {
            textColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            titleColor = context.getResources().getColor(R.color.invoice_unenable_title_color);
        }

        holder.setTextColor(R.id.pay_time_tv, titleColor);
        holder.setTextColor(R.id.plate_no_tv, textColor);
        holder.setTextColor(R.id.bill_desc_tv, textColor);
        holder.setTextColor(R.id.invoice_amount_tv, textColor);

        // Chosen takes priority over enabled: a chosen bill shows the selected box, and otherwise
        // the box is usable or unusable according to the enable flag.
        holder.setBackgroundRes(R.id.select_cb, bill.isChoose() ? R.drawable.chk_selected : bill.isEnable() ? R.drawable.chk_unselected_usable : R.drawable.chk_unselected_unusable);
        holder.setText(R.id.pay_time_tv, bill.getBargainTime());
        holder.setText(R.id.plate_no_tv, bill.getPlateNo());
        // Rows without a plate number hide that field.
        holder.setVisible(R.id.plate_no_tv, !TextUtils.isEmpty(bill.getPlateNo()));
        holder.setText(R.id.bill_desc_tv, bill.getBillDesc());
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(bill.getInvoiceAmount())));

    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bill_record_for_invoice_list_header, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_bill_list_item_layout, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public long getHeaderId(int position) {
        InvoiceBill bill = bills.get(position);
        // Rows whose month yields no parsable number fall back to header id 0 after logging, so
        // they all share id 0.
        long itemId = 0;
        try {
            String digits = StringUtils.getDigitsFromText(bill.getBargainMonth());
            // Only the digits of the month text form the id, so rows in the same month give equal
            // ids.
            itemId = Long.parseLong(digits);
        } catch (NumberFormatException e) {
            PLog.e(e);
        }
        return itemId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return bills != null ? bills.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(InvoiceBill bill, int position);
    }
}
