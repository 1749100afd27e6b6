/*
 * UI event carrying a message text, with equality and hash based on that text. Unlike ShowError2,
 * the constructor does not check for null. A null message therefore fails only later, when
 * hashCode calls message.hashCode().
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ShowMessage extends UiEvent2 {
   public final String message;

   public ShowMessage(String message) {
      super();
      this.message = message;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ShowMessage)) {
         return false;
      }
      return ChatUtils.areEqual(this.message, ((ShowMessage)other).message);
   }

   @Override
   public int hashCode() {
      return this.message.hashCode();
   }

   @Override
   public String toString() {
      return "ShowMessage(message=" + this.message + ")";
   }
}
