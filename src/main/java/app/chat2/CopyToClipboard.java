/*
 * A ChatAction value carrying text to copy. Equality, hash and string form all rest on that one
 * content field.
 */
package app.chat2;

import util.ComposeNodeHelper;

import app.chat.ChatUtils;

public final class CopyToClipboard extends ChatAction {
  public final String content;

  public CopyToClipboard(String content) {
    super();
    // Rejecting null here lets hashCode call content.hashCode() without a null guard.
    ChatUtils.checkParameterNotNull(content, "content");
    this.content = content;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CopyToClipboard)) {
      return false;
    }
    CopyToClipboard that = (CopyToClipboard) other;
    if (!ChatUtils.areEqual(this.content, that.content)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return this.content.hashCode();
  }

  @Override
  public final String toString() {
    // The content is appended after the prefix and closed with a parenthesis, as in the other
    // action types.
    return ComposeNodeHelper.appendAndFinish(new StringBuilder().append("CopyToClipboard(content="),
        this.content, ")");
  }
}
