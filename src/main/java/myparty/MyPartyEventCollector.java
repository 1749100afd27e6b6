/*
 * Collects flow emissions on behalf of a MyPartyViewModel and acts on each one according to kind.
 * Kind 0 treats each value as a PartyUpdateEvent: it logs the event, removes tab numbers 1 to 3
 * from the view model's pendingIds and reloads whichever of those tabs is selected. Any other kind
 * ignores the value and clears the error field of the view model's UI state.
 */
package myparty;

import kotlin.collections.SetsKt;

import util.ComposeNodeHelper;

import android.util.Log;

import com.alderex.data.remote.model.PartyUpdateEvent;
import com.alderex.ui.myparty.MyPartyViewModel;

import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MyPartyEventCollector implements FlowCollector {
    // 0 handles party update events; any other value clears the error on each emission
    public final int kind;
    public final MyPartyViewModel $viewModel;

    public MyPartyEventCollector(MyPartyViewModel viewModel, int kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        MyPartyViewModel myPartyViewModel = this.$viewModel;
        switch (this.kind) {
            case 0: {
                PartyUpdateEvent event = (PartyUpdateEvent) value;
                Log.d("MyPartyViewModel", ComposeNodeHelper.concat("酒局状态变更: partyId=", event.getPartyId(), ", newStatus=", event.getNewStatus()));
                // A linked set holding 1, 2 and 3 is removed in one call; any other numbers stay
                // in pendingIds.
                Collection tabsToReload = (Collection) SetsKt.linkedSetOf(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)});
                myPartyViewModel.pendingIds.removeAll(tabsToReload);
                // Only tabs 1 to 3 reload, each called with true, 0 and mask 2. A selected tab of
                // 0 or any other value gets no reload, although pendingIds was still trimmed.
                switch (((MyPartyUiState) myPartyViewModel._uiState.getValue()).selectedTab) {
                    case 1:
                        MyPartyViewModel.loadTab1$default(myPartyViewModel, true, 0, 2);
                        break;
                    case 2:
                        MyPartyViewModel.loadTab2$default(myPartyViewModel, true, 0, 2);
                        break;
                    case 3:
                        MyPartyViewModel.loadTab3$default(myPartyViewModel, true, 0, 2);
                        break;
                }
                return Unit.INSTANCE;
            }
            default: {
                // compareAndSet retries until no other writer has changed the state between the
                // read and the write, so a concurrent update is not overwritten by a stale copy.
                MutableStateFlow uiState = myPartyViewModel._uiState;
                Object state;
                // Copies every field except error, which becomes null
                while (!uiState.compareAndSet(state = uiState.getValue(),
                        clearError((MyPartyUiState) state))) {}
                return Unit.INSTANCE;
            }
        }
    }

    static MyPartyUiState clearError(MyPartyUiState s) {
        return s.copy(s.selectedTab, s.pendingInvitations, s.pendingHasMore, s.pendingPage, s.myCreatedParties, s.createdHasMore, s.createdPage, s.participatingParties, s.participatingHasMore, s.participatingPage, s.historyItems, s.historyHasMore, s.historyPage, s.isLoading, s.isLoadingMore, s.isRefreshing, null);
    }
}
