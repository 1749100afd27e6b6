/*
 * Backs the blacklist screen: the list state lives in one MutableStateFlow, exposed as uiState,
 * and one-off events go through a SharedFlow. Creating the ViewModel starts LoadBlacklistAction at
 * once and hands it this instance, and loadBlacklist can be called again to start another load.
 * resetState clears a single field of the state and keeps the loaded items, page and flags.
 */
package com.alderex.ui.social;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.SocialRepository;

import social.events.ChangeFlows;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.CollectionsKt;

import javax.inject.Inject;

import app.social.ui.BlacklistUiState;
import app.social.ui.LoadBlacklistAction;

// 黑名单 ViewModel
@HiltViewModel
public final class BlacklistViewModel extends ViewModel {
    public final SocialRepository socialRepository;
    public final ChangeFlows blacklistEventBus;

    /**
     * Initial state: no loading flags set, no unblock in progress, an empty list, page 1, hasMore
     * false and no error.
     */
    public final MutableStateFlow<BlacklistUiState> state = StateFlowKt.MutableStateFlow(new BlacklistUiState(
        false, false, false, null, CollectionsKt.emptyList(), 1, false, null, null
    ));
    public final StateFlow<BlacklistUiState> uiState = FlowKt.asStateFlow(state);

    public final MutableSharedFlow<Object> eventChannel;
    // 事件流
    public final SharedFlow<Object> events;

    @Inject
    public BlacklistViewModel(SocialRepository socialRepository, ChangeFlows blacklistEventBus) {
        this.socialRepository = socialRepository;
        this.blacklistEventBus = blacklistEventBus;
        // There is zero replay and zero buffer, so emit waits until each collector has the event,
        // and an event sent with no collector is dropped.
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.eventChannel);
        // Runs last, after every field is assigned, because the launched action is handed this and
        // could otherwise meet an unset field.
        loadBlacklist();
    }

    public final void loadBlacklist() {
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadBlacklistAction(this), 3);
    }

    public final void resetState() {
        MutableStateFlow<BlacklistUiState> mutableStateFlow;
        Object value;
        BlacklistUiState current;
        // Compare-and-set loop: if another coroutine changes the state between the read and the
        // write, compareAndSet fails and the copy is rebuilt from the newer value, so that change
        // is not overwritten.
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
            current = (BlacklistUiState) value;
            // Only the eighth argument differs from the current value, and it goes back to its
            // initial null.
            current = current.copy(current.isLoading, current.isRefreshing, current.isLoadingMore,
                        current.unblockingId, current.items, current.currentPage, current.hasMore, null, current.error);
        } while (!mutableStateFlow.compareAndSet((BlacklistUiState) value, current));
    }
}
