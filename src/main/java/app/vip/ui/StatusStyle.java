/*
 * Immutable pairing of a label text with a text color and a background color, each color held as a
 * packed Compose Color long. Equality and hashing of the colors go through Color's inline-class
 * helpers. toString prints both colors in Color's own text form.
 */
package app.vip.ui;

import app.chat.BitmapUtils;
import app.composables.StringUtils;

import app.compose.ComposeNodeHelper;

import androidx.compose.ui.graphics.Color;

public final class StatusStyle {
    public final String text;
    public final long textColor;
    public final long bgColor;

    public StatusStyle(String text, long textColor, long bgColor) {
        BitmapUtils.checkParameterNotNull(text, "text");

        this.text = text;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatusStyle)) return false;
        StatusStyle that = (StatusStyle) other;
        if (!BitmapUtils.areEqual(text, that.text)) return false;
        if (!Color.equals_impl0(textColor, that.textColor)) return false;
        if (!Color.equals_impl0(bgColor, that.bgColor)) return false;
        return true;
    }

    /**
     * text is hashed directly because the constructor check keeps it non-null.
     * ComposeNodeHelper.mixHashLong mixes in textColor, and the hash of bgColor is added last.
     */
    public int hashCode() {
        int result = text.hashCode();
        result = ComposeNodeHelper.mixHashLong(textColor, result * 31, 31);
        return Color.hashCode_impl(bgColor) + result;
    }

    public String toString() {
        String textHex = Color.toString_impl(textColor);
        String bgHex = Color.toString_impl(bgColor);
        StringBuilder sb = new StringBuilder();
        sb.append("StatusStyle(text=");
        StringUtils.appendParts(sb, text, ", textColor=", textHex, ", bgColor=");
        return androidx.compose.foundation.layout.a_2.o(sb, bgHex, ")");
    }
}
