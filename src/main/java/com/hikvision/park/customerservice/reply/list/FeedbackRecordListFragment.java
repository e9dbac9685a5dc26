/*
 * Shows the user's feedback records as a paged list and opens a record's detail screen when one is
 * tapped. The presenter owns the record list. loadData asks it for the first page, and the
 * presenter answers with showFeedbacks once to build the adapter, then with notifyDataChanged for
 * later pages or reloads. The item adapter is wrapped for an empty view and then for a load-more
 * footer, and that footer asks the presenter for the next page. showNoMore relabels the footer
 * when the presenter reports that no pages remain. onCreateView must run before showFeedbacks,
 * because showFeedbacks sets the adapter on recyclerView.
 */
package com.hikvision.park.customerservice.reply.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Feedback;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.feedback.record.detail.FeedbackRecordDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class FeedbackRecordListFragment extends
        BaseMvpFragment<FeedbackRecordListPresenter>
        implements FeedbackRecordListView {

    private RecyclerView recyclerView;
    /**
     * Footer of the load-more wrapper. It is set in showFeedbacks and read by showNoMore, so
     * showNoMore depends on showFeedbacks having run first.
     */
    private View loadMoreView;

    @Override
    public FeedbackRecordListPresenter createPresenter() {
        return new FeedbackRecordListPresenter();
    }


    @Override
    public boolean loadData() {
        // A record id of 0 requests the first page
        presenter.loadFeedbacks(0L);
        // The request runs on its own, and the list fills in later through the presenter's
        // callbacks.
        return false;
    }

    @Override
    public void openRecordDetail(Long recordId) {
        Intent intent = new Intent(getActivity(), FeedbackRecordDetailActivity.class);
        // The id travels under the "record_id" extra, so the detail screen has to use the same
        // key.
        intent.putExtra("record_id", recordId);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback_record_list, container, false);
        recyclerView = rootView.findViewById(R.id.feedback_record_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is applied again each time the fragment comes
        // back to the front.
        setToolbarTitle(getString(R.string.feedback_record));
    }

    @Override
    public void showFeedbacks(List<Feedback> feedbacks) {
        // The list given here is the presenter's own field object, which the presenter later
        // clears or appends to before calling notifyDataChanged.
        CommonAdapter<Feedback> adapter = new CommonAdapter<Feedback>(getActivity(), R.layout.feedback_record_list_item_layout, feedbacks) {
            @Override
            protected void convert(ViewHolder holder, Feedback feedback, int position) {
                holder.setText(R.id.feedback_title_tv, feedback.getFeedback());
                holder.setText(R.id.feedback_time, feedback.getCreateTime());
                TextView replyStateView = holder.getView(R.id.reply_state_tv);
                // A record counts as replied only when getIsReplied() equals exactly 1. Any other
                // value shows the no-reply text in light gray.
                boolean isReplied = feedback.getIsReplied() == 1;
                replyStateView.setText(getString(isReplied ? R.string.see_the_reply : R.string.no_reply));
                replyStateView.setTextColor(getResources().getColor(isReplied ? R.color.colorAccent : R.color.form_light_gray));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The presenter turns this position into a record id from its list and then calls
                // openRecordDetail.
                presenter.openFeedbackRecord(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The empty wrapper shows its layout when there are no records, and the load-more wrapper
        // around it adds the footer that requests further pages.
        EmptyWrapper<Feedback> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_feedback_list);
        LoadMoreWrapper<Feedback> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        // Kept in a field so that showNoMore can change its text later.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadNextPage();
            }
        });
        // After this, recyclerView.getAdapter() returns the outer load-more wrapper, which
        // notifyDataChanged refreshes.
        recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * Changes only the footer text. The load-more listener stays set, so further requests reach
     * loadNextPage, which answers with showNoMore again.
     */
    @Override
    public void showNoMore() {
        ((TextView)loadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void notifyDataChanged() {
        // Relies on showFeedbacks having set the adapter first.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
