/*
 * Abstract binding of a city row in the search list. It exposes the city-name TextView and a
 * CityListItemModel slot. bind builds SearchCityListItemLayoutBindingImpl, which supplies
 * setViewModel. The constructor receives the view already found and the number of observables the
 * subclass watches.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityListItemModel;

/**
 * Binding of search_city_list_item_layout: its one TextView and the model it shows.
 */
public abstract class SearchCityListItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCityName;

    @Nullable
    protected CityListItemModel mViewModel;

    protected SearchCityListItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView tvCityName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCityName = tvCityName;
    }

    public abstract void setViewModel(@Nullable CityListItemModel viewModel);

    @NonNull
    public static SearchCityListItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Returns the concrete Impl typed as this abstract binding.
        return new SearchCityListItemLayoutBindingImpl(component, view);
    }
}
