/*
 * Shows each SearchElement as a row of its name and address. Rows follow the server's result
 * order, which the search presenter copies into the list.
 */
package com.hikvision.park.main.search;

import android.content.Context;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.SearchElement;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The parking lots of the chosen city that match the keyword.
 */
public class SuggestionAdapter extends CommonAdapter<SearchElement> {

    public SuggestionAdapter(SearchFragment fragment, Context context, int layoutId, List<SearchElement> suggestions) {
        super(context, layoutId, suggestions);
    }

    @Override
    protected void convert(ViewHolder holder, SearchElement element, int position) {
        holder.setText(R.id.name_tv, element.getName());
        holder.setText(R.id.address_tv, element.getAddress());
    }
}
