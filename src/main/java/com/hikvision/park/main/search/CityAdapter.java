/*
 * Adapts a list of City objects to a RecyclerView with sticky letter headers. Rows and headers are
 * inflated with data binding, and both are bound to the same City under the variable id brId. The
 * header id is the first letter's char code, so adjacent rows with the same letter share one
 * header. The list must already be sorted by letter for each letter to form one group. Row clicks
 * are reported by adapter position.
 */
package com.hikvision.park.main.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;

import java.util.List;

/**
 * The cities, ordered by letter, each row and each letter header bound to its City through the
 * layouts' bindings (variable brId). Rows of one letter share a header.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.BindingHolder>
        implements StickyHeaderAdapter<CityAdapter.BindingHolder> {

    private final List<City> cities;
    private final int itemLayoutId;
    private final int headerLayoutId;
    private final int brId;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CityAdapter(List<City> cities, int itemLayoutId, int headerLayoutId, int brId) {
        this.cities = cities;
        this.itemLayoutId = itemLayoutId;
        this.headerLayoutId = headerLayoutId;
        this.brId = brId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @return the position of the first city of the letter, or -1 when no city has it
     */
    public int getPositionOfLetter(String letter) {
        for (int i = 0; i < cities.size(); i++) {
            // Linear scan with an exact match: letter must not be null, and "b" does not find
            // cities under "B".
            if (letter.equals(cities.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BindingHolder holder = new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                itemLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Read at click time, since one holder is rebound to many rows; it can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        holder.bind(brId, cities.get(position));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to a long, e.g. "B" gives 66, so equal letters give equal ids.
        return cities.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public BindingHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                headerLayoutId, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BindingHolder holder, int position) {
        holder.bind(brId, cities.get(position));
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(int variableId, City city) {
            binding.setVariable(variableId, city);
            // Applies the binding now, so the view shows this city before it is drawn instead of
            // on a later frame.
            binding.executePendingBindings();
        }
    }
}
