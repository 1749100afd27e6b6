/*
 * A ChatAction asking to open an image. It carries a nullable image URL and a required message id,
 * and equals, hashCode and toString use both fields.
 */
package app.chat2;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class OpenImageViewer extends ChatAction {
  public final String imageUrl;
  public final String messageId;

  public OpenImageViewer(String imageUrl, String messageId) {
    super();
    // Only messageId is checked; imageUrl may be null and counts as 0 in hashCode.
    ChatUtils.checkParameterNotNull(messageId, "messageId");
    this.imageUrl = imageUrl;
    this.messageId = messageId;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof OpenImageViewer)) {
      return false;
    }
    OpenImageViewer that = (OpenImageViewer) other;
    if (!ChatUtils.areEqual(this.imageUrl, that.imageUrl)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.messageId, that.messageId)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Example: imageUrl null and messageId "m" gives 0*31 + 109, so the hash is just the id's
    // hash, 109.
    int hash = (this.imageUrl == null ? 0 : this.imageUrl.hashCode()) * 31;
    return this.messageId.hashCode() + hash;
  }

  @Override
  public final String toString() {
    StringBuilder builder =
        new StringBuilder().append("OpenImageViewer(imageUrl=").append(this.imageUrl)
            .append(", messageId=");
    return ComposeNodeHelper.appendAndFinish(builder, this.messageId, ")");
  }
}
