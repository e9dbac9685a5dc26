/*
 * Generic adapter whose rows are inflated from one layout through data binding. onCreateViewHolder
 * inflates the layout, onBindViewHolder sets the item as the binding variable and wires clicks,
 * and both kinds of click go to one OnItemClickListener. It has a single view type and keeps the
 * list reference it is given, so after changing that list the caller must notify the adapter.
 */
package com.hikvision.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list whose rows are data-bound layouts: each row's binding gets its item as the variable
 * variableId.
 *
 * @param <T> the item
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.BindingViewHolder> {

    protected List<T> data;
    private final int layoutId;
    protected final int variableId;
    /**
     * Read when a click happens, so a listener set after rows are bound still receives their
     * clicks.
     */
    private OnItemClickListener itemClickListener;

    public RecyclerViewAdapter(List<T> data, int layoutId, int variableId) {
        this.data = data;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId,
                parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final BindingViewHolder holder, int position) {
        holder.binding.setVariable(variableId, data.get(position));
        // Applies the binding now instead of on the next frame, so the row shows this item before
        // RecyclerView measures it.
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                    // when the row is being removed.
                    itemClickListener.onItemClick(holder.binding, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLongItemClick(holder.binding, holder.getAdapterPosition());
                }
                // Returning true consumes the long press even with no listener, so no ordinary
                // click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ViewDataBinding binding, int position);

        void onLongItemClick(ViewDataBinding binding, int position);
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
