/*
 * One FlowCollector class serves several flows feeding PartyListViewModel, and caseIndex selects
 * what each collector does with a signal. Most cases log and trigger a non-forced list refresh,
 * some only when the current tab is MINE or FRIENDS. Case 0 refreshes only after a cache or error
 * state, and case 1 resets part of the list state with a compare-and-set loop. emit dispatches,
 * and refresh holds the shared per-case work.
 */
package app.party.ui;

import android.util.Log;

import com.alderex.data.remote.model.PartyUpdateEvent;
import com.alderex.ui.party.PartyListViewModel;

import app.source.DataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PartyListCollector2 implements FlowCollector {
    /**
     * Fixed at construction; index 2 is handled in emit itself, and all other indices go through
     * refresh.
     */
    public final int caseIndex;
    public final PartyListViewModel viewModel;

    public PartyListCollector2(PartyListViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i9 = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (i9) {
            case 0:
                // Cases 0 and 1 pass Unit.INSTANCE, so their flows may emit any type; cases 3 and
                // above cast the emitted value to Unit.
                refresh(unit, continuation);
                return unit;
            case 1:
                refresh(unit, continuation);
                return unit;
            case 2:
                // The cast requires this flow to emit PartyUpdateEvent values.
                PartyUpdateEvent partyUpdateEvent = (PartyUpdateEvent) obj;
                Log.d("PartyListViewModel", "WS: 酒局状态变更，自动刷新列表");
                PartyListViewModel partyListViewModel = this.viewModel;
                PartyScope partyListFilter = ((PartyListUiState) partyListViewModel.state.getValue()).currentTab;
                PartyScope partyListFilter2 = PartyScope.MINE;
                // A refresh happens only when the current tab is MINE or FRIENDS; other tabs
                // ignore status changes.
                if (partyListFilter == partyListFilter2 || ((PartyListUiState) partyListViewModel.state.getValue()).currentTab == PartyScope.FRIENDS) {
                    partyListViewModel.refresh(false);
                }
                return unit;
            case 3:
                refresh((Unit) obj, continuation);
                return unit;
            case 4:
                refresh((Unit) obj, continuation);
                return unit;
            default:
                refresh((Unit) obj, continuation);
                return unit;
        }
    }

    public final Object refresh(Unit unit, Continuation continuation) {
        Unit unit2 = Unit.INSTANCE;
        PartyScope partyListFilter = PartyScope.MINE;
        int i9 = this.caseIndex;
        PartyListViewModel partyListViewModel = this.viewModel;
        switch (i9) {
            case 0:
                // Refreshes only when the list came from the cache or holds an error, so a healthy
                // list from the network is left alone.
                if (((PartyListUiState) partyListViewModel.state.getValue()).dataSource == DataSource.CACHE || ((PartyListUiState) partyListViewModel.state.getValue()).error != null) {
                    Log.d("PartyListViewModel", "后端恢复，刷新酒局列表");
                    partyListViewModel.refresh(false);
                }
                return unit2;
            case 1:
                // Compare-and-set retry loop. Among bits 1 to 1024, mask 1529 leaves clear only 2,
                // 4 and 512, which are the positions of the second, third and tenth arguments
                // (false, false, null).
                MutableStateFlow state = partyListViewModel.state;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, PartyListUiState.copy((PartyListUiState) value, null, false, false, false, null, null, 0, false, null, null, null, 1529)));
                return unit2;
            case 3:
                Log.d("PartyListViewModel", "WS: 酒局被取消，自动刷新列表");
                partyListViewModel.refresh(false);
                return unit2;
            case 4:
                Log.d("PartyListViewModel", "WS: 酒局成员退出，自动刷新列表");
                // Member-exit signals refresh only while the MINE tab is shown.
                if (((PartyListUiState) partyListViewModel.state.getValue()).currentTab == partyListFilter) {
                    partyListViewModel.refresh(false);
                }
                return unit2;
            default:
                // Index 5 and any higher value land here; invitation signals refresh only while
                // the MINE tab is shown.
                Log.d("PartyListViewModel", "WS: 收到酒局邀请通知，自动刷新我的酒局列表");
                if (((PartyListUiState) partyListViewModel.state.getValue()).currentTab == partyListFilter) {
                    partyListViewModel.refresh(false);
                }
                return unit2;
        }
    }
}
