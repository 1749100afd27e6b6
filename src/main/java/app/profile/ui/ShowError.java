/*
 * A ProfileUiEvent holding an error message; two ShowError objects are equal exactly when their
 * messages are, and the hash is the message's hash.
 */
package app.profile.ui;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class ShowError extends ProfileUiEvent {
  public final String message;

  public ShowError(final String message) {
    super();

    ChatUtils.checkParameterNotNull(message, "message");
    this.message = message;
  }

  public int hashCode() {
    return message.hashCode();
  }

  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof ShowError)) {
      return false;
    } else {
      ShowError other = (ShowError)obj;
      return ChatUtils.areEqual(this.message, other.message);
    }
  }

  public String toString() {
    // Builds ShowError(message=...), with the text and closing parenthesis appended by
    // ComposeNodeHelper.
    StringBuilder builder = new StringBuilder("ShowError(message=");
    return ComposeNodeHelper.appendAndFinish(builder, this.message, ")");
  }
}
