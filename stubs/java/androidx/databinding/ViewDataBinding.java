// Stand-in for the data binding runtime's ViewDataBinding (the runtime is not served). It finds
// the views of a processed layout ("layout/<name>_0" on the root, "binding_N" tags, ids, includes),
// observes the model's property ids and runs executeBindings on the main looper after a change.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetia.level.R;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final View root;
    private final PropertyListener[] listeners;
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    /**
     * The binding component is ignored in this stub; the library keeps it for its binding
     * adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.listeners = new PropertyListener[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * The library hands this call to the containing binding when there is one; this stub always
     * runs the binding's own pending bindings.
     */
    public void executePendingBindings() {
        pendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else if (!pendingRebind) {
            pendingRebind = true;
            // This stub posts the rebind to a main-looper Handler. The library uses a
            // Choreographer frame callback on API 16 and up, so here the bindings run when the
            // main looper idles.
            mainHandler.post(rebind);
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** The root view keeps its binding, so the binding lives as long as its views. */
    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        PropertyListener old = listeners[localFieldId];
        if (old != null) {
            if (old.target == observable) {
                return false;
            }
            old.target.removeOnPropertyChangedCallback(old);
            listeners[localFieldId] = null;
        }
        // With no old listener and a null observable, this stub returns true, where the library
        // returns false.
        if (observable != null) {
            PropertyListener listener = new PropertyListener(this, localFieldId, observable);
            observable.addOnPropertyChangedCallback(listener);
            listeners[localFieldId] = listener;
        }
        return true;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static android.graphics.drawable.Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean getFromArray(boolean[] arr, int index) {
        return arr != null && index >= 0 && index < arr.length && arr[index];
    }

    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : "";
        int index = -1;
        if (isRoot && text.startsWith("layout/")) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && includes.layouts[index] != null
                    && child.getTag() instanceof String && ((String) child.getTag()).startsWith("layout/")) {
                String childTag = (String) child.getTag();
                String layoutName = childTag.substring("layout/".length(), childTag.lastIndexOf('_'));
                String[] names = includes.layouts[index];
                for (int j = 0; j < names.length; j++) {
                    if (names[j].equals(layoutName)) {
                        bindings[includes.indexes[index][j]] =
                                DataBindingUtil.bind(component, child, includes.layoutIds[index][j]);
                    }
                }
                continue;
            }
            mapBindings(component, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Tells its binding of a changed property; the binding is held weakly, as its views hold it. */
    private static final class PropertyListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private final Observable target;

        PropertyListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                target.removeOnPropertyChangedCallback(this);
            } else if (owner.onFieldChange(localFieldId, sender, propertyId)) {
                owner.requestRebind();
            }
        }
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
