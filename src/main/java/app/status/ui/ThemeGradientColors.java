/*
 * Value holder for three packed Compose colors used by a gradient: two side tones and a bottom
 * mask. Each is kept as the raw long that a Color wraps. equals, hashCode and toString go through
 * Color's static helpers, so the longs are compared, hashed and printed as colors rather than as
 * plain numbers.
 */
package app.status.ui;

import androidx.compose.foundation.layout.ComposerExtKt;
import androidx.compose.ui.graphics.Color;

import app.compose.node.ComposeNodeHelper;
import ui.action.StringFormatter;

public final class ThemeGradientColors {
    public final long sideDeep;
    public final long sideMid;
    public final long bottomMask;

    public ThemeGradientColors(long sideDeep, long sideMid, long bottomMask) {
        this.sideDeep = sideDeep;
        this.sideMid = sideMid;
        this.bottomMask = bottomMask;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeGradientColors)) {
            return false;
        }
        ThemeGradientColors themeGradientColors = (ThemeGradientColors) obj;
        // The fields are compared in order (sideDeep, sideMid, bottomMask), and the first mismatch
        // returns false.
        if (!Color.equals_impl0(this.sideDeep, themeGradientColors.sideDeep)) {
            return false;
        }
        if (!Color.equals_impl0(this.sideMid, themeGradientColors.sideMid)) {
            return false;
        }
        return Color.equals_impl0(this.bottomMask, themeGradientColors.bottomMask);
    }

    @Override
    public final int hashCode() {
        // Starts from the sideDeep hash times 31, folds in sideMid, then adds the bottomMask hash.
        return Color.hashCode_impl(this.bottomMask) + ComposeNodeHelper.combineHashLong(this.sideMid, Color.hashCode_impl(this.sideDeep) * 31, 31);
    }

    @Override
    public final String toString() {
        // Each long is rendered through Color's toString, so the output shows the color form
        // rather than the packed number.
        String sideDeepText = Color.toString_impl(this.sideDeep);
        String sideMidText = Color.toString_impl(this.sideMid);
        String bottomMaskText = Color.toString_impl(this.bottomMask);
        StringBuilder concatParts = StringFormatter.concatParts("ThemeGradientColors(sideDeep=", sideDeepText, ", sideMid=", sideMidText, ", bottomMask=");
        return ComposerExtKt.finishToString(concatParts, bottomMaskText, ")");
    }
}
