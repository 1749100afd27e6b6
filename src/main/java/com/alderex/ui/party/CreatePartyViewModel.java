/*
 * Keeps the create-party form in one MutableStateFlow, handed to views as the read-only uiState,
 * plus a SharedFlow for the created party. Each setter replaces the state through a read, copy and
 * compareAndSet loop, so a write that lands between the read and the update makes the loop retry
 * instead of being overwritten. Building the view model starts a coroutine that loads VIP data
 * through CreatePartyVipLoader. Friend picking and group picking are linked: when one replaces an
 * earlier choice of the other, a coroutine emits a clear-selection event.
 */
package com.alderex.ui.party;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.ClearSelectionEmitterKt;
import app.party.ui.CreatePartyUiState;
import app.party.ui.CreatePartyVipLoader;

import kotlin.collections.EmptyList;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.PartyRepository;
import db.VipRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.party.ui.PartyUiBase;

import java.util.List;

import javax.inject.Inject;

import vip.VipBenefitService;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class CreatePartyViewModel extends ViewModel {

    public final PartyRepository partyRepository;
    public final VipRepository vipRepository;
    public final VipBenefitService eventRepository;

    /**
     * Every write goes through the compareAndSet loops below; uiState is a read-only view of this
     * same flow, so collectors see each replaced value.
     */
    public final MutableStateFlow<CreatePartyUiState> _uiState;
    public final StateFlow<CreatePartyUiState> uiState;

    /**
     * No replay and no extra buffer with BufferOverflow.SUSPEND: an emit suspends until every
     * current collector has taken the value, and a value emitted while nobody collects is lost
     * rather than kept for a later collector.
     */
    public final MutableSharedFlow<PartyUiBase> _createSuccess;
    public final SharedFlow<PartyUiBase> createSuccess;


    @Inject
    public CreatePartyViewModel(PartyRepository partyRepository, VipRepository vipRepository, VipBenefitService eventRepository) {
        super();
        this.partyRepository = partyRepository;
        this.vipRepository = vipRepository;
        this.eventRepository = eventRepository;

        // The form starts as four empty strings, null optional fields, an empty string, two empty
        // lists and two zero ints.
        this._uiState = StateFlowKt.MutableStateFlow(new CreatePartyUiState("", "", "", "", null, null, null, 10, false, null, null, null, null, "", EmptyList.INSTANCE, EmptyList.INSTANCE, 0, 0));
        this.uiState = FlowKt.asStateFlow(this._uiState);
        this._createSuccess = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.createSuccess = FlowKt.asSharedFlow(this._createSuccess);
        // Launched once _uiState stands: on the main dispatcher the loader runs at once, and benefits
        // already synced come back without suspending.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new CreatePartyVipLoader(this).load(continuation), 3);
    }


    /**
     * Stores the chosen friend ids and the friend objects in one state update; friendIds must not
     * be null, because isEmpty is called on it afterwards.
     */
    public final void setSelectedFriends(List friendIds, List friends) {
        MutableStateFlow<CreatePartyUiState> mutableStateFlow = this._uiState;
        // Read before the update, so the check below reflects whether a preset group existed when
        // this call began.
        boolean hadGroup = mutableStateFlow.getValue().presetGroupId != null;
        CreatePartyUiState value;
        // the last argument is a bit mask of the fields that keep their current value
        do {
            // Each pass re-reads the current state and rebuilds the copy from it when
            // compareAndSet fails; 69631 is bits 0 to 11 plus bit 16, so positions 12 to 15 take
            // the values passed here.
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value,
                CreatePartyUiState.copy$default(value,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        false,
                        null,
                        null,
                        null,
                        "",
                        friendIds,
                        friends,
                        0,
                        1,
                        69631)));

        // Friends were picked while a preset group was set, so a clear-selection event is emitted;
        // an empty friend list, or no earlier group, launches nothing.
        if (hadGroup && !friendIds.isEmpty()) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> ClearSelectionEmitterKt.emitClearSelection(this, continuation), 3);
        }
    }

    public final void setGroup(long groupId, String groupName) {
        // Checked before the update, because the state written below may no longer show the
        // earlier friend selection.
        boolean clearSelection = !this._uiState.getValue().selectedFriendIds.isEmpty();
        MutableStateFlow<CreatePartyUiState> mutableStateFlow = this._uiState;
        CreatePartyUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value,
                CreatePartyUiState.copy$default(value,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        false,
                        null,
                        null,
                        Long.valueOf(groupId),
                        groupName,
                        EmptyList.INSTANCE,
                        EmptyList.INSTANCE,
                        0,
                        0,
                        69631)));

        if (clearSelection) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> ClearSelectionEmitterKt.emitClearSelection(this, continuation), 3);
        }
    }

    /**
     * No range check is done on count here.
     */
    public final void setCount(int count) {
        MutableStateFlow<CreatePartyUiState> mutableStateFlow = this._uiState;
        CreatePartyUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value,
                CreatePartyUiState.copy$default(value,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        count,
                        131071)));
    }

    /**
     * Sets place name, address and coordinates in one update, so collectors never see new
     * coordinates next to an old name; mask 261059 has bits 2 to 5 and 10 clear, so those five
     * positions take the passed values.
     */
    public final void setLocation(double latitude, double longitude, String name, String address) {
        MutableStateFlow<CreatePartyUiState> mutableStateFlow = this._uiState;
        CreatePartyUiState value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value,
                CreatePartyUiState.copy$default(value,
                        null,
                        null,
                        name,
                        address,
                        Double.valueOf(latitude),
                        Double.valueOf(longitude),
                        null,
                        0,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        261059)));
    }
}
