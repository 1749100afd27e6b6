/*
 * Three Dp spacing constants of 4, 12 and 16, stored as raw floats and set once when the class
 * loads.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;

public abstract class Spacing {
    public static final float small;
    public static final float medium;
    public static final float large;

    static {
        small =  Dp.constructor_impl((float) 4);
        medium =  Dp.constructor_impl((float) 12);
        large =  Dp.constructor_impl((float) 16);
    }
}
