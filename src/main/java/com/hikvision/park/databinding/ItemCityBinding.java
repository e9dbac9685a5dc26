/*
 * Binds one city row of the offline map list to a CityInfo, writing its city name and getSize()
 * string into two TextViews under a LinearLayout root. The setter stores the model, sets dirty bit
 * 1 and requests a rebind. executeBindings takes and clears the bits under the lock, reads both
 * values if bit 1 or invalidate bit 2 is set, and writes them. Only replacing the model causes
 * work, since no observable is registered, and a null model clears both texts.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.common.bean.CityInfo;

/**
 * Binding of item_city: a city of the offline map list, its name and its map's size.
 */
public class ItemCityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All three views are found by binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView cityNameTv;
    @NonNull
    public final TextView mapSizeTv;

    @Nullable
    private CityInfo mOfflineMapInfo;

    /**
     * Dirty bits: 1 means offlineMapInfo was replaced, 2 means a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public ItemCityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the name at 1 and the size at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cityNameTv = (TextView) bindings[1];
        this.cityNameTv.setTag(null);
        this.mapSizeTv = (TextView) bindings[2];
        this.mapSizeTv.setTag(null);
        // Records this binding on the root view so it can be looked up later.
        setRootTag(root);
        // Makes sure the views are bound once even before a CityInfo is set.
        invalidateAll();
    }

    @NonNull
    public static ItemCityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must hold the three tagged views, because the constructor casts each slot.
        return new ItemCityBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 is the id of the offlineMapInfo variable
        if (10 == variableId) {
            setOfflineMapInfo((CityInfo) variable);
        }
        else {
            // Any id other than 10 is rejected with false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setOfflineMapInfo(@Nullable CityInfo OfflineMapInfo) {
        this.mOfflineMapInfo = OfflineMapInfo;
        synchronized(this) {
            // Bit 1 alone still meets the mask 3 in executeBindings, so both texts are rewritten.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock the setter uses means no bit set during binding is
            // dropped.
            mDirtyFlags = 0;
        }
        CityInfo offlineMapInfo = mOfflineMapInfo;
        String offlineMapInfoCityName = null;
        String offlineMapInfoSize = null;

        if ((dirtyFlags & 3L) != 0) {
                // Without a model both strings stay null and the text views are emptied.
                if (offlineMapInfo != null) {
                    offlineMapInfoCityName = offlineMapInfo.getCityName();
                    offlineMapInfoSize = offlineMapInfo.getSize();
                }
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.cityNameTv, offlineMapInfoCityName);
            TextViewBindingAdapter.setText(this.mapSizeTv, offlineMapInfoSize);
        }
    }
}
