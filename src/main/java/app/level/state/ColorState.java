/*
 * Holds one color int, black by default, as a data-binding observable that can be serialized and
 * copied with a shallow clone.
 */
package app.level.state;

import android.graphics.Color;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class ColorState extends BaseObservable implements Cloneable, Serializable {
    private int color = Color.BLACK;

    public int getColor() {
        return color;
    }

    @Override
    public ColorState clone() throws CloneNotSupportedException {
        return (ColorState) super.clone();
    }
}
