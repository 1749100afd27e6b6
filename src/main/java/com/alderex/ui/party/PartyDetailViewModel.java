/*
 * Drives one party's detail screen, keyed by the partyId navigation argument, which the
 * constructor requires. It keeps one state flow for the detail and one for the invite form, plus
 * an event SharedFlow, and fills them from coroutines launched in viewModelScope, each given this
 * view model. At construction it starts a loader, then loadParty, then four collectors. Later
 * loads go through loadParty, whose stored Job lets a newer load cancel an older one, and the form
 * reset and member sharing act on the current state snapshot.
 */
package com.alderex.ui.party;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.coroutine.utils.PublishStatusKt;

import app.party.ui.InviteFriendState;
import app.party.ui.InviteFriendsLoader;
import app.party.ui.PartyDetailCollector3Kt;
import app.party.ui.PartyDetailCollector4;
import app.party.ui.PartyDetailFlowCollector;
import app.party.ui.PartyDetailLoaderKt;
import app.party.ui.PartyDetailLoader2Kt;
import app.party.ui.PartyDetailObserverKt;
import app.party.ui.PartyDetailUiState;
import app.party.ui.SharePartyAction;

import app.storage.TokenEventBus;
import app.storage.TokenStore;

import app.payment.WechatShareManager;

import app.websocket.MessageDispatcher;

import kotlin.collections.EmptySet;
import kotlin.collections.EmptyList;

import com.alderex.data.remote.model.PartyDetailInfo;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;
import db.PartyRepository;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import javax.inject.Inject;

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

    public final MutableStateFlow<PartyDetailUiState> detailState =
            StateFlowKt.MutableStateFlow(new PartyDetailUiState(false, false, false, null, null, EmptySet.INSTANCE, 0L, EmptySet.INSTANCE));
    public final StateFlow<PartyDetailUiState> detailStateFlow = FlowKt.asStateFlow(detailState);
    public final MutableStateFlow<InviteFriendState> formState =
            StateFlowKt.MutableStateFlow(new InviteFriendState(false, false, "", "", EmptyList.INSTANCE, EmptySet.INSTANCE, null));
    public final StateFlow<InviteFriendState> formStateFlow = FlowKt.asStateFlow(formState);

    /**
     * No replay or buffer: an emit waits for current collectors, and events emitted while the
     * screen is not collecting are dropped.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> uiEvent = FlowKt.asSharedFlow(events);

    public final MutableStateFlow _nullableState = StateFlowKt.MutableStateFlow(null);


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
        // Read as a Number, so a stored Integer or Long both work; longValue turns either one into
        // the id.
        Object obj = savedStateHandle.get("partyId");
        if (obj != null) {
            this.partyId = ((Number) obj).longValue();

            // By this point the field initializers and partyId are set, so the first load already
            // sees the id; loadJob is still null, so loadParty cancels nothing.
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> PartyDetailLoaderKt.PartyDetailLoader(this, c), 3);

            loadParty();

            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyDetailCollector4(this).invoke(c), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new PartyDetailFlowCollector(this).invoke(c), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> PartyDetailCollector3Kt.PartyDetailCollector3(this, c), 3);
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> PartyDetailObserverKt.PartyDetailObserver(this, c), 3);
            return;
        }
        // With no partyId argument the view model cannot be built, and no coroutine has been
        // launched yet.
        throw new IllegalStateException("Required value was null.".toString());
    }

    /** The detail's load loadParty started last. */
    public Job loadJob;

    /**
     * Each call cancels the load an earlier call started, so an older loadParty never lands after a
     * newer one.
     */
    public final void loadParty() {
        // Cancelling a Job that has already finished has no effect, so only the null case before
        // the first call needs a guard.
        if (this.loadJob != null) this.loadJob.cancel(null);
        this.loadJob = PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> PartyDetailLoader2Kt.PartyDetailLoader2(this, c), 3);
    }

    public final void refresh() {
        // Starts a new invite-friends load on each call and leaves any earlier one running.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new InviteFriendsLoader(this).invoke(c), 3);
    }

    /**
     * Resets the invite form through a compareAndSet retry loop, so a concurrent form update is
     * re-read rather than lost.
     */
    public final void clearForm() {
        MutableStateFlow mutableStateFlow = this.formState;
        Object value;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value,
                InviteFriendState.copy((InviteFriendState) value,
                        false,
                        false,
                        "",
                        EmptyList.INSTANCE,
                        EmptySet.INSTANCE,
                        null,
                        74)));
    }

    public final void selectMember(final int memberIndex) {
        // Read once: a null detail means the party isn't loaded yet, and the call does nothing.
        // Otherwise the action works on this snapshot even if the detail changes later, and
        // memberIndex is passed on without a check.
        final PartyDetailInfo party = this.detailState.getValue().partyDetail;
        if (party != null) {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, c) -> new SharePartyAction(party, this, memberIndex).invoke(c), 3);
        }
    }
}
