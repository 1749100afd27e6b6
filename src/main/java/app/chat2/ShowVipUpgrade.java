/*
 * A UiEvent2 carrying the text for a VIP upgrade prompt: a required title and confirm text and an
 * optional message. All three fields are used for comparing, hashing and printing.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ShowVipUpgrade extends UiEvent2 {
  public final String title;
  public final String message;
  public final String confirmText;

  public ShowVipUpgrade(String title, String message, String confirmText) {
    super();
    // message is not checked and may be null. title and confirmText are checked, since hashCode
    // calls their hashCode directly.
    ChatUtils.checkParameterNotNull(title, "title");
    ChatUtils.checkParameterNotNull(confirmText, "confirmText");
    this.title = title;
    this.message = message;
    this.confirmText = confirmText;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ShowVipUpgrade)) {
      return false;
    }
    ShowVipUpgrade that = (ShowVipUpgrade) other;
    if (!ChatUtils.areEqual(this.title, that.title)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.message, that.message)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.confirmText, that.confirmText)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Example: title "a", message null and confirmText "b" give (97*31 + 0)*31 + 98 = 93315.
    int hash = this.title.hashCode() * 31;
    int combined = (hash + (this.message == null ? 0 : this.message.hashCode())) * 31;
    return combined + this.confirmText.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder builder =
        new StringBuilder().append("ShowVipUpgrade(title=").append(this.title)
            .append(", message=").append(this.message).append(", confirmText=");
    // A null message prints as the word null.
    return builder.append(this.confirmText).append(")").toString();
  }
}
