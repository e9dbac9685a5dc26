package com.hikvision.park.main.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;

import java.util.List;

/**
 * The cities, ordered by letter; rows of one letter share a header. Both layouts are a single
 * TextView. brId is the variable the layouts' data bindings take the city under; the rows are
 * filled directly.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.TextHolder>
        implements StickyHeaderAdapter<CityAdapter.TextHolder> {

    private final List<City> cities;
    private final int itemLayoutId;
    private final int headerLayoutId;
    private final int brId;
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
            if (letter.equals(cities.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextHolder holder = new TextHolder(LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(cities.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public long getHeaderId(int position) {
        return cities.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public TextHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(headerLayoutId, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(TextHolder holder, int position) {
        ((TextView) holder.itemView).setText(cities.get(position).getFirstLetter());
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
