package com.alderex.ui.party;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.InviteFriendState;
import app.party.ui.InviteFriendsLoader;
import app.party.ui.PartyDetailCollector3;
import app.party.ui.PartyDetailCollector4;
import app.party.ui.PartyDetailFlowCollector;
import app.party.ui.PartyDetailLoader;
import app.party.ui.PartyDetailLoader2;
import app.party.ui.PartyDetailObserver;
import app.party.ui.PartyDetailUiState;
import app.party.ui.SharePartyAction;

import app.storage.TokenEventBus;
import app.storage.TokenStore;

import app.payment.WechatShareManager;

import app.websocket.MessageDispatcher;

import collections.DefaultSets;
import collections.EmptyLists;

import com.alderex.data.remote.model.PartyDetailInfo;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;
import db.PartyRepository;

import flow.EventFlow;
import flow.MutableEventFlow;
import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;
import flow.StateFlows;

import javax.inject.Inject;

/**
 * Detail screen for one party, identified by the required "partyId" argument.
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
public final class PartyDetailViewModel extends ViewModel {

    public final PartyRepository partyRepository;
    public final GroupRepository groupRepository;
    public final TokenStore tokenManager;
    public final MessageDispatcher messageDispatcher;
    public final TokenEventBus sessionManager;
    public final WechatShareManager wechatShareManager;
    public final Context context;

    public final long partyId;

    public final MutableValueFlow _detailState =
            StateFlows.mutableValueFlow(new PartyDetailUiState(false, false, false, null, null, DefaultSets.INSTANCE, 0L, DefaultSets.INSTANCE));
    public final ReadOnlyValueFlow detailState = new ReadOnlyValueFlow(_detailState);
    public final MutableValueFlow _formState =
            StateFlows.mutableValueFlow(new InviteFriendState(false, false, "", "", EmptyLists.INSTANCE, DefaultSets.INSTANCE, null));
    public final ReadOnlyValueFlow formState = new ReadOnlyValueFlow(_formState);

    public final MutableEventFlow _uiEvent = StateFlows.mutableEventFlow(0, 0, null, 7);
    public final EventFlow uiEvent = new EventFlow(_uiEvent);

    public final MutableValueFlow _nullableState = StateFlows.mutableValueFlow(null);


    @Inject
    public PartyDetailViewModel(PartyRepository partyRepository, GroupRepository groupRepository, TokenStore tokenManager, MessageDispatcher messageDispatcher, TokenEventBus sessionManager, WechatShareManager wechatShareManager, Context context, SavedStateHandle savedStateHandle) {
        super();
        this.partyRepository = partyRepository;
        this.groupRepository = groupRepository;
        this.tokenManager = tokenManager;
        this.messageDispatcher = messageDispatcher;
        this.sessionManager = sessionManager;
        this.wechatShareManager = wechatShareManager;
        this.context = context;
        // partyId must be assigned before any coroutine is launched, since the loaders read it.
        Object obj = savedStateHandle.get("partyId");
        if (obj != null) {
            // Casting to Number accepts the id whether it was stored as an Int or as a Long.
            this.partyId = ((Number) obj).longValue();

            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyDetailLoader(this, null), 3);

            // The same load the UI can repeat later through loadParty.
            loadParty();

            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyDetailCollector4(this, null), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyDetailFlowCollector(this, null), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyDetailCollector3(this, null), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyDetailObserver(this, null), 3);
            return;
        }
        // A missing "partyId" makes construction fail, so no instance ever exists without an id.
        throw new IllegalStateException("Required value was null.".toString());
    }

    /**
     * Each call starts a new coroutine, and loads that are already running are not cancelled.
     */
    public final void loadParty() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new PartyDetailLoader2(this, null), 3);
    }

    public final void refresh() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new InviteFriendsLoader(this, null), 3);
    }

    public final void clearForm() {
        MutableValueFlow mutableStateFlow = this._formState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value,
                InviteFriendState.copy$default((InviteFriendState) value,
                        false,
                        false,
                        "",
                        EmptyLists.INSTANCE,
                        DefaultSets.INSTANCE,
                        null,
                        74)));
    }

    /**
     * Does nothing until the party has loaded. The party read here is handed to the action, so a
     * reload after the call does not change which party it acts on.
     */
    public final void selectMember(final int memberIndex) {
        final PartyDetailInfo party = ((PartyDetailUiState) this._detailState.getValue()).getParty();
        if (party != null) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new SharePartyAction(party, this, memberIndex, null), 3);
        }
    }
}
