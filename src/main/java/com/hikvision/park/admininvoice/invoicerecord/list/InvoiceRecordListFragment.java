/*
 * Shows the invoice request history as a paged list driven by InvoiceRecordListPresenter. The
 * presenter hands over a list through showInvoiceRecords, which binds each record to a row and
 * wraps the binder in an EmptyWrapper (a "no invoice record" tip) and then a LoadMoreWrapper whose
 * footer asks the presenter for the next page. notifyDataChanged redraws after the list changes,
 * and showNoMore relabels the footer. The invoice_mode argument read in onCreate decides what
 * tapping a row does: mode 1 opens the detail screen for any status, while mode 2 opens it only
 * for succeeded invoices and shows a hint toast otherwise.
 */
package com.hikvision.park.admininvoice.invoicerecord.list;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.InvoiceInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.admininvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

import java.util.List;

public class InvoiceRecordListFragment extends BaseMvpFragment
        implements InvoiceRecordListContract.InvoiceRecordListView {

    private RecyclerView recyclerView;
    private View loadMoreView;
    /**
     * Taken from the "invoice_mode" argument and defaulting to 2 when that key is absent; with no
     * arguments at all it stays 0, which neither case of the click switch handles, so taps then do
     * nothing.
     */
    private int invoiceMode;

    @Override
    public void notifyDataChanged() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showInvoiceRecords(List<InvoiceInfo> invoiceInfos) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        com.zhy.adapter.recyclerview.CommonAdapter<InvoiceInfo> commonAdapter =
                new com.zhy.adapter.recyclerview.CommonAdapter<InvoiceInfo>(getActivity(), R.layout.invoice_record_list_item_layout, invoiceInfos) {
                    @Override
                    protected void convert(ViewHolder holder, final InvoiceInfo invoiceInfo, int position) {
                        holder.setText(R.id.invoice_record_time_tv, invoiceInfo.getInvoiceRequestTime());
                        // Status 0 is failed, 1 is in process and 2 is succeeded; any other value
                        // sets no state text.
                        switch (invoiceInfo.getInvoiceStatus()) {
                            case 0:
                                holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_fail));
                                break;
                            case 1:
                                holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_process));
                                break;
                            case 2:
                                holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_success));
                                break;
                        }
                        holder.setText(R.id.invoice_record_amount_tv, getString(R.string.yuan, AmountUtils.fen2yuan(
                                invoiceInfo.getInvoiceAmount())));
                        holder.setText(R.id.invoice_record_content_tv, invoiceInfo.getInvoiceContent());
                        // Title type 2 is personal and 1 is company; null or any other value hides
                        // both the label and its divider. Visibility is set in every branch
                        // because row views are reused.
                        if (invoiceInfo.getInvoiceTitleType() == null) {
                            holder.setVisible(R.id.invoice_record_type_tv, false);
                            holder.setVisible(R.id.divider_line, false);
                        } else if (invoiceInfo.getInvoiceTitleType() == 2) {
                            holder.setVisible(R.id.invoice_record_type_tv, true);
                            holder.setVisible(R.id.divider_line, true);
                            holder.setText(R.id.invoice_record_type_tv, getString(R.string.personal));
                        } else if (invoiceInfo.getInvoiceTitleType() == 1) {
                            holder.setVisible(R.id.invoice_record_type_tv, true);
                            holder.setVisible(R.id.divider_line, true);
                            holder.setText(R.id.invoice_record_type_tv, getString(R.string.company));
                        } else {
                            holder.setVisible(R.id.invoice_record_type_tv, false);
                            holder.setVisible(R.id.divider_line, false);
                        }
                        holder.setOnClickListener(R.id.invoice_item_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Mode 1 opens the detail screen regardless of status. Mode 2 only
                                // opens it for status 2 and explains failed or pending invoices
                                // with a toast. The chosen mode is forwarded as "invoice_mode" so
                                // the detail screen knows which flow it is in.
                                switch (invoiceMode) {
                                    case 1:
                                        Intent intent =
                                                new Intent(getActivity(), InvoiceDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("invoiceInfo", invoiceInfo);
                                        bundle.putInt("invoice_mode", 1);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        switch (invoiceInfo.getInvoiceStatus()) {
                                            case 0:
                                                ToastUtils.showShortToast(getActivity(),
                                                        R.string.invoice_status_failed_hint, false);
                                                break;
                                            case 1:
                                                ToastUtils.showShortToast(getActivity(),
                                                        R.string.invoice_status_process_hint, false);
                                                break;
                                            case 2:
                                                intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                                                bundle = new Bundle();
                                                bundle.putSerializable("invoiceInfo", invoiceInfo);
                                                bundle.putInt("invoice_mode", 2);
                                                intent.putExtra("bundle", bundle);
                                                startActivity(intent);
                                                break;
                                        }
                                        break;
                                }
                            }
                        });
                    }
                };
        // The empty wrapper sits inside the load-more wrapper, so the footer is added around
        // whatever the empty wrapper shows.
        com.zhy.adapter.recyclerview.wrapper.EmptyWrapper emptyWrapper =
                new com.zhy.adapter.recyclerview.wrapper.EmptyWrapper<>(commonAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_invoice_record);
        emptyWrapper.setEmptyView(emptyView);
        com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper loadMoreWrapper =
                new com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper<>(emptyWrapper);
        // Kept in a field so showNoMore can later change its text; this means showNoMore only
        // works after showInvoiceRecords has run.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        // Scrolling to the footer triggers the presenter's loadMore; the cast is needed because
        // this class extends BaseMvpFragment without a type argument.
        loadMoreWrapper.setOnLoadMoreListener(new com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((InvoiceRecordListPresenter) presenter).loadMore();
            }
        });

        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void showNoMore() {
        // Only relabels the footer to "no more"; the load-more listener stays attached.
        TextView tv = loadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(R.string.no_more);
    }

    @Override
    public InvoiceRecordListPresenter createPresenter() {
        return new InvoiceRecordListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // 2 is the fallback when the arguments carry no mode.
            invoiceMode = bundle.getInt("invoice_mode", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_record_list, container, false);
        recyclerView = view.findViewById(R.id.invoice_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A thin divider in the navigation divider colour separates the rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0,
                getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on each resume so it is restored when returning from the detail screen.
        setTitle(getString(R.string.invoice_record));
    }
}
