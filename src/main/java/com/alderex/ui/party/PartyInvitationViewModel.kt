/*
 * Holds the invitation list state and its events, and hands the work of loading, paging,
 * responding and collecting to helper objects built with this view model. Because the helpers
 * receive the view model itself, they can read and write the internal `_uiState` and `_events`.
 * `updateProcessing` and `applyInvitationStatus` are the shared state changes for invitations that
 * are being answered.
 */
package com.alderex.ui.party

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.PartyInvitationInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import db.PartyRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.party.ui.PartyInvitationUiState
import app.storage.TokenEventBus
import app.party.ui.InvitationFlowCollector
import app.party.ui.InvitationResponseHandler
import app.party.ui.PartyInvitationAcceptor
import app.party.ui.PartyInvitationAction
import app.party.ui.PartyInvitationLoader
import app.party.ui.PartyInvitationPageLoader
import app.party.ui.PartyInvitationUiAction

@HiltViewModel
class PartyInvitationViewModel @Inject constructor(
    internal val partyRepository: PartyRepository,
    internal val sessionManager: TokenEventBus
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        PartyInvitationUiState(false, false, false, emptyList(), 1, true, emptySet(), null)
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Events are untyped and have no replay, so anything emitted while nothing collects is lost.
     */
    internal val _events = MutableSharedFlow<Any>()
    val events = _events.asSharedFlow()

    init {
        // The first load is requested before the flow collector is launched.
        loadInvitations()

        viewModelScope.launch { InvitationFlowCollector(this@PartyInvitationViewModel)() }
    }

    fun loadInvitations() {
        // Only an ongoing load blocks a new one. This method does not set `isLoading` itself.
        if (_uiState.value.isLoading) return

        // Here the loader is only constructed inside the coroutine, and no method is called on it.
        viewModelScope.launch { PartyInvitationLoader(this@PartyInvitationViewModel) }
    }

    /** The next page (PartyInvitationPageLoader), unless one is loading or the server said there is no more. */
    fun loadMore() {
        val state = _uiState.value
        if (state.isLoadingMore || !state.hasMore) return
        // The page loader receives the state read above, not a fresh read.
        viewModelScope.launch { PartyInvitationPageLoader(this@PartyInvitationViewModel, state).load() }
    }

    /** The list's actions: a reload, and a pending invitation's accept or reject. */
    fun onAction(action: PartyInvitationUiAction) {
        when (action) {
            // A reload runs `PartyInvitationAction` directly on the caller, outside any launched
            // coroutine, while accept and reject each run in their own coroutine.
            PartyInvitationUiAction.ReloadList -> PartyInvitationAction(1, this)()
            is PartyInvitationUiAction.AcceptInvitation -> viewModelScope.launch { PartyInvitationAcceptor(this@PartyInvitationViewModel, action.invitationId)() }
            is PartyInvitationUiAction.RejectInvitation -> viewModelScope.launch { InvitationResponseHandler(this@PartyInvitationViewModel, action.invitationId)() }
        }
    }

    /**
     * 标记或取消标记正在处理的邀请
     */
    internal fun updateProcessing(invitationId: Long, processing: Boolean) {
        // Set arithmetic keeps this idempotent. Marking id 7 twice leaves one 7, and unmarking an
        // absent id changes nothing.
        _uiState.update { state ->
            state.copy(
                processingIds = if (processing) state.processingIds + invitationId else state.processingIds - invitationId
            )
        }
    }

    /**
     * 处理完成后更新邀请状态并移出处理中集合
     */
    internal fun applyInvitationStatus(invitationId: Long, status: Int) {
        // A single update both clears the processing mark and writes the new status, so no state
        // is emitted with only one of the two changes. An unmatched id only drops the mark.
        _uiState.update { state ->
            state.copy(
                processingIds = state.processingIds - invitationId,
                invitations = state.invitations.map { info: PartyInvitationInfo ->
                    if (info.id == invitationId) info.copy(status = status) else info
                }
            )
        }
    }

}
