/*
 * Binds CityInfo rows and their letter headers with the same variableId. Header grouping relies on
 * the list already being sorted by first letter, as CityListPresenter does.
 */
package com.hikvision.park.setting.offlinemap.citylist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.common.bean.CityInfo;

import java.util.ArrayList;

/**
 * 城市列表: cities sorted by first letter, a sticky header for each letter.
 */
public class CityListAdapter extends RecyclerViewAdapter<CityInfo>
        implements StickyHeaderAdapter<RecyclerViewAdapter.BindingViewHolder> {

    private final int headerLayoutId;

    public CityListAdapter(ArrayList<CityInfo> cityList, int layoutId, int headerLayoutId, int variableId) {
        super(cityList, layoutId, variableId);
        this.headerLayoutId = headerLayoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    /**
     * @return the position of the first city under the letter, -1 when none is
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFirstLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the first letter's char code, so rows sharing a letter share one header. For
        // example, 'B' gives 66. The letter must not be empty.
        return data.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public BindingViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                headerLayoutId, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BindingViewHolder holder, int position) {
        // The header is bound to the row's own CityInfo, from which its layout takes the letter.
        holder.binding.setVariable(variableId, data.get(position));
        holder.binding.executePendingBindings();
    }
}
