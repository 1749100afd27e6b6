/*
 * FieldLeadingIcon event describing an upgrade prompt with a title, a message and a confirm label.
 * The title is always the same fixed literal, so two events differ only in message or confirm
 * text. equals compares all three fields and hashCode includes all three.
 */
package app.status.ui;

import app.chat.ChatUtils;

import util.ComposeNodeHelper;

public final class ShowVipUpgradeDialog extends FieldLeadingIcon {
    public final String title;
    public final String message;
    public final String confirmText;

    public ShowVipUpgradeDialog(String message, String confirmText) {
        // The title is not a constructor argument; every instance gets this literal.
        this.title = "收藏上限";
        this.message = message;
        this.confirmText = confirmText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowVipUpgradeDialog)) {
            return false;
        }
        ShowVipUpgradeDialog showVipUpgradeDialog = (ShowVipUpgradeDialog) obj;
        // Fields are compared in the order title, message, confirmText, and the first mismatch
        // returns false.
        if (!ChatUtils.areEqual(this.title, showVipUpgradeDialog.title)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.message, showVipUpgradeDialog.message)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.confirmText, showVipUpgradeDialog.confirmText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the title hash times 31, folds in the message, then adds the confirmText
        // hash.
        return this.confirmText.hashCode() + ComposeNodeHelper.combineHash(this.message, this.title.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ShowVipUpgrade(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", confirmText=");
        return ComposeNodeHelper.finishToString(sb, this.confirmText, ")");
    }
}
