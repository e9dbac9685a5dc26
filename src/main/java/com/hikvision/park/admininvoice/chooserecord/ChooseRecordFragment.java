/*
 * Lists the records that can be invoiced for one business type, lets the user pick some, and moves
 * on to invoicing. onCreate gives the presenter the business type from the arguments, and
 * onCreateView builds the views with zero totals and a disabled next button. The presenter then
 * drives the screen through showRecords or showEmpty, showTotal, refreshList, showCannotChooseTip
 * and openInvoiceWebView. Item taps, the next button and scrolling near the end of the list are
 * all passed back to the presenter, which owns the selection state.
 */
package com.hikvision.park.admininvoice.chooserecord;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.api.bean.InvoiceBill;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.admininvoice.InvoiceWebViewActivity;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.invoice.thirdinvoice.chooserecord.RecordListStickyAdapter;

import java.util.List;

/**
 * 选择记录页面
 *
 * @ClassName: ChooseRecordFragment
 */
public class ChooseRecordFragment extends BaseMvpFragment<ChooseRecordPresenter> implements
        ChooseRecordContract.View {
    private RecyclerView recordList;
    private FrameLayout emptyView;
    private RelativeLayout nextLayout;
    private TextView countView, amountView;
    /**
     * Set once in onCreate from the arguments; it is sent to the presenter there and picks the
     * toolbar title in onResume.
     */
    private int invoiceBusiness;
    private Button nextButton;
    /**
     * 列表项点击事件
     */
    private RecordListStickyAdapter.OnItemClickListener recordClickListener =
            new RecordListStickyAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(InvoiceBill record, int position) {
                    // The record argument is ignored; the presenter gets only the adapter position
                    // and works out the record itself.
                    presenter.onRecordClick(position);
                }
            };

    /**
     * begin(包含),end(不包含)
     */
    private SpannableStringBuilder highlightText(int begin, int end, String text) {
        // SPAN_INCLUSIVE_INCLUSIVE means text later inserted at either edge of the range also
        // takes the invoice_statistics colour.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.invoice_statistics)),
                begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    public ChooseRecordPresenter createPresenter() {
        return new ChooseRecordPresenter();
    }

    @Override
    public void showTotal(int count, int amount) {
        // The amount arrives in fen and is formatted as yuan. Colouring starts at index 5, so the
        // first five characters keep the default colour; for a 12-character string, indices 5 to
        // 11 are coloured.
        String amountTotal = getString(R.string.choose_record_amount_total,
                AmountUtils.fen2yuan(amount));
        amountView.setText(highlightText(5, amountTotal.length(), amountTotal));
        String countTotal = getString(R.string.choose_record_count_total, count);
        countView.setText(highlightText(5, countTotal.length(), countTotal));
        // Next stays usable only while the presenter reports a nonzero count, so it cannot proceed
        // with nothing chosen.
        nextButton.setEnabled(count != 0);
    }

    @Override
    public void openInvoiceWebView(String url) {
        // The web view activity reads its page from "invoice_url" and its toolbar text from
        // "title".
        Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
        intent.putExtra("title", getString(R.string.invoice));
        intent.putExtra("invoice_url", url);
        startActivity(intent);
    }

    @Override
    public void showRecords(final List<InvoiceBill> records) {
        // Swaps the empty view out and shows the list and the bottom bar with the totals and the
        // next button.
        recordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // refreshList later notifies whichever adapter is installed here, so the list only redraws
        // after this method has run at least once.
        RecordListStickyAdapter adapter = new RecordListStickyAdapter(records, getActivity());
        adapter.setOnItemClickListener(recordClickListener);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recordList.addItemDecoration(decoration);
        recordList.setAdapter(adapter);
        // More records load only when all three hold: scrolling has stopped, the last fully
        // visible item is within five of the end, and the latest scroll step moved down. With 20
        // items, last visible index 15 meets 15 >= 20 - 5, but index 14 does not.
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reflects only the most recent onScrolled step, so a fling that ends by moving upward
            // does not trigger loading.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                        && (manager.findLastCompletelyVisibleItemPosition() >= manager.getItemCount() - 5)) {
                    if (scrolledDown) {
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward later items.
                if (dy > 0) {
                    scrolledDown = true;
                    return;
                }
                scrolledDown = false;
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }

    @Override
    public void showEmpty() {
        recordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void refreshList() {
        // Needs showRecords to have run first, because onCreateView installs no adapter and
        // getAdapter would return null.
        recordList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void showCannotChooseTip() {
        ToastUtils.showShortToast(getActivity(), R.string.record_cannot_choose, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Bundle.getInt returns 0 when the key is absent, and 0 matches no title case in onResume.
        invoiceBusiness = b.getInt("invoice_busi");
        presenter.setInvoiceBusiness(invoiceBusiness);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host, so only the explain_invoice menu shows.
        menu.clear();
        inflater.inflate(R.menu.explain_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_park_record, container, false);

        recordList = rootView.findViewById(R.id.park_record_list_rv);
        // This first layout manager and the divider exist before any data arrives; showRecords
        // installs its own layout manager later.
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordList.addItemDecoration(
                new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1,
                        getResources().getColor(R.color.navigation_divider_line_color)));

        emptyView = rootView.findViewById(R.id.empty_view_fl);
        TextView tipsView = emptyView.findViewById(R.id.empty_tip_tv);
        tipsView.setText(R.string.no_park_record_for_invoice);

        nextLayout = rootView.findViewById(R.id.next_layout);
        countView = rootView.findViewById(R.id.count_tv);
        amountView = rootView.findViewById(R.id.amount_tv);
        // Zero totals go through the same format and highlight as showTotal, so the bar looks the
        // same before the presenter reports anything.
        String amountTotal = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));
        amountView.setText(highlightText(5, amountTotal.length(), amountTotal));
        String countTotal = getString(R.string.choose_record_count_total, 0);
        countView.setText(highlightText(5, countTotal.length(), countTotal));
        // The bar stays hidden until showRecords shows it, and showEmpty hides it again.
        nextLayout.setVisibility(View.GONE);
        nextButton = rootView.findViewById(R.id.next_btn);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onNextClick();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Business types 2, 5 and 4 each get their own title string; any other value leaves the
        // toolbar title unchanged.
        switch (invoiceBusiness) {
            case 2:
                setToolbarTitle(getString(R.string.choose_bag_record_for_invoice));
                break;
            case 5:
                setToolbarTitle(getString(R.string.choose_park_fee_record_for_invoice));
                break;
            case 4:
                setToolbarTitle(getString(R.string.choose_book_record_for_invoice));
                break;
            default:
                break;
        }
    }
}
