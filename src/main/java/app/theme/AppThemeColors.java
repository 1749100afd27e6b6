/*
 * Defines an immutable bundle of theme colors. Each color is stored as the packed long value of a
 * Compose Color, alongside a dark-mode flag and a nested StatusDetailColors group. The
 * constructor, equals, hashCode and toString all walk the fields in constructor order, which
 * differs from the alphabetical order of the field declarations. Equality compares each color
 * through Color.equals_impl0, hashing folds the fields into a chained accumulator with multiplier
 * 31, and toString renders each color through Color.toString_impl. All fields are public and
 * final, so they are set once in the constructor and read either directly or through the thirteen
 * getters.
 */
package app.theme;

import app.chat.ChatUtils;

import util.ComposeNodeHelper;

import androidx.compose.ui.graphics.Color;

import app.composables.StringUtils;

/**
 * A new field has to be added in four places at the same position: the constructor parameters, the
 * equals chain, the nested hashCode calls and the toString appends. A field that is hashed but not
 * compared lets equal instances hash differently, which breaks HashMap and HashSet lookups. A
 * field that is compared but not printed makes distinct instances look identical in logs.
 */
public final class AppThemeColors {
    /**
     * Every long field here holds the raw packed value of a Compose Color, which carries
     * color-space bits as well as the channels. Printed as a plain number it is unreadable, so
     * toString routes each one through Color.toString_impl instead.
     */
    public final long background;
    public final long badge;
    public final long borderColor;
    public final long cardBg;
    public final long divider;
    /**
     * gradientStart and gradientEnd, like profileGradientStart and profileGradientEnd, are two
     * separate colors with no link between them. Each one is compared, hashed and printed as an
     * independent field.
     */
    public final long gradientEnd;
    public final long gradientStart;
    public final long inputBg;
    /**
     * The only boolean field. equals compares it with ==, and hashCode folds it in with
     * combineBooleanHash. In the constructor, equals, hashCode and toString it always takes the
     * slot between navBarUnselected and statusSuccess.
     */
    public final boolean isDark;
    public final long navBarBg;
    public final long navBarSelected;
    public final long navBarUnselected;
    public final long offlineBg;
    public final long offlineText;
    /**
     * First constructor parameter and the seed of hashCode. Its Color hash times 31 is the
     * innermost accumulator that every other field is folded onto.
     */
    public final long primary;
    public final long primaryVariant;
    public final long profileGradientEnd;
    public final long profileGradientStart;
    public final long secondary;
    public final long statusError;
    public final long statusInfo;
    /**
     * Nested group of seven further colors, passed last to the constructor and checked last in
     * equals through ChatUtils.areEqual. hashCode calls its hashCode directly and adds the result
     * outside all the nesting, so hashing needs it to be non-null. toString prints it through its
     * own toString.
     */
    public final StatusDetailColors statusDetail;
    public final long statusSuccess;
    public final long statusWarning;
    public final long surface;
    public final long syncingBg;
    public final long syncingText;
    /**
     * Last color in constructor order. It forms the outermost combineLongHash layer and is the
     * final color label before statusDetail in toString.
     */
    public final long textOnPrimary;
    public final long textPrimary;
    public final long textSecondary;
    public final long topBarBg;
    /**
     * The three vipLevel colors are separate fields, each compared, hashed and printed one by one.
     * There is no array, so another level means a new field threaded through the constructor,
     * equals, hashCode and toString.
     */
    public final long vipLevel1;
    public final long vipLevel2;
    public final long vipLevel3;

    /**
     * Each getter returns the raw packed long, not a Color object. Fields without a getter are
     * read straight from the public final field, so both routes see the same value.
     */
    public final long getBackground() {
        return this.background;
    }

    public final long getDivider() {
        return this.divider;
    }

    public final long getInputBg() {
        return this.inputBg;
    }

    public final long getPrimary() {
        return this.primary;
    }

    public final long getPrimaryVariant() {
        return this.primaryVariant;
    }

    /**
     * Returns the nested object by reference. Its fields are final too, so a caller holding it
     * cannot change the colors this instance reports.
     */
    public final StatusDetailColors getStatusDetail() {
        return this.statusDetail;
    }

    public final long getStatusError() {
        return this.statusError;
    }

    public final long getStatusSuccess() {
        return this.statusSuccess;
    }

    public final long getStatusWarning() {
        return this.statusWarning;
    }

    public final long getSurface() {
        return this.surface;
    }

    public final long getTextOnPrimary() {
        return this.textOnPrimary;
    }

    public final long getTextPrimary() {
        return this.textPrimary;
    }

    public final long getTextSecondary() {
        return this.textSecondary;
    }

