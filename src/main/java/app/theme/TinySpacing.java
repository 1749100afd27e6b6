/*
 * Holds a single tiny spacing constant of 2 dp as a raw Dp float.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;

public abstract class TinySpacing {
    public static final float tiny = Dp.constructor_impl((float) 2);

    static {
        Dp.constructor_impl((float) 4);
        Dp.constructor_impl((float) 8);
    }
}
