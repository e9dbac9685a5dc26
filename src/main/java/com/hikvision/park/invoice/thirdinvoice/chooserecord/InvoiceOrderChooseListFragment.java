/*
 * Shows a paged list of billable records for one bill type, lets the user choose records from a
 * single group, and shows the running count and amount before an invoice is requested. The
 * fragment reads bill_type from its arguments to build the presenter and loads the first page.
 * After that it only reacts: the presenter calls back showRecords, showEmpty, notifyDataChanged
 * and updateSummary. Row taps go to presenter.toggleChoose, the next button goes to
 * requestInvoice, and scrolling near the end goes to loadMore. After the invoice web page is
 * opened, coming back to the fragment reloads the first page once.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceBill;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.admininvoice.InvoiceWebViewActivity;

import java.util.List;
import java.util.Objects;

/**
 * 选择记录页面
 */
public class InvoiceOrderChooseListFragment
        extends BaseMvpFragment<InvoiceOrderChoosePresenter>
        implements InvoiceChooseView {

    private FrameLayout emptyLayout;
    private RecyclerView recyclerView;
    private Button nextButton;
    private TextView countView, amountView;
    private RelativeLayout nextLayout;
    /**
     * Read from the arguments in createPresenter; onResume picks the title from it.
     */
    private int billType;

    /**
     * Highlights content from offset 5 in the statistics colour, with callers passing the full
     * string length as len; the fixed 5 assumes the count and amount string resources begin with a
     * five-character label.
     */
    private SpannableString makeColorSpan(int start, int len, String content) {
        return SpanStringUtils.getColorSpanStr(
                content,
                getResources().getColor(R.color.invoice_statistics),
                start,
                len);
    }

    /**
     * Loads the first page (bill id 0).
     */
    @Override
    public boolean loadData() {
        presenter.loadRecords(0);
        return false;
    }

    @Override
    public InvoiceOrderChoosePresenter createPresenter() {
        // requireNonNull makes a fragment created without arguments fail here; a missing bill_type
        // key yields 0, which matches no title case in onResume.
        billType = Objects.requireNonNull(getArguments()).getInt("bill_type");
        return new InvoiceOrderChoosePresenter(billType);
    }

    @Override
    public void showEmpty() {
        // Hides the summary bar too, so no selection can be submitted while the list is empty.
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void openInvoiceWeb(String url) {
        Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
        intent.putExtra("title", getString(R.string.invoice));
        intent.putExtra("invoice_url", url);
        startActivity(intent);
        // Marks the list stale: when the invoice page closes, onResume reloads the first page, and
        // the presenter's reset also clears the selection.
        needReload = true;
    }


    @Override
    public void onLoadMoreEnd() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items so only the invoice explanation menu is shown.
        menu.clear();
        inflater.inflate(R.menu.explain_invoice, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_park_record, container, false);
        // init record list
        recyclerView = view.findViewById(R.id.park_record_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                1,
                getResources().getColor(R.color.navigation_divider_line_color)));

        // init empty layout
        emptyLayout = view.findViewById(R.id.empty_view_fl);
        TextView tipTextView = emptyLayout.findViewById(R.id.empty_tip_tv);
        tipTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_order, 0, 0);
        tipTextView.setText(R.string.no_park_record_for_invoice);

        // init next layout
        nextLayout = view.findViewById(R.id.next_layout);
        countView = view.findViewById(R.id.count_tv);
        amountView = view.findViewById(R.id.amount_tv);

        // Starts at a zero count and amount; the bar stays hidden and the button disabled until
        // records arrive and something is chosen.
        String amountTotal = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));

        amountView.setText(makeColorSpan(5, amountTotal.length(), amountTotal));
        String countTotal = getString(R.string.choose_record_count_total, 0);

        countView.setText(makeColorSpan(5, countTotal.length(), countTotal));
        nextLayout.setVisibility(View.GONE);

        nextButton = view.findViewById(R.id.next_btn);
        nextButton.setEnabled(false);
        // The presenter sends nothing when no record is chosen, and updateSummary already keeps
        // the button disabled at count 0.
        nextButton.setOnClickListener(v -> presenter.requestInvoice());
        return view;
    }

    private boolean needReload = false;

    @Override
    public void onResume() {
        super.onResume();
        // Types 1, 2, 3 and 5 each have their own title; any other value leaves the current title
        // unchanged.
        switch (billType) {
            case 1:
                setTitle(getString(R.string.choose_park_fee_record_for_invoice));
                break;
            case 2:
                setTitle(getString(R.string.choose_book_record_for_invoice));
                break;
            case 3:
                setTitle(getString(R.string.choose_bag_record_for_invoice));
                break;
            case 5:
                setTitle(getString(R.string.invoice_for_coupon));
                break;
        }
        // Cleared before reloading so the reload happens once per return from the invoice page,
        // not on every later resume.
        if (needReload) {
            needReload = false;
            presenter.loadRecords(0);
        }
    }

    @Override
    public void updateSummary(int count, int amount) {
        String amountTotal = getString(R.string.choose_record_amount_total,
                AmountUtils.fen2yuan(amount));
        amountView.setText(makeColorSpan(5, amountTotal.length(), amountTotal));

        String countTotal = getString(R.string.choose_record_count_total, count);
        countView.setText(makeColorSpan(5, countTotal.length(), countTotal));

        // Submitting needs at least one chosen record.
        nextButton.setEnabled(count != 0);
    }

    /**
     * Ignores the bill argument and passes only the position, which the presenter uses as an index
     * into the same list the adapter shows.
     */
    private final RecordListStickyAdapter.OnItemClickListener itemClickListener = (bill, position) -> presenter.toggleChoose(position);

    @Override
    public void showRecords(List<InvoiceBill> bills) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        // Builds a fresh adapter over the presenter's own list, so later in-place changes to that
        // list only need notifyDataChanged to appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecordListStickyAdapter adapter = new RecordListStickyAdapter(bills, getActivity());
        adapter.setOnItemClickListener(itemClickListener);
        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(stickyHeaderDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step, so load-more fires only when the list was
            // moving down towards the end, not when scrolling back up.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastCompletePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    // 滑动到底部且向下滑动则自动加载更多
                    if (lastCompletePos >= itemCount - 5 && scrolledDown) {
                        // Reached within five rows of the end: with 20 items, a last fully visible
                        // position of 15 or more triggers loadMore.
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy 大于 0 表示列表向下滚动
                scrolledDown = dy > 0;
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyDataChanged() {
        // Rebinds every row, because a toggle can change the enabled look of rows other than the
        // tapped one.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
