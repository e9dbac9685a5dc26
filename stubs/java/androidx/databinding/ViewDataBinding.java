// Stand-in for the data-binding runtime (androidx.databinding, not served here): the base of the
// generated binding classes. It finds the bound views by their tags ("binding_N", the root's
// "layout/..._0") or ids, watches the ObservableFields a binding registers, and runs the
// binding's executeBindings when something changed (at once, where the real runtime waits for
// the next frame).
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    /** The layouts a binding includes; the app's bindings include none. */
    public static class IncludedLayouts {
    }

    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View root;
    private final ObservableField<?>[] registered;
    private final ObservableField.OnChangedCallback[] callbacks;

    /**
     * bindingComponent is ignored in this stub; the runtime keeps it for the generated binding's
     * adapters.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        registered = new ObservableField<?>[localFieldCount];
        callbacks = new ObservableField.OnChangedCallback[localFieldCount];
    }

    static ViewDataBinding getBinding(View root) {
        return BINDINGS.get(root);
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        executePendingBindings();
    }

    /** Nothing in the app observes a binding's own properties. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    /**
     * Watches observable (or nothing, when null) as local field localFieldId, in place of what
     * that field watched before.
     */
    protected boolean updateRegistration(final int localFieldId, ObservableField<?> observable) {
        if (registered[localFieldId] == observable) {
            return false;
        }
        if (registered[localFieldId] != null) {
            registered[localFieldId].removeCallback(callbacks[localFieldId]);
        }
        registered[localFieldId] = observable;
        if (observable != null) {
            // The callback holds this binding strongly, where the runtime's listener holds it
            // through a weak reference, so here a registered field keeps its binding reachable.
            callbacks[localFieldId] = field -> {
                if (onFieldChange(localFieldId, field, 0)) {
                    requestRebind();
                }
            };
            observable.addCallback(callbacks[localFieldId]);
        }
        return true;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // includes is ignored in this stub, so an included layout gets no binding of its own,
        // unlike the runtime, which binds it.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            String text = (String) tag;
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
