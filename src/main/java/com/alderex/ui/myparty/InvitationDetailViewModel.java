/*
 * Shows one invitation chosen by navigation arguments. The constructor reads type and id from
 * SavedStateHandle, sets a starting state, requests a load, then starts a collector. Both jobs
 * receive this ViewModel and write into the one MutableStateFlow that is exposed read-only as
 * uiState.
 */
package com.alderex.ui.myparty;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.InvitationRepository;
import db.PartyRepository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import myparty.InvitationCollectJob;
import myparty.InvitationLoadJob;
import myparty.InvitationUiState;

import org.jetbrains.annotations.NotNull;

import app.storage.TokenEventBus;

@HiltViewModel
@StabilityInferred(parameters = 0)
public final class InvitationDetailViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow<InvitationUiState> _uiState;

    @NotNull
    public final PartyRepository partyRepository;

    @NotNull
    public final InvitationRepository invitationRepository;

    @NotNull
    public final TokenEventBus sessionManager;

    @NotNull
    public final String type;

    public final long id;

    @NotNull
    public final StateFlow<InvitationUiState> uiState;

    @Inject
    public InvitationDetailViewModel(@NotNull PartyRepository partyRepository,
                                     @NotNull InvitationRepository invitationRepository,
                                     @NotNull TokenEventBus sessionManager,
                                     @NotNull SavedStateHandle savedStateHandle) {
        super();
        this.partyRepository = partyRepository;
        this.invitationRepository = invitationRepository;
        this.sessionManager = sessionManager;
        String type = (String) savedStateHandle.get("type");
        // A missing type becomes "party". Any non-null value, including an empty string, is kept
        // as given.
        this.type = type == null ? "party" : type;
        // The stored value must be a Long or null. Another boxed type such as Integer makes the
        // cast throw ClassCastException, and a missing id leaves 0.
        Long l = (Long) savedStateHandle.get("id");
        this.id = l != null ? l.longValue() : 0L;
        // Only the second field starts true, with every other field null or false. This is set
        // before load runs, so the screen has a first state to show.
        this._uiState = StateFlowKt.MutableStateFlow(new InvitationUiState(null, true, false, null, null, null, null));
        this.uiState = FlowKt.asStateFlow(this._uiState);
        load();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new InvitationCollectJob(this).invoke(continuation), 3);
    }

    /** Reloads the invitation from the pending list. */
    public final void load() {
        // Each call starts a new InvitationLoadJob and nothing cancels an earlier one, so repeated
        // calls can run side by side.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) -> new InvitationLoadJob(this).invoke(continuation), 3);
    }
}
