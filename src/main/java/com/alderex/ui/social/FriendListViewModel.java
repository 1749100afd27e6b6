package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.GroupRepository;
import db.SocialRepository;

import social.events.ChangeFlows;
import social.events.FriendEventFlow;
import social.events.UserBlockFlows;

import gd.m1_2;
import gd.t0_2;
import gd.u0_2;
import gd.y0_2;
import gd.z0_2;

import app.coroutine.utils.i1_2;

import ic.a0_2;
import ic.y_2;

import javax.inject.Inject;

import app.websocket.MessageDispatcher;

import network.NetworkMonitor;
import network.NetworkMonitorImpl;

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
import socialui.FriendListUiState;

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

    public final m1_2 state = z0_2.b(new FriendListUiState(false,
        false, false, false, y_2.a_5, y_2.a_5, a0_2.a, 1, false, "", null, null));
    public final u0_2 uiState = new u0_2(state);

    /**
     * Starts at DataSource.NETWORK and is separate from networkStateFlow, which comes from the
     * injected monitor.
     */
    public final m1_2 networkState = z0_2.b(DataSource.NETWORK);
    public final u0_2 networkStateFlow;

    public final y0_2 eventChannel;
    // 事件流
    public final t0_2 events;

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
        this.socialRepository = socialRepository;
        this.groupRepository = groupRepository;
        this.messageDispatcher = messageDispatcher;
        this.tokenManager = tokenManager;
        this.networkMonitor = networkMonitor;
        this.friendEventBus = friendEventBus;
        this.blacklistEventBus = blacklistEventBus;
        this.appEventBus = appEventBus;
        // Casts to NetworkMonitorImpl, so injecting any other NetworkMonitor implementation throws
        // ClassCastException here during construction.
        this.networkStateFlow = ((NetworkMonitorImpl) networkMonitor).networkStateFlow;
        // Must stay above the launches below: every job receives this and may use eventChannel,
        // events and networkStateFlow.
        this.eventChannel = z0_2.a(0, 0, null, 7);
        this.events = new t0_2(this.eventChannel);
        // Jobs start in statement order: FriendListCollector4 is handed this before
        // refreshFriends() runs, and the other ten after it.
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector4(this
                , null), 3);
        refreshFriends();
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector2(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new CollectFriendListCoroutine(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector5(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollectCoroutine(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector3(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListCollector(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new CollectFriendEventsJob(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListEventCollector(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListEventCollector2(this
                , null), 3);
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListLoader4(this,
                null), 3);
    }

    /**
     * Same retry loop as the other state updates: each pass copies a freshly read value, and it
     * repeats while i(value, current) returns false.
     */
    public final void resetState() {
        m1_2 mutableStateFlow;
        Object value;
        FriendListUiState current;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (FriendListUiState) value;
            current = FriendListUiState.copy(current, false, false, false, false, null, null, null,
                        0, false, null, null, null, 2047);
        } while (!mutableStateFlow.i(value, current));
    }

    /**
     * No job is kept, so each call starts another FriendListLoadCoroutine and none of the earlier
     * ones are cancelled.
     */
    public final void refreshFriends() {
        i1_2.j(ViewModelKt.getViewModelScope(this), null, 0, new FriendListLoadCoroutine(this
                , null), 3);
    }
}
