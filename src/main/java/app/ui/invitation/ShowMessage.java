/*
 * UI event carrying a message to display. Unlike ShowError the message may be null, and equality
 * depends only on the message.
 */
package app.ui.invitation;

import app.chat.ChatUtils;

public final class ShowMessage extends InvitationUiEvent {
   public final String message;

   public ShowMessage(String message) {
      this.message = message;
   }

   public String toString() {
      return "ShowMessage(message=" + this.message + ")";
   }

   public int hashCode() {
      // A null message hashes to 0, so hashing never dereferences null.
      return this.message == null ? 0 : this.message.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowMessage)) {
         return false;
      } else {
         ShowMessage event = (ShowMessage)other;
         return ChatUtils.areEqual(this.message, event.message);
      }
   }
}
