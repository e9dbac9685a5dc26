/*
 * Keeps a TextView showing a city list item's first letter in upper case, in step with a
 * CityListItemModel. Three bits in mDirtyFlags record why a rebind is due: 1 when the observed
 * firstLetter field changes, 2 when a new view model is set, and 4 after invalidateAll.
 * setViewModel and invalidateAll set bits and request a rebind. executeBindings then takes and
 * clears the bits under the lock, re-registers the observer on the current firstLetter field, and
 * writes the text.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.search.CityListItemModel;

public class SearchCityListHeaderCityFirstLetterBindingImpl extends SearchCityListHeaderCityFirstLetterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set. The constructor's call to invalidateAll then narrows it to 4 so
     * that the first executeBindings pass runs.
     */
    private long mDirtyFlags = -1L;

    public SearchCityListHeaderCityFirstLetterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's single view, the root TextView, into bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchCityListHeaderCityFirstLetterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observed fields, matching the single registration
        // slot 0 used in executeBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[0]);
        // Clears the view's tag now that the view has been located.
        this.tvFirstLetter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because bit 4 alone already matches the mask of 7 in
            // executeBindings.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((CityListItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CityListItemModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Notifies listeners under property id 2, the same id that setVariable accepts for the
        // view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the firstLetter field registered in executeBindings. No other slot is
        // registered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstLetter((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that the binding needs a rebind. Other field ids return
     * false and leave the flags unchanged.
     */
    private boolean onChangeViewModelFirstLetter(ObservableField<String> ViewModelFirstLetter, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFirstLetterToUpperCase = null;
        CityListItemModel viewModel = mViewModel;
        String viewModelFirstLetterGet = null;
        ObservableField<String> viewModelFirstLetter = null;

        // Mask 7 covers all three bits, so any cause re-reads the value. For example, after
        // setViewModel, 2 & 7 = 2 and the block runs.
        if ((dirtyFlags & 7L) != 0) {



                if (viewModel != null) {
                    viewModelFirstLetter = viewModel.firstLetter;
                }
                // Registering on every pass moves the observer to the current model's field, or
                // drops it when that field is null, so changes to an old model no longer trigger
                // rebinds.
                updateRegistration(0, viewModelFirstLetter);


                if (viewModelFirstLetter != null) {
                    viewModelFirstLetterGet = viewModelFirstLetter.get();
                }


                if (viewModelFirstLetterGet != null) {
                    // A null model, field or value leaves the text null. Otherwise a value such as
                    // "b" is shown as "B".
                    viewModelFirstLetterToUpperCase = viewModelFirstLetterGet.toUpperCase();
                }
        }
        if ((dirtyFlags & 7L) != 0) {

            TextViewBindingAdapter.setText(this.tvFirstLetter, viewModelFirstLetterToUpperCase);
        }
    }
}
