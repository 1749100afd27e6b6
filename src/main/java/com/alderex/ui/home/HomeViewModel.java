/*
 * Keeps the home screen's pending-count state and starts its background work. The constructor
 * stores the six injected sources in public fields and seeds a HomeUiState of (0, 0). It then
 * launches six coroutines in the view model's scope, each given this instance. The UI reads
 * pendingCount, a read-only view of that same state. refreshPendingCount runs one load at a time
 * and keeps its job so that the next call can cancel it.
 */
package com.alderex.ui.home;

import app.chat.ChatUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import social.events.FriendEventFlow;
import social.events.UserBlockFlows;

import com.alderex.data.remote.api.NotificationApi;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import db.ImRepository;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import app.flow3.CollectHomeServiceFlow;
import app.flow3.CollectHomeStateB;
import app.flow3.CollectHomeStateC;
import app.flow3.CollectHomeStateD;
import app.flow3.CollectHomeUnreadFlow;
import app.flow3.HomePollingCoroutine;
import app.flow3.HomeUiState;
import app.flow3.RefreshPendingCountCoroutine;

import app.websocket.MessageDispatcher;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class HomeViewModel extends ViewModel {

    @Inject
    public HomeViewModel(ImRepository imRepository, NotificationApi notificationApi, MessageDispatcher messageDispatcher, FriendEventFlow friendEventBus, DataStore<Preferences> dataStore, UserBlockFlows appEventBus) {
        ChatUtils.checkParameterNotNull(imRepository, "imRepository");
        ChatUtils.checkParameterNotNull(notificationApi, "notificationApi");
        ChatUtils.checkParameterNotNull(messageDispatcher, "messageDispatcher");
        ChatUtils.checkParameterNotNull(friendEventBus, "friendEventBus");
        ChatUtils.checkParameterNotNull(dataStore, "dataStore");
        ChatUtils.checkParameterNotNull(appEventBus, "appEventBus");
        this.imRepository = imRepository;
        this.notificationApi = notificationApi;
        this.messageDispatcher = messageDispatcher;
        this.friendEventBus = friendEventBus;
        this.dataStore = dataStore;
        this.appEventBus = appEventBus;
        // Both counts start at zero, so the screen shows zero until something writes a value.
        // pendingCountState and pendingCount below wrap this one instance.
        MutableStateFlow<HomeUiState> mutableStateFlowB = StateFlowKt.MutableStateFlow(new HomeUiState(0, 0));
        this.pendingCountState = mutableStateFlowB;
        this.pendingCount = FlowKt.asStateFlow(mutableStateFlowB);
        // Each launch is handed the view model's scope, which Android cancels when the view model
        // is cleared.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectHomeServiceFlow(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new HomePollingCoroutine(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectHomeUnreadFlow(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectHomeStateB(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectHomeStateC(this, null), 3);
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new CollectHomeStateD(this, null), 3);
    }

    /** The count's load refreshPendingCount started last. */
    public Job pendingCountJob;

    /**
     * Each call cancels the load an earlier call started, so an older count never lands after a
     * newer one.
     */
    public final void refreshPendingCount() {
        // The job is null only before the first call. Cancelling a job that has already finished
        // does nothing, so calling this again and again is harmless.
        if (this.pendingCountJob != null) this.pendingCountJob.cancel(null);
        this.pendingCountJob = PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new RefreshPendingCountCoroutine(this, null), 3);
    }
    public final ImRepository imRepository;
    public final NotificationApi notificationApi;
    public final MessageDispatcher messageDispatcher;
    public final FriendEventFlow friendEventBus;
    public final DataStore<Preferences> dataStore;
    public final UserBlockFlows appEventBus;
    /**
     * pendingCount is the read-only view of this same flow, so the two always show the same value.
     */
    public final MutableStateFlow<HomeUiState> pendingCountState;
    public final StateFlow<HomeUiState> pendingCount;
    /**
     * This key names an int preference stored as cached_pending_count. Stored values are found by
     * this name, so renaming it leaves any value written under the old name unread.
     */
    public static final Preferences.Key<Integer> CACHED_PENDING_COUNT_KEY = PreferencesKeys.intKey("cached_pending_count");
}
