/*
 * One FlowCollector class serves several flows feeding PartyDetailViewModel, and caseIndex picks
 * the behaviour. Cases 0 and 1 log and reload the party on any signal. Case 2 reloads only for
 * update events about the party being shown. Any other index resets part of detailState through a
 * compare-and-set loop. emit dispatches, and refresh holds the per-case work.
 */
package app.party.ui;

import android.util.Log;

import com.alderex.data.remote.model.PartyUpdateEvent;
import com.alderex.ui.party.PartyDetailViewModel;

import util.ComposeNodeHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PartyDetailCollector2 implements FlowCollector {
    /**
     * Fixed at construction; it selects both the emit branch and the refresh branch.
     */
    public final int caseIndex;
    public final PartyDetailViewModel viewModel;

    public PartyDetailCollector2(PartyDetailViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i9 = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (i9) {
            case 0:
                // Emitted values must be Unit here, or the cast throws.
                refresh((Unit) obj, continuation);
                return unit;
            case 1:
                refresh((Unit) obj, continuation);
                return unit;
            case 2:
                PartyUpdateEvent partyUpdateEvent = (PartyUpdateEvent) obj;
                // Events for other parties are ignored; the log line records the party id and new
                // status before the reload.
                if (partyUpdateEvent.getPartyId() == this.viewModel.partyId) {
                    Log.d("PartyDetailViewModel", ComposeNodeHelper.concatFields("当前酒局状态变更: partyId=", partyUpdateEvent.getPartyId(), ", newStatus=", partyUpdateEvent.getNewStatus()));
                    this.viewModel.loadParty();
                }
                return unit;
            default:
                // Passes Unit.INSTANCE rather than the emitted value, so this branch accepts any
                // value type.
                refresh(unit, continuation);
                return unit;
        }
    }

    /**
     * Does the per-case work. Index 2 never reaches it from emit, because emit handles that case
     * inline.
     */
    public final Object refresh(Unit unit, Continuation continuation) {
        Unit unit2 = Unit.INSTANCE;
        int i9 = this.caseIndex;
        PartyDetailViewModel partyDetailViewModel = this.viewModel;
        switch (i9) {
            case 0:
                Log.d("PartyDetailViewModel", "WS: 酒局被取消，自动刷新详情: partyId=" + partyDetailViewModel.partyId);
                partyDetailViewModel.loadParty();
                return unit2;
            case 1:
                Log.d("PartyDetailViewModel", "WS: 酒局成员退出，自动刷新详情: partyId=" + partyDetailViewModel.partyId);
                partyDetailViewModel.loadParty();
                return unit2;
            default:
                MutableStateFlow detailState = partyDetailViewModel.detailState;
                Object value;
                // Retries until compareAndSet succeeds against the value it read. Mask 238 is 255
                // minus 17, which leaves clear the bits 1 and 16, so only the first argument
                // (false) and the fifth (null) replace fields.
                do {
                    value = detailState.getValue();
                } while (!detailState.compareAndSet(value, PartyDetailUiState.copy$default((PartyDetailUiState) value, false, false, false, null, null, null, 0L, null, 238)));
                return unit2;
        }
    }
}
