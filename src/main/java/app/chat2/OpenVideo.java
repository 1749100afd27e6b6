/*
 * A ChatAction asking to open a video. It carries a nullable URL and a nullable save permission
 * around a required message id. All three fields are used for comparing, hashing and printing.
 */
package app.chat2;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class OpenVideo extends ChatAction {
  public final String videoUrl;
  public final String messageId;
  public final String savePermission;

  public OpenVideo(String videoUrl, String messageId, String savePermission) {
    super();
    // messageId is the only required field; videoUrl and savePermission may be null.
    ChatUtils.checkParameterNotNull(messageId, "messageId");
    this.videoUrl = videoUrl;
    this.messageId = messageId;
    this.savePermission = savePermission;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof OpenVideo)) {
      return false;
    }
    OpenVideo that = (OpenVideo) other;
    if (!ChatUtils.areEqual(this.videoUrl, that.videoUrl)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.messageId, that.messageId)) {
      return false;
    }
    if (!ChatUtils.areEqual(this.savePermission, that.savePermission)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // A null URL counts as 0. The URL and messageId are combined first, through hashString with
    // factor 31.
    int hash = (this.videoUrl == null ? 0 : this.videoUrl.hashCode()) * 31;
    int combined = ComposeNodeHelper.hashString(this.messageId, hash, 31);
    String str = this.savePermission;
    // A null permission adds 0, so two videos differing only in a null versus an empty-hash
    // permission can collide.
    return combined + (str == null ? 0 : str.hashCode());
  }

  @Override
  public final String toString() {
    StringBuilder builder =
        new StringBuilder().append("OpenVideo(videoUrl=").append(this.videoUrl)
            .append(", messageId=").append(this.messageId).append(", savePermission=");
    return ComposeNodeHelper.appendAndFinish(builder, this.savePermission, ")");
  }
}
