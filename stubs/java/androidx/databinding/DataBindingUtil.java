// Stand-in for the data-binding runtime (androidx.databinding, not served here): makes the
// binding of a layout through the app's generated DataBinderMapper.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new DataBinderMapper();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) MAPPER.getDataBinder(null, content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return (T) MAPPER.getDataBinder(null, root, layoutId);
    }

    /**
     * @return the view's binding; one is made for a layout root that has none yet, null for a
     * view that is no layout root
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        // A view without a String tag gives null in this stub, unlike the data-binding runtime,
        // which throws IllegalArgumentException for a view that is no binding layout.
        if (binding == null && root.getTag() instanceof String) {
            binding = MAPPER.getDataBinder(null, root, MAPPER.getLayoutId((String) root.getTag()));
        }
        return (T) binding;
    }
}
