/*
 * One-shot UI event that tells the screen to open a temporary chat, carrying the conversation id,
 * the target user id and a nickname. Only conversationId is null-checked in the constructor.
 * equals and hashCode both use all three fields.
 */
package app.ui.invitation;

import app.chat.ChatUtils;

public final class NavigateToTemporaryChat extends InvitationUiEvent {
   public final String conversationId;
   public final long targetUserId;
   public final String targetNickname;

   /**
    * The user id comes first here but second in toString, hashCode and equals, so positional calls
    * must follow this order.
    */
   public NavigateToTemporaryChat(long targetUserId, String conversationId, String targetNickname) {
      ChatUtils.checkParameterNotNull(conversationId, "conversationId");
      this.conversationId = conversationId;
      this.targetUserId = targetUserId;
      this.targetNickname = targetNickname;
   }

   public String toString() {
      return "NavigateToTemporaryChat(conversationId=" + this.conversationId + ", targetUserId=" + this.targetUserId + ", targetNickname=" + this.targetNickname + ")";
   }

   public int hashCode() {
      int result = this.conversationId.hashCode();
      result = (result * 31 + Long.hashCode(this.targetUserId)) * 31 + this.targetNickname.hashCode();
      return result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NavigateToTemporaryChat)) {
         return false;
      } else {
         NavigateToTemporaryChat event = (NavigateToTemporaryChat)other;
         // Fields are compared in the order conversation id, user id, nickname, and the method
         // returns false at the first mismatch.
         if (!ChatUtils.areEqual(this.conversationId, event.conversationId)) {
            return false;
         } else if (this.targetUserId != event.targetUserId) {
            return false;
         } else {
            return ChatUtils.areEqual(this.targetNickname, event.targetNickname);
         }
      }
   }
}
