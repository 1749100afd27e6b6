/*
 * An immutable value pairing a category name and icon with its list of emojis, compared, hashed
 * and printed by all three fields.
 */
package app.chat2;

import app.chat.ChatUtils;

import java.util.List;

public final class EmojiCategory {
    public final List emojis;
    public final String icon;
    public final String name;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiCategory)) {
            return false;
        }
        EmojiCategory emojiCategory = (EmojiCategory) obj;
        if (!ChatUtils.areEqual(this.name, emojiCategory.name)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.icon, emojiCategory.icon)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.emojis, emojiCategory.emojis)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Folds icon into the name's hash through hashString, then adds the list's hash. name and
        // emojis are dereferenced directly, so both must be non-null for hashing.
        return this.emojis.hashCode() + util.ComposeNodeHelper.hashString(this.icon, this.name.hashCode() * 31, 31);
    }


    @Override
    public String toString() {
        return "EmojiCategory(name=" + this.name + ", icon=" + this.icon + ", emojis=" + this.emojis + ")";
    }

    /**
     * The arguments come in the order list, name, icon, which differs from toString's order.
     */
    public EmojiCategory(List list, String str, String str2) {
        this.name = str;
        this.icon = str2;
        this.emojis = list;
    }
}
