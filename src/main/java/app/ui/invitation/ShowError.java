/*
 * UI event carrying an error message to display. The message must be non-null, and two events are
 * equal exactly when their messages are equal.
 */
package app.ui.invitation;

import app.chat.ChatUtils;

public final class ShowError extends InvitationUiEvent {
   public final String message;

   public ShowError(String message) {
      ChatUtils.checkParameterNotNull(message, "message");
      this.message = message;
   }

   public String toString() {
      return "ShowError(message=" + this.message + ")";
   }

   public int hashCode() {
      // Uses only the message hash, which matches equals comparing only the message.
      return this.message.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowError)) {
         return false;
      } else {
         ShowError event = (ShowError)other;
         return ChatUtils.areEqual(this.message, event.message);
      }
   }
}
