/*
 * Reacts to values from several flows on behalf of the invitation list view model, with kind
 * choosing the reaction. Kind 0 reloads invitations only when the current state came from the
 * cache or carries an error. Kind 1 reloads unconditionally. Any other kind clears the loading
 * flag and the error. Reloading calls loadInvitations when tab 0 is selected and
 * loadMoreInvitations otherwise, and the emitted value itself is never read.
 */
package app.ui.invitation;

import app.chat.ChatUtils;
import com.alderex.ui.invitation.InvitationListViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.source.DataSource;

// One collector class serves several flows; kind selects which handler runs.
public final class InvitationCollector implements FlowCollector<Object> {
   public final int kind;
   public final InvitationListViewModel viewModel;

   public InvitationCollector(InvitationListViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   public final Object updateState(Object conversationUpdated, Continuation<? super Unit> completion) {
      switch (this.kind) {
      case 0:
         // Kind 0 returns without reloading when the state is not from CACHE and has no error. For
         // example, a non-cache state with error null is left untouched.
         if (this.viewModel.uiState.getValue().dataSource != DataSource.CACHE) {
            if (this.viewModel.uiState.getValue().error == null) {
               return Unit.INSTANCE;
            }
         }

         if (this.viewModel.uiState.getValue().selectedTab == 0) {
            this.viewModel.loadInvitations();
         } else {
            this.viewModel.loadMoreInvitations();
         }

         return Unit.INSTANCE;
      default:
         MutableStateFlow<InvitationListUiState> uiState = this.viewModel._uiState;

         // Clear the loading flag and the error, keep everything else.
         InvitationListUiState value;
         InvitationListUiState updated;
         // The loop retries until compareAndSet succeeds. If another update lands between the read
         // and the write, the copy is rebuilt from the newer value and that update is not lost.
         do {
            value = uiState.getValue();
            // Keeps tab, both lists, processing ids and data source; isLoading
            // becomes false and error null.
            updated = value.copy(value.selectedTab, value.receivedInvitations, value.sentInvitations, false, null, value.processingInvitationIds, value.dataSource);
         } while (!uiState.compareAndSet(value, updated));

         return Unit.INSTANCE;
      }
   }

   @Override
   public final Object emit(Object value, Continuation<? super Unit> completion) {
      // The result of updateState is dropped; emit always returns Unit.INSTANCE.
      switch (this.kind) {
      case 0:
         this.updateState(value, completion);
         break;
      // Kind 1 skips the cache-or-error check that kind 0 applies in updateState and always
      // reloads.
      case 1:
         if (this.viewModel.uiState.getValue().selectedTab == 0) {
            this.viewModel.loadInvitations();
         } else {
            this.viewModel.loadMoreInvitations();
         }
         break;
      default:
         this.updateState(value, completion);
      }

      return Unit.INSTANCE;
   }
}
