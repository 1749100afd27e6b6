/*
 * Drives the friend list screen from one MutableStateFlow, exposed as uiState, and a SharedFlow
 * for one-off events. The constructor stores two repositories, a dispatcher, a token store, a
 * network monitor and three event flows. It then launches thirteen jobs with the ViewModel scope,
 * one of them through refreshFriends, and hands each job this instance. refreshFriends cancels the
 * load it started earlier before starting a new one. resetState rebuilds the state through
 * FriendListUiState.copy inside a compare-and-set loop.
 */
package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;
import db.SocialRepository;

import social.events.ChangeFlows;
import social.events.FriendEventFlow;
import social.events.UserBlockFlows;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import javax.inject.Inject;

import app.websocket.MessageDispatcher;

import app.network.NetworkMonitor;

import app.storage.TokenStore;

import app.social.ui.CollectFriendEventsJob;
import app.social.ui.CollectFriendListCoroutine;
import app.social.ui.FriendListCollectCoroutine;
import app.social.ui.FriendListCollector;
import app.social.ui.FriendListCollector2;
import app.social.ui.FriendListCollector3;
import app.social.ui.FriendListCollector4;
import app.social.ui.FriendListCollector5;
import app.social.ui.FriendListEventCollector;
import app.social.ui.FriendListEventCollector2;
import app.social.ui.FriendListLoadCoroutine;
import app.social.ui.FriendListLoader4;
import app.social.ui.FriendListUiState;
import app.social.ui.GroupMemberLeftCollector;

import app.source.DataSource;

// 好友列表 ViewModel
@HiltViewModel
public final class FriendListViewModel extends ViewModel {
    public final SocialRepository socialRepository;
    public final GroupRepository groupRepository;
    public final MessageDispatcher messageDispatcher;
    public final TokenStore tokenManager;
    public final NetworkMonitor networkMonitor;
    public final FriendEventFlow friendEventBus;
    public final ChangeFlows blacklistEventBus;
    public final UserBlockFlows appEventBus;

    /**
     * Initial state: all four flags false, two empty lists and an empty set, page 1, false, an
     * empty string and two nulls.
     */
    public final MutableStateFlow<FriendListUiState> state = StateFlowKt.MutableStateFlow(new FriendListUiState(false,
        false, false, false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), SetsKt.emptySet(), 1, false, "", null, null));
    public final StateFlow<FriendListUiState> uiState = FlowKt.asStateFlow(state);

    /**
     * Starts as DataSource.NETWORK, and nothing in this class writes to it afterwards.
     */
    public final MutableStateFlow<DataSource> networkState = StateFlowKt.MutableStateFlow(DataSource.NETWORK);
    public final StateFlow<Boolean> networkStateFlow;

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    @Inject
    public FriendListViewModel(
            SocialRepository socialRepository,
            GroupRepository groupRepository,
            MessageDispatcher messageDispatcher,
            TokenStore tokenManager,
            NetworkMonitor networkMonitor,
            FriendEventFlow friendEventBus,
            ChangeFlows blacklistEventBus,
            UserBlockFlows appEventBus) {
        // Every field is assigned before the first launch below, because each job receives this
        // and would otherwise be able to see a field that is still null.
        this.socialRepository = socialRepository;
        this.groupRepository = groupRepository;
        this.messageDispatcher = messageDispatcher;
        this.tokenManager = tokenManager;
        this.networkMonitor = networkMonitor;
        this.friendEventBus = friendEventBus;
        this.blacklistEventBus = blacklistEventBus;
        this.appEventBus = appEventBus;
        // The monitor's own flow is stored and exposed as it is.
        this.networkStateFlow = networkMonitor.getNetworkState();
        // There is no replay and no buffer, so emit suspends until every collector has received
        // the event, and events sent while no one collects are lost.
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
        // Jobs start in statement order: FriendListCollector4 is handed this before
        // refreshFriends() runs, and the other eleven after it.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector4(this), 3);
        refreshFriends();
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector2(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectFriendListCoroutine(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector5(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollectCoroutine(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector3(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectFriendEventsJob(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListEventCollector(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListEventCollector2(this), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListLoader4(this), 3);
        // The only job built inline: it collects the dispatcher's group-member-left flow into
        // GroupMemberLeftCollector. It stays suspended in collect until that flow completes or the
        // ViewModel scope is cancelled.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, (scope, continuation) ->
                this.messageDispatcher.getGroupMemberLeftFlow().collect(new GroupMemberLeftCollector(this), continuation), 3);
    }

    public final void resetState() {
        MutableStateFlow mutableStateFlow;
        Object value;
        FriendListUiState current;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (FriendListUiState) value;
            // The loop is retried until compareAndSet succeeds, so the installed value is always
            // built from the latest state, even if a collector updated it between the read and the
            // write.
            current = FriendListUiState.copy(current, false, false, false, false, null, null, null,
                        0, false, null, null, null, 2047);
        } while (!mutableStateFlow.compareAndSet(value, current));
    }

    /** The friends' load refreshFriends started last. */
    public kotlinx.coroutines.Job refreshJob;

    /**
     * Each call cancels the load an earlier call started, so an older list (a friend deleted since
     * among it) never lands after a newer one.
     */
    public final void refreshFriends() {
        // refreshJob is null until the first call stores a job, and in that case nothing is
        // cancelled.
        if (this.refreshJob != null) this.refreshJob.cancel(null);
        // The reference is replaced only after the old job has been cancelled. The new job is
        // launched with the ViewModel scope, which also cancels it when the ViewModel is cleared.
        this.refreshJob = PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new FriendListLoadCoroutine(this), 3);
    }
}
