/*
 * Shows each SearchElement as a row of its name and address in the given layout. Rows follow the
 * list's own order, which the search presenter keeps latest first.
 */
package com.hikvision.park.main.search;

import android.content.Context;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.SearchElement;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The places searched for before, latest first.
 */
public class HistoryAdapter extends CommonAdapter<SearchElement> {

    public HistoryAdapter(SearchFragment fragment, Context context, int layoutId, List<SearchElement> history) {
        super(context, layoutId, history);
    }

    @Override
    protected void convert(ViewHolder holder, SearchElement element, int position) {
        holder.setText(R.id.name_tv, element.getName());
        holder.setText(R.id.address_tv, element.getAddress());
    }
}