    /**
     * Takes thirty-four positional arguments, thirty-two of them long. Swapping two color
     * arguments therefore compiles without error and silently puts a color in the wrong role, so
     * match the order exactly against the field assignments below. No argument is checked here; a
     * null statusDetail is accepted, but hashCode later dereferences it.
     */
    public AppThemeColors(long primary, long primaryVariant, long secondary, long background, long surface, long topBarBg, long profileGradientStart, long profileGradientEnd, long gradientStart, long gradientEnd, long textPrimary, long textSecondary, long badge, long divider, long navBarBg, long navBarSelected, long navBarUnselected, boolean isDark, long statusSuccess, long statusError, long statusWarning, long statusInfo, long vipLevel1, long vipLevel2, long vipLevel3, long offlineBg, long offlineText, long syncingBg, long syncingText, long cardBg, long inputBg, long borderColor, long textOnPrimary, StatusDetailColors statusDetail) {
        this.primary = primary;
        this.primaryVariant = primaryVariant;
        this.secondary = secondary;
        this.background = background;
        this.surface = surface;
        this.topBarBg = topBarBg;
        this.profileGradientStart = profileGradientStart;
        this.profileGradientEnd = profileGradientEnd;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.badge = badge;
        this.divider = divider;
        this.navBarBg = navBarBg;
        this.navBarSelected = navBarSelected;
        this.navBarUnselected = navBarUnselected;
        this.isDark = isDark;
        this.statusSuccess = statusSuccess;
        this.statusError = statusError;
        this.statusWarning = statusWarning;
        this.statusInfo = statusInfo;
        this.vipLevel1 = vipLevel1;
        this.vipLevel2 = vipLevel2;
        this.vipLevel3 = vipLevel3;
        this.offlineBg = offlineBg;
        this.offlineText = offlineText;
        this.syncingBg = syncingBg;
        this.syncingText = syncingText;
        this.cardBg = cardBg;
        this.inputBg = inputBg;
        this.borderColor = borderColor;
        this.textOnPrimary = textOnPrimary;
        this.statusDetail = statusDetail;
    }

