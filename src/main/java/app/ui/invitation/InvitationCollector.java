package app.ui.invitation;

import app.chat.ChatUtils;
import com.alderex.ui.invitation.InvitationListViewModel;
import coroutine.SuspendCallback;
import flow.StateHolder;
import flow.ValueCollector;
import app.source.DataSource;
import unit.UnitValue;

import java.util.LinkedHashSet;
import java.util.List;

// One collector class serves several flows; kind selects which handler runs.
public final class InvitationCollector implements ValueCollector {
   /**
    * Selects the handler: 0 reloads on conversation updates, 1 always reloads, and any other value
    * clears loading and error.
    */
   public final int kind;
   public final InvitationListViewModel viewModel;

   public InvitationCollector(InvitationListViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   public final Object updateState(UnitValue conversationUpdated, SuspendCallback completion) {
      switch (this.kind) {
      case 0:
         // Reload only when the list came from cache or an error is set; otherwise the update is
         // ignored.
         if (((InvitationListUiState) this.viewModel.uiState.getValue()).dataSource != DataSource.CACHE) {
            if (((InvitationListUiState) this.viewModel.uiState.getValue()).error == null) {
               return UnitValue.INSTANCE;
            }
         }

         if (((InvitationListUiState) this.viewModel.uiState.getValue()).selectedTab == 0) {
            this.viewModel.loadInvitations();
         } else {
            this.viewModel.loadMoreInvitations();
         }

         return UnitValue.INSTANCE;
      default:
         StateHolder uiState = this.viewModel.uiState;

         // Clear the loading flag and the error, keep everything else.
         Object value;
         InvitationListUiState updated;
         // Retries until no other writer changed the state between getValue and compareAndSet, so
         // their update is not overwritten.
         do {
            value = uiState.getValue();
            // 103 = 1+2+4+32+64 keeps tab, both lists, processing ids and data source; isLoading
            // becomes false and error null.
            updated = InvitationListUiState.copy((InvitationListUiState) value, 0, (List) null, (List) null, false, (String) null, (LinkedHashSet) null, (DataSource) null, 103);
         } while (!uiState.compareAndSet(value, updated));

         return UnitValue.INSTANCE;
      }
   }

   @Override
   public final Object emit(Object value, SuspendCallback completion) {
      // The result of updateState is dropped; emit always returns UnitValue.INSTANCE.
      switch (this.kind) {
      case 0:
         this.updateState((UnitValue) value, completion);
         break;
      case 1:
         if (((InvitationListUiState) this.viewModel.uiState.getValue()).selectedTab == 0) {
            this.viewModel.loadInvitations();
         } else {
            this.viewModel.loadMoreInvitations();
         }
         break;
      default:
         this.updateState((UnitValue) value, completion);
      }

      return UnitValue.INSTANCE;
   }
}
