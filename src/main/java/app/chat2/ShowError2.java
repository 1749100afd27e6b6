/*
 * UI event carrying an error message. Equality and hash depend only on the message. The
 * constructor rejects a null message, and toString labels the output ShowError.
 */
package app.chat2;

import app.chat.ChatUtils;

public final class ShowError2 extends UiEvent2 {
   public final String message;

   public ShowError2(String message) {
      super();
      ChatUtils.checkParameterNotNull(message, "message");
      this.message = message;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof ShowError2)) {
         return false;
      }
      return ChatUtils.areEqual(this.message, ((ShowError2)other).message);
   }

   @Override
   public int hashCode() {
      return this.message.hashCode();
   }

   @Override
   public String toString() {
      return "ShowError(message=" + this.message + ")";
   }
}
