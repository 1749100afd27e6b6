/*
 * Describes one menu entry: an icon, a label, a click handler and a Compose color tint packed into
 * a long. The four-argument constructor defaults the tint to the theme's textPrimary. Equality and
 * hashing use Color's value-class helpers, so tints compare as colors.
 */
package app.chat2;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.chat.ChatUtils;
import app.theme.AppThemeColors;

import functions.Function0;

public final class MenuItem {
  public final ImageVector icon;
  public final Function0 onClick;
  public final String text;
  public final long tint;

  public MenuItem(AppThemeColors $appColors, ImageVector icon, String text, Function0 onClick,
      long tint) {
    // The theme colors are checked but not stored; they only supply the default tint.
    ChatUtils.checkParameterNotNull($appColors, "$appColors");
    ChatUtils.checkParameterNotNull(icon, "icon");
    ChatUtils.checkParameterNotNull(text, "text");
    ChatUtils.checkParameterNotNull(onClick, "onClick");
    this.icon = icon;
    this.text = text;
    this.onClick = onClick;
    this.tint = tint;
  }

  public MenuItem(AppThemeColors $appColors, ImageVector icon, String text, Function0 onClick) {
    // Reading textPrimary needs a non-null theme, so a null here fails before the main
    // constructor's check.
    this($appColors, icon, text, onClick, $appColors.textPrimary);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MenuItem)) {
      return false;
    }
    MenuItem that = (MenuItem) other;
    if (!ChatUtils.areEqual(this.icon, that.icon)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.text, that.text)) {
      return false;
    }
    // Handlers compare with their own equals, so two lambda instances with the same text usually
    // make unequal items.
    if (!ChatUtils.areEqual(this.onClick, that.onClick)) {
      return false;
    }
    // The tint is a raw packed long, so equals_impl0 compares it as a Color value.
    if (!Color.equals_impl0(this.tint, that.tint)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = this.icon.hashCode() * 31;
    int combined = androidx.compose.foundation.layout.a_2.g(this.text, hash, 31);
    // The onClick hash joins the running value before the final factor of 31 for the tint.
    int combined2 = (combined + this.onClick.hashCode()) * 31;
    return combined2 + Color.hashCode_impl(this.tint);
  }

  @Override
  public final String toString() {
    // toString_impl renders the packed tint as a Color string instead of a bare long.
    String tintStr = Color.toString_impl(this.tint);
    return "MenuItem(icon=" + this.icon + ", text=" + this.text + ", onClick=" + this.onClick
        + ", tint=" + tintStr + ")";
  }
}
