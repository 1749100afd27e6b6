/*
 * Groups seven more theme colors, each a packed Compose Color long, into an immutable value that
 * AppThemeColors holds as statusDetail. The constructor, equals, hashCode and toString all follow
 * the order pageBg, cardBg, surfaceDim, divider, textOnBg, textSecondary, textTertiary, which
 * differs from the alphabetical field declarations. Four of the seven fields also have getters;
 * the rest are read directly from their public final fields.
 */
package app.theme;

import util.ComposeNodeHelper;

import androidx.compose.ui.graphics.Color;

import app.composables.StringUtils;

public final class StatusDetailColors {
    public final long cardBg;
    public final long divider;
    public final long pageBg;
    public final long surfaceDim;
    public final long textOnBg;
    public final long textSecondary;
    public final long textTertiary;

    public final long getDivider() {
        return this.divider;
    }

    public final long getTextOnBg() {
        return this.textOnBg;
    }

    public final long getTextSecondary() {
        return this.textSecondary;
    }

    public final long getTextTertiary() {
        return this.textTertiary;
    }

    /**
     * Seven positional long arguments with no checks. Swapping two compiles and puts a color in
     * the wrong role, so match them against the assignments below.
     */
    public StatusDetailColors(long pageBg, long cardBg, long surfaceDim, long divider, long textOnBg, long textSecondary, long textTertiary) {
        this.pageBg = pageBg;
        this.cardBg = cardBg;
        this.surfaceDim = surfaceDim;
        this.divider = divider;
        this.textOnBg = textOnBg;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
    }

    /**
     * Checks identity, then type, then each color by packed value in constructor order, stopping
     * at the first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StatusDetailColors)) return false;
        StatusDetailColors statusDetailColors = (StatusDetailColors) obj;

        return Color.equals_impl0(this.pageBg, statusDetailColors.pageBg)
                && Color.equals_impl0(this.cardBg, statusDetailColors.cardBg)
                && Color.equals_impl0(this.surfaceDim, statusDetailColors.surfaceDim)
                && Color.equals_impl0(this.divider, statusDetailColors.divider)
                && Color.equals_impl0(this.textOnBg, statusDetailColors.textOnBg)
                && Color.equals_impl0(this.textSecondary, statusDetailColors.textSecondary)
                && Color.equals_impl0(this.textTertiary, statusDetailColors.textTertiary);
    }

    /**
     * The innermost term is Color.hashCode_impl(pageBg) * 31. Each combineLongHash layer going
     * outward folds in the next field with multiplier 31, from cardBg through textSecondary, and
     * textTertiary's hash is added last without a further multiply. A pageBg hash of 3 therefore
     * starts the accumulator at 93.
     */
    public final int hashCode() {
        return Color.hashCode_impl(this.textTertiary)
                + ComposeNodeHelper.combineLongHash(
                this.textSecondary,
                ComposeNodeHelper.combineLongHash(
                        this.textOnBg,
                        ComposeNodeHelper.combineLongHash(
                                this.divider,
                                ComposeNodeHelper.combineLongHash(
                                        this.surfaceDim,
                                        ComposeNodeHelper.combineLongHash(
                                                this.cardBg,
                                                Color.hashCode_impl(this.pageBg)
                                                        * 31,
                                                31),
                                        31),
                                31),
                        31),
                31);
    }

    /**
     * Produces StatusDetailColors(pageBg=..., cardBg=..., ..., textTertiary=...), with each color
     * rendered by Color.toString_impl. This text appears inside AppThemeColors.toString after
     * statusDetail=.
     */
    public final String toString() {
        String pageBgText = Color.toString_impl(this.pageBg);
        String cardBgText = Color.toString_impl(this.cardBg);
        String surfaceDimText = Color.toString_impl(this.surfaceDim);
        String dividerText = Color.toString_impl(this.divider);
        String textOnBgText = Color.toString_impl(this.textOnBg);
        String textSecondaryText = Color.toString_impl(this.textSecondary);
        String textTertiaryText = Color.toString_impl(this.textTertiary);

        StringBuilder sb = new StringBuilder();
        sb.append("StatusDetailColors(pageBg=");
        sb.append(pageBgText);
        sb.append(", cardBg=");
        sb.append(cardBgText);
        sb.append(", surfaceDim=");
        // Each appendAll call passes a value, the next label, that label's value and the label
        // after it. The second call therefore leaves textTertiary= waiting for its value in the
        // return statement.
        StringUtils.appendAll(sb, surfaceDimText, ", divider=", dividerText, ", textOnBg=");
        StringUtils.appendAll(sb, textOnBgText, ", textSecondary=", textSecondaryText, ", textTertiary=");
        return androidx.compose.foundation.layout.a_2.o(sb, textTertiaryText, ")");
    }
}
