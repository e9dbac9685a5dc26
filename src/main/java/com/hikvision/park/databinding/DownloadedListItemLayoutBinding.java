/*
 * Data-binding class for a downloaded-map list row. It finds the root LinearLayout and three
 * TextViews, holds one CityInfo variable, and in executeBindings writes the city name, map size
 * and update mark into them. Setters set dirty bits under the object's lock and request a rebind.
 * executeBindings takes and clears the bits in one step, then rewrites all three views if any bit
 * was set.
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
 * Binding of downloaded_list_item_layout: a downloaded city: its name, its map's size, and a mark when an update is published.
 */
public class DownloadedListItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no includes and no extra id-mapped views, so mapBindings
        // finds only the four tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView cityNameTv;
    @NonNull
    public final TextView mapSizeTv;
    @NonNull
    public final TextView hasUpdateTv;

    @Nullable
    private CityInfo mDownloadedMapInfo;

    /**
     * Dirty bits: 1 means downloadedMapInfo was replaced, 2 means a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public DownloadedListItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of bound views, matching bindings[0] to bindings[3], which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DownloadedListItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is reset to null after mapping, which clears the tag the layout used to
        // find that view.
        this.mboundView0.setTag(null);
        this.cityNameTv = (TextView) bindings[1];
        this.cityNameTv.setTag(null);
        this.mapSizeTv = (TextView) bindings[2];
        this.mapSizeTv.setTag(null);
        this.hasUpdateTv = (TextView) bindings[3];
        this.hasUpdateTv.setTag(null);
        setRootTag(root);
        // Sets flag 2, so the first executeBindings fills the views even if no CityInfo was ever
        // set, leaving both texts null and hasUpdateTv gone.
        invalidateAll();
    }

    @NonNull
    public static DownloadedListItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return new DownloadedListItemLayoutBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of ORing them in; a pending bit 1 is still covered,
            // because executeBindings treats both bits alike.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the id of the downloadedMapInfo variable
        if (5 == variableId) {
            setDownloadedMapInfo((CityInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDownloadedMapInfo(@Nullable CityInfo DownloadedMapInfo) {
        this.mDownloadedMapInfo = DownloadedMapInfo;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Tells property-change listeners of this binding that variable 5 changed, then schedules
        // the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one synchronized block, so a setter that runs
            // during binding raises new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CityInfo downloadedMapInfo = mDownloadedMapInfo;
        String downloadedMapInfoCityName = null;
        String downloadedMapInfoSize = null;
        int downloadedMapInfoHasUpdateViewVisibility = View.GONE;

        // Mask 3 covers both the variable bit and the invalidate bit. Example: after
        // setDownloadedMapInfo alone the flags are 1, and 1 & 3 = 1, so the row is rewritten.
        if ((dirtyFlags & 3L) != 0) {
                // A null CityInfo keeps the defaults: null texts and hasUpdateTv gone.
                if (downloadedMapInfo != null) {
                    downloadedMapInfoCityName = downloadedMapInfo.getCityName();
                    downloadedMapInfoSize = downloadedMapInfo.getSize();
                    // The update mark is visible only when isHasUpdate is true.
                    downloadedMapInfoHasUpdateViewVisibility = downloadedMapInfo.isHasUpdate() ? View.VISIBLE : View.GONE;
                }
        }
        // The same test as above, so the views are written whenever the values were just computed.
        if ((dirtyFlags & 3L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.cityNameTv, downloadedMapInfoCityName);
            TextViewBindingAdapter.setText(this.mapSizeTv, downloadedMapInfoSize);
            this.hasUpdateTv.setVisibility(downloadedMapInfoHasUpdateViewVisibility);
        }
    }
}
