/*
 * Builds lookup tables indexed by enum ordinal for Format and FormatStyle. Any slot not assigned
 * stays 0, which matches no case label.
 */
package app.compose.widgets;

import model.Format;
import model.FormatStyle;

// Maps enum ordinals to switch case labels
public abstract class FormatMapping {
    public static final int[] $SwitchMap$model$Format;

    static {
        // The array length comes from Format.values(), so writing index 3 needs at least four
        // Format constants.
        int[] formatMap = new int[Format.values().length];
        try {
            formatMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$Format = formatMap;
        int[] styleMap = new int[FormatStyle.values().length];
        try {
            styleMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styleMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
