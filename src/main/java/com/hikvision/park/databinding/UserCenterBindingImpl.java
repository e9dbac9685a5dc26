/*
 * Fills the user centre from a UserViewModel whose five ObservableFields (name, gender, birthday,
 * plate number, plate colour) each get a listener slot, 0 to 4. When a field fires, onFieldChange
 * sets the matching dirty bit and the base class schedules a rebind; replacing the model sets bit
 * 32, and invalidateAll sets 64. executeBindings takes and clears the bits under the lock,
 * re-registers listeners on the current model's fields, derives the five strings and writes them
 * all. Slot numbers, dirty bits and registration order must stay aligned with one another.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.cloud.R;
import com.hikvision.park.user.UserViewModel;

/**
 * Shows the model's user name, gender (as 男/女/未设置), birthday, plate number and plate colour
 * (by name), and rebinds when one of those observable fields changes.
 */
public class UserCenterBindingImpl extends UserCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views have ids but no bindings, so they are found by id and placed in slots
        // 6 to 8, while slots 1 to 5 are the tagged text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.user_info_layout, 7);
        sViewsWithIds.put(R.id.avatar_image, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Dirty bits: 1 userName, 2 gender, 4 birthday, 8 plateNo, 16 plateColor changed, 32 viewModel
     * replaced, 64 a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public UserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, five bound text views, then the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each observable the model exposes; the casts pass slot 8 as
        // the avatar, 3 as birthday, 2 as gender, 5 as plate colour, 4 as plate number, 6 as the
        // toolbar, 7 as the info layout and 1 as the user name.
        super(bindingComponent, root, 5
            , (SimpleDraweeView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (Toolbar) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the views that were found by tag.
        this.birthdayTv.setTag(null);
        this.genderTv.setTag(null);
        this.plateColorTv.setTag(null);
        this.plateNoTv.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        // Sets bit 64 so the first pass runs and registers the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64L;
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
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((UserViewModel) variable);
        }
        else {
            // Any other id returns false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 32: 32 & 127 is nonzero, so the next pass re-registers on the new model's fields
            // and redraws.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0-4 are the observables registered in executeBindings, in this order.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // Example: a change on gender, slot 1, sets 1 << 1 = 2, and returning true tells
                // the base class to schedule a rebind.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Any other field id leaves the flags alone and asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset under the same lock onFieldChange uses, so a field that fires during
            // binding is redrawn on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserViewModel viewModel = mViewModel;
        ObservableField<String> viewModelUserName = null;
        ObservableField<Integer> viewModelGender = null;
        ObservableField<String> viewModelBirthday = null;
        ObservableField<String> viewModelPlateNo = null;
        ObservableField<Integer> viewModelPlateColor = null;
        String userNameText = null;
        String genderText = null;
        String birthdayText = null;
        String plateNoText = null;
        String plateColorText = null;

        // 127 covers bits 1 through 64, so any dirty reason redraws every view.
        if ((dirtyFlags & 127L) != 0) {
            if (viewModel != null) {
                viewModelUserName = viewModel.userName;
                viewModelGender = viewModel.gender;
                viewModelBirthday = viewModel.birthday;
                viewModelPlateNo = viewModel.plateNo;
                viewModelPlateColor = viewModel.plateColor;
            }
            // Registration runs even with a null model: a null field drops the listener on the old
            // model's field, so that field can no longer cause rebinds.
            updateRegistration(0, viewModelUserName);
            updateRegistration(1, viewModelGender);
            updateRegistration(2, viewModelBirthday);
            updateRegistration(3, viewModelPlateNo);
            updateRegistration(4, viewModelPlateColor);

            if (viewModelUserName != null) {
                userNameText = viewModelUserName.get();
            }
            // A null gender value leaves the text null; 1 maps to male, 2 to female and any other
            // number to not_set, so 0 gives not_set.
            if (viewModelGender != null && viewModelGender.get() != null) {
                int gender = viewModelGender.get();
                genderText = getRoot().getContext().getString(gender == 1 ? R.string.male
                        : gender == 2 ? R.string.female : R.string.not_set);
            }
            if (viewModelBirthday != null) {
                birthdayText = viewModelBirthday.get();
            }
            if (viewModelPlateNo != null) {
                plateNoText = viewModelPlateNo.get();
            }
            if (viewModelPlateColor != null && viewModelPlateColor.get() != null) {
                // The stored number is used directly as an index into plate_colors, so it must lie
                // within that array; 0 selects its first entry.
                plateColorText = getRoot().getContext().getResources()
                        .getStringArray(R.array.plate_colors)[viewModelPlateColor.get()];
            }
        }
        if ((dirtyFlags & 127L) != 0) {
            // Null strings are written too, which clears each view when there is no model or no
            // value.
            TextViewBindingAdapter.setText(this.userNameTv, userNameText);
            TextViewBindingAdapter.setText(this.genderTv, genderText);
            TextViewBindingAdapter.setText(this.birthdayTv, birthdayText);
            TextViewBindingAdapter.setText(this.plateNoTv, plateNoText);
            TextViewBindingAdapter.setText(this.plateColorTv, plateColorText);
        }
    }
}
