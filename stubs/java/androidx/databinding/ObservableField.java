// Stand-in for the data-binding runtime (androidx.databinding, not served here): an observable
// value; bindings that registered it rebind when set changes it.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableField<T> {

    interface OnChangedCallback {
        void onChanged(ObservableField<?> field);
    }

    private final List<OnChangedCallback> callbacks = new ArrayList<>();
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        // An equal but distinct value is ignored here, unlike androidx, which compares references
        // only and notifies.
        if (value == this.value || (value != null && value.equals(this.value))) {
            return;
        }
        this.value = value;
        for (OnChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onChanged(this);
        }
    }

    void addCallback(OnChangedCallback callback) {
        callbacks.add(callback);
    }

    void removeCallback(OnChangedCallback callback) {
        callbacks.remove(callback);
    }
}
