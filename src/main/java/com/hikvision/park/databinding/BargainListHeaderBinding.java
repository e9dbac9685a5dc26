/*
 * A minimal data-binding class for a layout with no variables and no bound views: it only tags the
 * root and reports nothing to bind.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of bargain_list_header, which binds no variable.
 */
public class BargainListHeaderBinding extends ViewDataBinding {

    public BargainListHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields, so no field change is ever tracked.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @NonNull
    public static BargainListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return new BargainListHeaderBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as unknown, so generic setVariable calls have no effect.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so nothing is ever pending and executeBindings has no work to
        // do.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
