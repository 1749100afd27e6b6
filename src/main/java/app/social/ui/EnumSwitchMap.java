/*
 * Switch lookup table for EntryType: ordinal 0 maps to case 1, and every other slot stays 0.
 */
package app.social.ui;

import app.model.EntryType;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$model$EntryType;

    static {
        int[] is = new int[EntryType.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$EntryType = is;
    }
}
