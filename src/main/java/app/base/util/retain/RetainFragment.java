/*
 * Holds one value of any type in a fragment with no view that asks to be retained. A value passed
 * to setData before the activity is re-created is the same one getData returns after it.
 */
package app.base.util.retain;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A fragment without a view that is kept across activity re-creation, carrying its data along.
 */
public class RetainFragment<T> extends Fragment {
    private T data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
