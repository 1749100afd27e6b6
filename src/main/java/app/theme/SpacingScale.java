/*
 * A five-step Dp spacing scale of 4, 8, 12, 16 and 24, stored as raw floats set when the class
 * loads. It shares the 4, 12 and 16 steps with Spacing.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;

public abstract class SpacingScale {
    public static final float extraSmall;
    public static final float small;
    public static final float medium;
    public static final float large;
    public static final float extraLarge;

    static {
        extraSmall =  Dp.constructor_impl((float) 4);
        small =  Dp.constructor_impl((float) 8);
        medium =  Dp.constructor_impl((float) 12);
        large =  Dp.constructor_impl((float) 16);
        extraLarge =  Dp.constructor_impl((float) 24);
    }
}
