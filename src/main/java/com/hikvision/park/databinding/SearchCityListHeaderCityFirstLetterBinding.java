/*
 * Abstract binding of a header row in the city search list. It exposes the first-letter TextView
 * and a CityListItemModel slot. bind builds SearchCityListHeaderCityFirstLetterBindingImpl, which
 * supplies setViewModel. The constructor takes the view already found plus the number of
 * observables the subclass watches.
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
 * Binding of search_city_list_header_city_first_letter: its one TextView and the model it shows.
 */
public abstract class SearchCityListHeaderCityFirstLetterBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvFirstLetter;

    @Nullable
    protected CityListItemModel mViewModel;

    protected SearchCityListHeaderCityFirstLetterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView tvFirstLetter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFirstLetter = tvFirstLetter;
    }

    public abstract void setViewModel(@Nullable CityListItemModel viewModel);

    @NonNull
    public static SearchCityListHeaderCityFirstLetterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Callers get the concrete Impl through this abstract type.
        return new SearchCityListHeaderCityFirstLetterBindingImpl(component, view);
    }
}
