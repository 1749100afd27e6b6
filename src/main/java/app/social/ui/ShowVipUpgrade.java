/*
 * UI event carrying the text for an upgrade prompt, a title, a message and a confirm label, with
 * value equality and hashing over all three.
 */
package app.social.ui;

import app.chat.ChatUtils;

public final class ShowVipUpgrade extends SocialUiEvent {
    public final String title;
    public final String message;
    public final String confirmText;

    /**
     * The title is not a parameter and is always the constant set below; message may be null, and
     * only confirmText is checked for null.
     */
    public ShowVipUpgrade(String str, String str2) {
        ChatUtils.checkParameterNotNull(str2, "confirmText");
        this.title = "密友上限";
        this.message = str;
        this.confirmText = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowVipUpgrade)) {
            return false;
        }
        ShowVipUpgrade showVipUpgrade = (ShowVipUpgrade) obj;
        return ChatUtils.areEqual(this.title, showVipUpgrade.title) && ChatUtils.areEqual(this.message, showVipUpgrade.message) && ChatUtils.areEqual(this.confirmText, showVipUpgrade.confirmText);
    }

    @Override
    public final int hashCode() {
        // Combines title, then message, then confirmText with multiplier 31; a null message
        // contributes 0.
        return this.confirmText.hashCode() + (this.title.hashCode() * 31 + (this.message == null ? 0 : this.message.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return "ShowVipUpgrade(title=" + this.title + ", message=" + this.message + ", confirmText=" + this.confirmText + ")";
    }
}
