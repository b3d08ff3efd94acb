// Stand-in for the data binding runtime's BaseObservable (the runtime is not served): keeps the
// property-change callbacks and tells them of a changed property id.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no notifyChange method, which the library's BaseObservable offers to signal that
 * every property changed.
 */
public class BaseObservable implements Observable {
    private transient List<OnPropertyChangedCallback> callbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> current;
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
            current = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : current) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
