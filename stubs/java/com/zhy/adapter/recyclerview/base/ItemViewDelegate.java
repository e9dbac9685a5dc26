// Stands in for the base-rvadapter library (com.zhy:base-rvadapter), which is not served.
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row in a MultiItemTypeAdapter: its layout, which items it shows, and how.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
