/*
 * A ChatAction carrying the title, message and confirm text of an upgrade prompt, with equality
 * over all three.
 */
package app.chat2;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class ShowVipUpgradeEvent extends ChatAction {
    public final String confirmText;
    public final String message;
    public final String title;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowVipUpgradeEvent)) {
            return false;
        }
        ShowVipUpgradeEvent showVipUpgradeEvent = (ShowVipUpgradeEvent) obj;
        if (!ChatUtils.areEqual(this.title, showVipUpgradeEvent.title)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.message, showVipUpgradeEvent.message)) {
            return false;
        }
        if (!ChatUtils.areEqual(this.confirmText, showVipUpgradeEvent.confirmText)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        // title and confirmText are dereferenced directly here, but only message is null-checked
        // in the constructor, so callers must pass non-null values for both.
        return this.confirmText.hashCode() + ComposeNodeHelper.hashString(this.message, this.title.hashCode() * 31, 31);
    }


    @Override
    public String toString() {
        // Printed with the label ShowVipUpgradeDialog rather than the class name.
        StringBuilder sb = new StringBuilder("ShowVipUpgradeDialog(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", confirmText=");
        return ComposeNodeHelper.appendAndFinish(sb, this.confirmText, ")");
    }

    /**
     * The arguments are in the order title, message, confirmText.
     */
    public ShowVipUpgradeEvent(String str, String str2, String str3) {
        super();
        ChatUtils.checkParameterNotNull(str2, "message");
        this.title = str;
        this.message = str2;
        this.confirmText = str3;
    }
}