    /**
     * Checks identity first, then type; instanceof also rejects null. The && chain stops at the
     * first mismatch, so two themes that differ only in divider fail after fourteen comparisons.
     * Colors are compared by packed value, so the same channels in a different color space count
     * as different.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppThemeColors)) return false;
        AppThemeColors appThemeColors = (AppThemeColors) obj;

        // The order mirrors the constructor, with isDark after navBarUnselected and statusDetail
        // last. A difference inside the nested group is found only after all thirty-two colors and
        // the flag agree.
        return Color.equals_impl0(this.primary, appThemeColors.primary)
                && Color.equals_impl0(this.primaryVariant, appThemeColors.primaryVariant)
                && Color.equals_impl0(this.secondary, appThemeColors.secondary)
                && Color.equals_impl0(this.background, appThemeColors.background)
                && Color.equals_impl0(this.surface, appThemeColors.surface)
                && Color.equals_impl0(this.topBarBg, appThemeColors.topBarBg)
                && Color.equals_impl0(this.profileGradientStart, appThemeColors.profileGradientStart)
                && Color.equals_impl0(this.profileGradientEnd, appThemeColors.profileGradientEnd)
                && Color.equals_impl0(this.gradientStart, appThemeColors.gradientStart)
                && Color.equals_impl0(this.gradientEnd, appThemeColors.gradientEnd)
                && Color.equals_impl0(this.textPrimary, appThemeColors.textPrimary)
                && Color.equals_impl0(this.textSecondary, appThemeColors.textSecondary)
                && Color.equals_impl0(this.badge, appThemeColors.badge)
                && Color.equals_impl0(this.divider, appThemeColors.divider)
                && Color.equals_impl0(this.navBarBg, appThemeColors.navBarBg)
                && Color.equals_impl0(this.navBarSelected, appThemeColors.navBarSelected)
                && Color.equals_impl0(this.navBarUnselected, appThemeColors.navBarUnselected)
                && this.isDark == appThemeColors.isDark
                && Color.equals_impl0(this.statusSuccess, appThemeColors.statusSuccess)
                && Color.equals_impl0(this.statusError, appThemeColors.statusError)
                && Color.equals_impl0(this.statusWarning, appThemeColors.statusWarning)
                && Color.equals_impl0(this.statusInfo, appThemeColors.statusInfo)
                && Color.equals_impl0(this.vipLevel1, appThemeColors.vipLevel1)
                && Color.equals_impl0(this.vipLevel2, appThemeColors.vipLevel2)
                && Color.equals_impl0(this.vipLevel3, appThemeColors.vipLevel3)
                && Color.equals_impl0(this.offlineBg, appThemeColors.offlineBg)
                && Color.equals_impl0(this.offlineText, appThemeColors.offlineText)
                && Color.equals_impl0(this.syncingBg, appThemeColors.syncingBg)
                && Color.equals_impl0(this.syncingText, appThemeColors.syncingText)
                && Color.equals_impl0(this.cardBg, appThemeColors.cardBg)
                && Color.equals_impl0(this.inputBg, appThemeColors.inputBg)
                && Color.equals_impl0(this.borderColor, appThemeColors.borderColor)
                && Color.equals_impl0(this.textOnPrimary, appThemeColors.textOnPrimary)
                && ChatUtils.areEqual(this.statusDetail, appThemeColors.statusDetail);
    }

    /**
     * Read from the inside out. The innermost term is Color.hashCode_impl(primary) * 31, and each
     * combineLongHash layer going outward folds in the next field in constructor order with
     * multiplier 31; combineBooleanHash does the same for isDark. statusDetail.hashCode() is added
     * to the outermost result. For example, a primary hash of 2 starts the accumulator at 62
     * before primaryVariant is folded in. Every field that equals compares appears once here, so
     * equal instances hash alike.
     */
    public final int hashCode() {
        return this.statusDetail.hashCode()
                + ComposeNodeHelper.combineLongHash(
                this.textOnPrimary,
                ComposeNodeHelper.combineLongHash(
                        this.borderColor,
                        ComposeNodeHelper.combineLongHash(
                                this.inputBg,
                                ComposeNodeHelper.combineLongHash(
                                        this.cardBg,
                                        ComposeNodeHelper.combineLongHash(
                                                this.syncingText,
                                                ComposeNodeHelper.combineLongHash(
                                                        this.syncingBg,
                                                        ComposeNodeHelper.combineLongHash(
                                                                this.offlineText,
                                                                ComposeNodeHelper.combineLongHash(
                                                                        this.offlineBg,
                                                                        ComposeNodeHelper.combineLongHash(
                                                                                this.vipLevel3,
                                                                                ComposeNodeHelper.combineLongHash(
                                                                                        this.vipLevel2,
                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                this.vipLevel1,
                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                        this.statusInfo,
                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                this.statusWarning,
                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                        this.statusError,
                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                this.statusSuccess,
                                                                                                                                ComposeNodeHelper.combineBooleanHash(
                                                                                                                                        this.isDark,
                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                this.navBarUnselected,
                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                        this.navBarSelected,
                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                this.navBarBg,
                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                        this.divider,
                                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                this.badge,
                                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                        this.textSecondary,
                                                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                this.textPrimary,
                                                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                        this.gradientEnd,
                                                                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                this.gradientStart,
                                                                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                        this.profileGradientEnd,
                                                                                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                                this.profileGradientStart,
                                                                                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                                        this.topBarBg,
                                                                                                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                                                this.surface,
                                                                                                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                                                        this.background,
                                                                                                                                                                                                                                                        ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                                                                this.secondary,
                                                                                                                                                                                                                                                                ComposeNodeHelper.combineLongHash(
                                                                                                                                                                                                                                                                        this.primaryVariant,
                                                                                                                                                                                                                                                                        Color.hashCode_impl(this.primary)
                                                                                                                                                                                                                                                                                * 31,
                                                                                                                                                                                                                                                                        31),
                                                                                                                                                                                                                                                                31),
                                                                                                                                                                                                                                                        31),
                                                                                                                                                                                                                                                31),
                                                                                                                                                                                                                                        31),
                                                                                                                                                                                                                                31),
                                                                                                                                                                                                                        31),
                                                                                                                                                                                                                31),
                                                                                                                                                                                                        31),
                                                                                                                                                                                                31),
                                                                                                                                                                                        31),
                                                                                                                                                                                31),
                                                                                                                                                                        31),
                                                                                                                                                                31),
                                                                                                                                                        31),
                                                                                                                                                31),
                                                                                                                                        31),
                                                                                                                                31),
                                                                                                                        31),
                                                                                                                31),
                                                                                                        31),
                                                                                                31),
                                                                                        31),
                                                                                31),
                                                                        31),
                                                                31),
                                                        31),
                                                31),
                                        31),
                                31),
                        31),
                31);
    }

    /**
     * Converts all thirty-two colors to text first, then builds one string of the form
     * AppThemeColors(primary=..., primaryVariant=..., ..., statusDetail=...) in constructor order.
     * isDark is appended as true or false, and statusDetail through its own toString.
     */
    public final String toString() {
        // Color.toString_impl renders each packed value as readable channels plus its color space,
        // not as the raw long.
        String primaryText = Color.toString_impl(this.primary);
        String primaryVariantText = Color.toString_impl(this.primaryVariant);
        String secondaryText = Color.toString_impl(this.secondary);
        String backgroundText = Color.toString_impl(this.background);
        String surfaceText = Color.toString_impl(this.surface);
        String topBarBgText = Color.toString_impl(this.topBarBg);
        String profileGradientStartText = Color.toString_impl(this.profileGradientStart);
        String profileGradientEndText = Color.toString_impl(this.profileGradientEnd);
        String gradientStartText = Color.toString_impl(this.gradientStart);
        String gradientEndText = Color.toString_impl(this.gradientEnd);
        String textPrimaryText = Color.toString_impl(this.textPrimary);
        String textSecondaryText = Color.toString_impl(this.textSecondary);
        String badgeText = Color.toString_impl(this.badge);
        String dividerText = Color.toString_impl(this.divider);
        String navBarBgText = Color.toString_impl(this.navBarBg);
        String navBarSelectedText = Color.toString_impl(this.navBarSelected);
        String navBarUnselectedText = Color.toString_impl(this.navBarUnselected);
        String statusSuccessText = Color.toString_impl(this.statusSuccess);
        String statusErrorText = Color.toString_impl(this.statusError);
        String statusWarningText = Color.toString_impl(this.statusWarning);
        String statusInfoText = Color.toString_impl(this.statusInfo);
        String vipLevel1Text = Color.toString_impl(this.vipLevel1);
        String vipLevel2Text = Color.toString_impl(this.vipLevel2);
        String vipLevel3Text = Color.toString_impl(this.vipLevel3);
        String offlineBgText = Color.toString_impl(this.offlineBg);
        String offlineTextText = Color.toString_impl(this.offlineText);
        String syncingBgText = Color.toString_impl(this.syncingBg);
        String syncingTextText = Color.toString_impl(this.syncingText);
        String cardBgText = Color.toString_impl(this.cardBg);
        String inputBgText = Color.toString_impl(this.inputBg);
        String borderColorText = Color.toString_impl(this.borderColor);
        String textOnPrimaryText = Color.toString_impl(this.textOnPrimary);

        // Each StringUtils.appendAll call below passes a value, the next label, that label's value
        // and then the following label. Every call therefore ends with the label whose value
        // starts the next call, so moving a field means moving both its label and its value
        // string.
        StringBuilder sb = new StringBuilder();
        sb.append("AppThemeColors(primary=");
        sb.append(primaryText);
        sb.append(", primaryVariant=");
        sb.append(primaryVariantText);
        sb.append(", secondary=");
        StringUtils.appendAll(sb, secondaryText, ", background=", backgroundText, ", surface=");
        StringUtils.appendAll(sb, surfaceText, ", topBarBg=", topBarBgText, ", profileGradientStart=");
        StringUtils.appendAll(sb, profileGradientStartText, ", profileGradientEnd=", profileGradientEndText, ", gradientStart=");
        StringUtils.appendAll(sb, gradientStartText, ", gradientEnd=", gradientEndText, ", textPrimary=");
        StringUtils.appendAll(sb, textPrimaryText, ", textSecondary=", textSecondaryText, ", badge=");
        StringUtils.appendAll(sb, badgeText, ", divider=", dividerText, ", navBarBg=");
        StringUtils.appendAll(sb, navBarBgText, ", navBarSelected=", navBarSelectedText, ", navBarUnselected=");
        // The run of appendAll calls pauses here. navBarUnselected, the isDark boolean and
        // statusSuccess are appended by separate sb.append calls, and the trailing statusError
        // label hands off to the next run.
        sb.append(navBarUnselectedText);
        sb.append(", isDark=");
        sb.append(this.isDark);
        sb.append(", statusSuccess=");
        sb.append(statusSuccessText);
        sb.append(", statusError=");
        StringUtils.appendAll(sb, statusErrorText, ", statusWarning=", statusWarningText, ", statusInfo=");
        StringUtils.appendAll(sb, statusInfoText, ", vipLevel1=", vipLevel1Text, ", vipLevel2=");
        StringUtils.appendAll(sb, vipLevel2Text, ", vipLevel3=", vipLevel3Text, ", offlineBg=");
        StringUtils.appendAll(sb, offlineBgText, ", offlineText=", offlineTextText, ", syncingBg=");
        StringUtils.appendAll(sb, syncingBgText, ", syncingText=", syncingTextText, ", cardBg=");
        StringUtils.appendAll(sb, cardBgText, ", inputBg=", inputBgText, ", borderColor=");
        StringUtils.appendAll(sb, borderColorText, ", textOnPrimary=", textOnPrimaryText, ", statusDetail=");
        // Appended as an object, so its text comes from StatusDetailColors.toString and is nested
        // inside this one's parentheses. StringBuilder prints a null reference as null.
        sb.append(this.statusDetail);
        sb.append(")");
        return sb.toString();
    }
}
