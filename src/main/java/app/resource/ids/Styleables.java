/*
 * Re-exports the generated attribute arrays of three custom views as public constants, so code
 * outside the resource package reads them here.
 */
package app.resource.ids;

import com.ralbetia.level.R;

/**
 * Attribute arrays of the custom views, in the order of the indices they read.
 */
public final class Styleables {
    public static final int[] Arc = R.styleable.Arc;
    public static final int[] LevelLine = R.styleable.LevelLine;
    public static final int[] VerticalLevelView = R.styleable.VerticalLevelView;
}
