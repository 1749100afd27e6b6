/*
 * UI event carrying a title, a message and a confirm text. The caller supplies only the message
 * and the confirm text, while the constructor sets the title to the same literal every time.
 */
package app.status.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ShowVipUpgrade extends UiEvent {
    public final String confirmText;
    public final String message;
    public final String title;

    public ShowVipUpgrade(String message, String confirmText) {
        // The title is not a constructor parameter, so every instance holds this same title.
        this.title = "收藏上限";
        this.message = message;
        this.confirmText = confirmText;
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
        // The title takes part in the comparison, but since every instance shares it, only message
        // and confirmText can make two events differ.
        return Intrinsics.areEqual(this.title, showVipUpgrade.title) && Intrinsics.areEqual(this.message, showVipUpgrade.message) && Intrinsics.areEqual(this.confirmText, showVipUpgrade.confirmText);
    }

    @Override
    public final int hashCode() {
        return this.confirmText.hashCode() + util.ComposeNodeHelper.hashString(this.message, this.title.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("ShowVipUpgrade(title=").append(this.title)
                .append(", message=").append(this.message).append(", confirmText="), this.confirmText, ")");
    }
}
