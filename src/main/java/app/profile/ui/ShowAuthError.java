/*
 * A ScreenEvent carrying an error message; equality and the hash depend only on that message.
 */
package app.profile.ui;

import app.chat.ChatUtils;

public final class ShowAuthError extends ScreenEvent {
  public final String message;

  public ShowAuthError(final String message) {
    super();

    // The message goes through ChatUtils.checkParameterNotNull before it is stored.
    ChatUtils.checkParameterNotNull(message, "message");
    this.message = message;
  }

  /**
   * Two events with the same text are equal and hash alike.
   */
  public int hashCode() {
    return message.hashCode();
  }

  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof ShowAuthError)) {
      return false;
    } else {
      ShowAuthError other = (ShowAuthError)obj;
      return ChatUtils.areEqual(this.message, other.message);
    }
  }

  public String toString() {
    return "ShowError(message=" + this.message + ")";
  }
}
