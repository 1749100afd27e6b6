/*
 * VIP upgrade prompt holding a fixed title plus a message and a confirm text; equals compares all
 * three, and hashCode combines them in that same order.
 */
package app.party.ui;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

/**
 * VIP 升级提示。
 */
public final class VipUpgradePrompt extends PartyUiBase {
    public final String title;
    public final String message;
    public final String confirmText;

    public VipUpgradePrompt(String message, String confirmText) {
        // The title is a constant, so two prompts differ only through message and confirm text.
        this.title = "酒局上限";
        this.message = message;
        this.confirmText = confirmText;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VipUpgradePrompt)) return false;
        final VipUpgradePrompt that = (VipUpgradePrompt) other;
        return ChatUtils.areEqual(this.title, that.title)
                && ChatUtils.areEqual(this.message, that.message)
                && ChatUtils.areEqual(this.confirmText, that.confirmText);
    }

    @Override
    public final int hashCode() {
        return this.confirmText.hashCode() + ComposeNodeHelper.hashString(this.message, this.title.hashCode() * 31, 31);
    }

    public final String toString() {
        // Uses the ShowVipUpgrade label, the same text ShowVipUpgradeEvent prints, so
        // equal-looking log lines can come from either type.
        final StringBuilder builder = new StringBuilder("ShowVipUpgrade(title=");
        builder.append(this.title);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", confirmText=");
        return ComposeNodeHelper.appendStringAndBuild(builder, this.confirmText, ")");
    }
}
