/*
 * Immutable snapshot of the invitation list screen: the selected tab, the received and sent lists,
 * a loading flag, error text, the ids being processed and the data source. The constructor rejects
 * null lists, a null id set and a null data source, while error may be null. The static copy
 * builds a new snapshot that keeps the masked fields from an existing one. equals and hashCode
 * cover all seven fields.
 */
package app.ui.invitation;

import app.chat.ChatUtils;
import app.source.DataSource;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InvitationListUiState {
   public final int selectedTab;
   public final List receivedInvitations;
   public final List sentInvitations;
   public final boolean isLoading;
   /**
    * Null means no error. InvitationCollector's kind 0 reloads when this is non-null.
    */
   public final String error;
   public final Set processingInvitationIds;
   public final DataSource dataSource;

   public InvitationListUiState(int selectedTab, List receivedInvitations, List sentInvitations, boolean isLoading, String error, Set processingInvitationIds, DataSource dataSource) {
      ChatUtils.checkParameterNotNull(receivedInvitations, "receivedInvitations");
      ChatUtils.checkParameterNotNull(sentInvitations, "sentInvitations");
      ChatUtils.checkParameterNotNull(processingInvitationIds, "processingInvitationIds");
      ChatUtils.checkParameterNotNull(dataSource, "dataSource");
      this.selectedTab = selectedTab;
      this.receivedInvitations = receivedInvitations;
      this.sentInvitations = sentInvitations;
      this.isLoading = isLoading;
      this.error = error;
      this.processingInvitationIds = processingInvitationIds;
      this.dataSource = dataSource;
   }

   // Each set bit in mask keeps the current value of the matching field.
   public static InvitationListUiState copy(InvitationListUiState state, int selectedTab, List receivedInvitations, List sentInvitations, boolean isLoading, String error, LinkedHashSet processingInvitationIds, DataSource dataSource, int mask) {
      // Bits follow parameter order: 1 tab, 2 received, 4 sent, 8 loading, 16 error, 32 ids, 64
      // source. For example, mask 24 keeps isLoading and error from state and takes the other five
      // fields from the arguments.
      if ((mask & 1) != 0) {
         selectedTab = state.selectedTab;
      }

      if ((mask & 2) != 0) {
         receivedInvitations = state.receivedInvitations;
      }

      if ((mask & 4) != 0) {
         sentInvitations = state.sentInvitations;
      }

      if ((mask & 8) != 0) {
         isLoading = state.isLoading;
      }

      if ((mask & 16) != 0) {
         error = state.error;
      }

      // Widened to Set so that the kept value from state, which is any Set, fits the same variable
      // as the LinkedHashSet argument.
      Set ids = processingInvitationIds;
      if ((mask & 32) != 0) {
         ids = state.processingInvitationIds;
      }

      if ((mask & 64) != 0) {
         dataSource = state.dataSource;
      }

      // These checks run after masking, so a null argument passes when its bit is set and the
      // value comes from state instead.
      ChatUtils.checkParameterNotNull(receivedInvitations, "receivedInvitations");
      ChatUtils.checkParameterNotNull(sentInvitations, "sentInvitations");
      ChatUtils.checkParameterNotNull(ids, "processingInvitationIds");
      ChatUtils.checkParameterNotNull(dataSource, "dataSource");
      return new InvitationListUiState(selectedTab, receivedInvitations, sentInvitations, isLoading, error, ids, dataSource);
   }

   public String toString() {
      return "InvitationListUiState(selectedTab=" + this.selectedTab + ", receivedInvitations=" + this.receivedInvitations + ", sentInvitations=" + this.sentInvitations + ", isLoading=" + this.isLoading + ", error=" + this.error + ", processingInvitationIds=" + this.processingInvitationIds + ", dataSource=" + this.dataSource + ")";
   }

   public int hashCode() {
      int result = Integer.hashCode(this.selectedTab);
      // A 31-multiplier fold over the fields in declaration order, covering the same fields that
      // equals compares.
      result = (((result * 31 + this.receivedInvitations.hashCode()) * 31 + this.sentInvitations.hashCode()) * 31 + Boolean.hashCode(this.isLoading)) * 31;
      String error = this.error;
      // A null error contributes 0 instead of calling hashCode on null.
      int errorHash = error == null ? 0 : error.hashCode();

      result = ((result + errorHash) * 31 + this.processingInvitationIds.hashCode()) * 31;
      return result + this.dataSource.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InvitationListUiState)) {
         return false;
      } else {
         InvitationListUiState state = (InvitationListUiState)other;
         if (this.selectedTab != state.selectedTab) {
            return false;
         } else if (!ChatUtils.areEqual(this.receivedInvitations, state.receivedInvitations)) {
            return false;
         } else if (!ChatUtils.areEqual(this.sentInvitations, state.sentInvitations)) {
            return false;
         } else if (this.isLoading != state.isLoading) {
            return false;
         } else if (!ChatUtils.areEqual(this.error, state.error)) {
            return false;
         } else if (!ChatUtils.areEqual(this.processingInvitationIds, state.processingInvitationIds)) {
            return false;
         } else {
            // The data source is compared by identity, not with equals.
            return this.dataSource == state.dataSource;
         }
      }
   }
}
