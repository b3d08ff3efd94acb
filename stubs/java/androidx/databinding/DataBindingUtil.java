// Stand-in for the data binding runtime's DataBindingUtil (the runtime is not served): inflates a
// layout and hands its root to the binding that DataBinderMapperImpl names for the layout.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent, so this stub binds the parent;
        // the library binds the newly added children instead.
        return bind(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) mapper.getDataBinder(component, root, layoutId);
    }
}
