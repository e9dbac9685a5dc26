/*
 * Holds the views of one row of the downloading list and fills them from a CityInfo. Setting the
 * CityInfo sets a dirty bit and asks for a rebind. executeBindings later reads and clears the bits
 * under the lock. It then derives the name, status text, progress and size string, and writes them
 * to the four views. Any set bit redraws everything, because both masks cover the model bit and
 * the full-invalidate bit. With no CityInfo the texts are cleared and the bar is set to 0.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.CityInfo;

/**
 * Binding of downloading_list_item_layout: a city being downloaded: its name, state, progress and size.
 */
public class DownloadingListItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views found only by id, so every view is located through its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView cityNameTv;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView sizeTv;

    @Nullable
    private CityInfo mDownloadingMapInfo;

    /**
     * Dirty bits: 1 means downloadingMapInfo was replaced, 2 means a full invalidate.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the five tagged views into an array, slots 0 to 4 in the order the private
     * constructor reads them.
     */
    public DownloadingListItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadingListItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the binding watches no observables, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.cityNameTv = (TextView) bindings[1];
        this.cityNameTv.setTag(null);
        this.statusTv = (TextView) bindings[2];
        this.statusTv.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.sizeTv = (TextView) bindings[4];
        this.sizeTv.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Sets the full-invalidate bit and schedules the first bind, so the views are filled even
        // if no CityInfo is ever set.
        invalidateAll();
    }

    @NonNull
    public static DownloadingListItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps an already inflated row, which must contain the five tagged views because the
        // constructor casts each slot.
        return new DownloadingListItemLayoutBinding(component, view);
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
            // True while any dirty bit is set, whether from a new CityInfo or from an invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the id of the downloadingMapInfo variable
        if (6 == variableId) {
            setDownloadingMapInfo((CityInfo) variable);
        }
        else {
            // Any other id does not belong to this layout, so false tells the caller nothing was
            // stored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setDownloadingMapInfo(@Nullable CityInfo DownloadingMapInfo) {
        this.mDownloadingMapInfo = DownloadingMapInfo;
        synchronized(this) {
            // Bit 1: the next executeBindings computes 1 & 3 = 1, which is nonzero, so all four
            // views are redrawn.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during binding sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CityInfo downloadingMapInfo = mDownloadingMapInfo;
        String downloadingMapInfoCityName = null;
        String downloadingMapInfoStatusStr = null;
        int downloadingMapInfoProgress = 0;
        String downloadingMapInfoSizeStr = null;

        if ((dirtyFlags & 3L) != 0) {
                // A null CityInfo leaves name, status and size null and progress 0, so the row is
                // cleared.
                if (downloadingMapInfo != null) {
                    downloadingMapInfoCityName = downloadingMapInfo.getCityName();
                    downloadingMapInfoProgress = downloadingMapInfo.getProgress();
                    // Downloaded size, a slash, then total size, each as CityInfo renders it
                    // through string concatenation.
                    downloadingMapInfoSizeStr = downloadingMapInfo.getDownloadSize() + "/" + downloadingMapInfo.getSize();
                    // 1 下载中, 2 等待, 3 暂停, 5-9 失败
                    switch (downloadingMapInfo.getStatus()) {
                        case 1:
                            // Example: status 1 with progress 42 formats
                            // offline_map_downloading_progress with 42, and status 3 formats
                            // offline_map_paused with the same number.
                            downloadingMapInfoStatusStr = getRoot().getResources().getString(R.string.offline_map_downloading_progress, downloadingMapInfoProgress);
                            break;
                        case 2:
                            downloadingMapInfoStatusStr = getRoot().getResources().getString(R.string.offline_map_waiting);
                            break;
                        case 3:
                            downloadingMapInfoStatusStr = getRoot().getResources().getString(R.string.offline_map_paused, downloadingMapInfoProgress);
                            break;
                        default:
                            // Every status other than 1, 2 or 3, 0 and 4 included, shows the
                            // failure text.
                            downloadingMapInfoStatusStr = getRoot().getResources().getString(R.string.offline_map_download_failed);
                            break;
                    }
                }
        }
        // Null values are written too, so text left over from an earlier CityInfo is cleared.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.cityNameTv, downloadingMapInfoCityName);
            TextViewBindingAdapter.setText(this.statusTv, downloadingMapInfoStatusStr);
            this.progressBar.setProgress(downloadingMapInfoProgress);
            TextViewBindingAdapter.setText(this.sizeTv, downloadingMapInfoSizeStr);
        }
    }
}
