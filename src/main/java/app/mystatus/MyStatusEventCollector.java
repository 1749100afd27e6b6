/*
 * FlowCollector whose kind chooses one of three handlers for a MyStatusViewModel. Kind 0 reacts to
 * session expiry, kind 1 to a status audit result, and any other kind to a status expiring. Each
 * handler rewrites _uiState with a compareAndSet retry loop. The audit handler also emits an
 * AuditApprovedState or AuditRejectedState on _events.
 */
package app.mystatus;

import android.util.Log;

import com.alderex.data.remote.model.DrinkingStatusInfo;
import com.alderex.data.remote.model.StatusAuditResultEvent;
import com.alderex.data.remote.model.StatusExpireEvent;
import com.alderex.ui.mystatus.MyStatusViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MyStatusEventCollector implements FlowCollector {

    public final int kind;

    public final MyStatusViewModel viewModel;

    public MyStatusEventCollector(MyStatusViewModel myStatusViewModel, int kind) {
        this.kind = kind;
        this.viewModel = myStatusViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation contin) {
        Object unit = Unit.INSTANCE;
        MyStatusViewModel viewModel = this.viewModel;
        // kind is fixed at construction, so one collector instance always runs the same branch;
        // values 2 and above all reach default.
        switch (kind) {
            case 0: {
                Log.d("MyStatusViewModel", "Session expired, clearing error state for navigation");
                MutableStateFlow uiState = viewModel._uiState;
                Object current;
                // Resets isLoading and error, keeping the other fields
                MyStatusUiState state;
                // The loop reads the value, builds a copy and compareAndSets it against what it
                // read. If another writer changed the flow in between, the set fails and the copy
                // is rebuilt from the newer value, so no concurrent update is lost.
                do {
                    current = uiState.getValue();
                    state = (MyStatusUiState) current;
                } while (!uiState.compareAndSet(current, state.copy(state.getSelectedTab(), false, state.isRefreshing(), state.isLoadingMore(),
                        state.getPermanentStatuses(), state.getTemporaryStatuses(), state.getHasMore(), null, state.isEmpty())));
                return unit;
            }
            case 1: {
                StatusAuditResultEvent event = (StatusAuditResultEvent) obj;
                Log.d("MyStatusViewModel", "状态审核结果: statusId=" + event.getStatusId() + ", isApproved=" + event.isApproved());
                Object result;
                if (event.isApproved()) {
                    // Only an approval reloads the list. A rejection leaves the list as it is and
                    // just reports the reason.
                    viewModel.refresh(true);
                    result = viewModel._events.emit(new AuditApprovedState(event.getStatusId()), contin);
                } else {
                    result = viewModel._events.emit(new AuditRejectedState(event.getStatusId(), event.getReason()), contin);
                }
                // When emit suspends, COROUTINE_SUSPENDED must be passed back so this call
                // suspends too; otherwise Unit is returned.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            default: {
                StatusExpireEvent event = (StatusExpireEvent) obj;
                Log.d("MyStatusViewModel", "状态到期，从我的状态列表移除: statusId=" + event.getStatusId());
                // Every status with the expired id is dropped. If none matches, the contents stay
                // the same but the field still gets a new list.
                ArrayList remaining = new ArrayList<>();
                for (Object item : (Iterable) viewModel.currentStatuses) {
                    if (((DrinkingStatusInfo) item).getId() != event.getStatusId()) {
                        remaining.add(item);
                    }
                }
                // currentStatuses is replaced before the loop, so every retry splits the already
                // filtered list.
                viewModel.currentStatuses = remaining;
                MutableStateFlow uiState;
                Object current;
                MyStatusUiState state;
                ArrayList permanent;
                ArrayList temporary;
                do {
                    uiState = viewModel._uiState;
                    current = uiState.getValue();
                    state = (MyStatusUiState) current;
                    // Statuses are split by expireTime. [A with null, B with a time] gives
                    // permanent [A] and temporary [B], and each item lands in exactly one list.
                    permanent = new ArrayList<>();
                    for (Object item : (Iterable) viewModel.currentStatuses) {
                        if (((DrinkingStatusInfo) item).getExpireTime() == null) {
                            permanent.add(item);
                        }
                    }
                    temporary = new ArrayList<>();
                    for (Object item : (Iterable) viewModel.currentStatuses) {
                        if (((DrinkingStatusInfo) item).getExpireTime() != null) {
                            temporary.add(item);
                        }
                    }
                    // Replaces only the two status lists
                } while (!uiState.compareAndSet(current, state.copy(state.getSelectedTab(), state.isLoading(), state.isRefreshing(), state.isLoadingMore(), permanent, temporary,
                    state.getHasMore(), state.getError(), state.isEmpty())));
                return unit;
            }
        }
    }
}
