/*
 * Lists feedback records with paging and opens a record's detail screen on tap. onResume asks the
 * presenter for records starting from 0, and showRecords builds the adapter chain over the list it
 * is given. Row taps and load-more requests go back to the presenter. notifyDataChanged and
 * showNoMore act on the adapter and footer made by the latest showRecords call, and startDetail
 * opens the detail screen for an id.
 */
package com.hikvision.park.feedback.record.list;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.Feedback;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.feedback.record.detail.FeedbackRecordDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class FeedbackRecordListFragment extends BaseMvpFragment<FeedbackRecordListPresenter> implements
        FeedbackRecordListContract.FeedbackRecordListView {

    private RecyclerView recyclerView;

    private View loadMoreView;

    public FeedbackRecordListPresenter createPresenter() {
        return new FeedbackRecordListPresenter();
    }

    @Override
    public void startDetail(Long id) {
        // Only record_id is sent, so the detail activity's notification_flag lookup falls back to
        // false.
        Intent intent = new Intent(getActivity(), FeedbackRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        // id must not be null, because unboxing it for putLong would throw. The key names must
        // match what the detail activity and fragment read: record_id.
        bundle.putLong("record_id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showRecords(final List<Feedback> feedbackList) {
        // Each call builds a fresh chain: the item adapter over feedbackList, an EmptyWrapper that
        // shows the empty tip when the list has no rows, and an outermost LoadMoreWrapper whose
        // footer requests loadMore. The RecyclerView receives the outer wrapper.
        CommonAdapter<Feedback> adapter = new CommonAdapter<Feedback>(getActivity(),
                R.layout.feedback_record_list_item_layout, feedbackList) {
            @Override
            protected void convert(ViewHolder holder, Feedback feedback, int position) {
                holder.setText(R.id.feedback_title_tv, feedback.getFeedback());
                holder.setText(R.id.feedback_time, feedback.getCreateTime());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the row position reaches the presenter, so mapping it to a record happens
                // there.
                presenter.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,
                recyclerView, false);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setText(R.string.no_feedback_record);
        emptyWrapper.setEmptyView(emptyView);
        LoadMoreWrapper loadMoreAdapter = new LoadMoreWrapper<>(emptyWrapper);
        // A new footer is inflated on each showRecords call and kept in loadMoreView. A rebuilt
        // list therefore starts with the layout's footer text until showNoMore changes it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreAdapter.setLoadMoreView(loadMoreView);
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public boolean loadData() {
        // Returns false without loading, because records are fetched from onResume instead.
        return false;
    }

    @Override
    public void notifyDataChanged() {
        // Notifies the outermost wrapper, so rows added to the list given to showRecords appear
        // without rebuilding the chain. It needs showRecords to have set an adapter first.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        // Changes only the footer kept from the latest showRecords call.
        TextView tv = loadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(R.string.no_more);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_record_list, container, false);
        recyclerView = view.findViewById(R.id.feedback_record_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.feedback_record));
        // Loading from 0 on every resume means that coming back from the detail screen reloads the
        // list from the start.
        presenter.loadRecords(0L);
    }

}
