/*
 * Immutable holder of an emoji string, a text string, a required onClick value and an optional
 * trailing value. equals compares all four fields, and toString prints each through its own string
 * form.
 */
package app.profile.ui;

public final class MenuItemData {
    public final String emoji;
    public final uc.a_2 onClick;
    public final String text;
    public final uc.e_2 trailing;

    /**
     * onClick is passed to ab.p3_2.p with its name, but the other three arguments are stored
     * without that call.
     */
    public MenuItemData(String str, String str2, uc.a_2 function0, uc.e_2 function2) {
        ab.p3_2.p(function0, "onClick");
        this.emoji = str;
        this.text = str2;
        this.onClick = function0;
        this.trailing = function2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItemData)) {
            return false;
        }
        MenuItemData menuItemData = (MenuItemData) obj;
        return ab.p3_2.h(this.emoji, menuItemData.emoji) && ab.p3_2.h(this.text, menuItemData.text) && ab.p3_2.h(this.onClick, menuItemData.onClick) && ab.p3_2.h(this.trailing, menuItemData.trailing);
    }

    @Override
    public final int hashCode() {
        // emoji and onClick are dereferenced directly, so a null in either makes hashCode throw
        // NullPointerException.
        int iHashCode = (this.onClick.hashCode() + androidx.compose.foundation.layout.a_2.g(this.text, this.emoji.hashCode() * 31, 31)) * 31;
        uc.e_2 function2 = this.trailing;
        // A null trailing value contributes 0 to the hash, so rows without one still hash.
        return iHashCode + (function2 == null ? 0 : function2.hashCode());
    }

    @Override
    public final String toString() {
        return "MenuItemData(emoji=" + this.emoji + ", text=" + this.text + ", onClick=" + this.onClick + ", trailing=" + this.trailing + ")";
    }
}
