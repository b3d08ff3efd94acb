/*
 * Picks the generated binding class for a layout when data binding inflates it. The layout id is
 * compared with four layout ids in turn, and the matching binding is built over the given view and
 * component. An id that matches none of them gives null, so callers must handle that case.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.ContentBinding;
import app.databinding.HorizontalLevelBinding;
import app.databinding.LevelBinding;
import app.databinding.MainBinding;

import com.ralbetia.level.R;

/**
 * Maps each data-bound layout to its binding class, as a data-binding build generates it.
 */
public class DataBinderMapperImpl {
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new MainBinding(component, view);
        } else if (layoutId == R.layout.content_main) {
            return new ContentBinding(component, view);
        } else if (layoutId == R.layout.fragment_horizontal_level) {
            return new LevelBinding(component, view);
        } else if (layoutId == R.layout.fragment_vertical_level) {
            return new HorizontalLevelBinding(component, view);
        }
        return null;
    }
}
