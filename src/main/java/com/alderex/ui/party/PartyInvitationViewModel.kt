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
import app.error.ErrorHelper
import events.ListItemSelected

@HiltViewModel
class PartyInvitationViewModel @Inject constructor(
    private val partyRepository: PartyRepository,
    private val sessionManager: TokenEventBus
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        PartyInvitationUiState(false, false, false, emptyList(), 1, true, emptySet(), null)
    )
    val uiState = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<Any>()
    val events = _events.asSharedFlow()

    init {
        // Runs before the session collector starts.
        loadInvitations()

        viewModelScope.launch {
            // Only a session that ended (signed out elsewhere, refresh refused) has a message for the UI.
            sessionManager.events.collect { error ->
                (error as? TokenEventBus.Event.LoggedOut)?.let { "登录已过期，请重新登录" }?.let { message ->
                    _events.emit(ChatListEvent.ShowMessage(message))
                }
            }
        }
    }

    fun loadInvitations() {
        // viewModelScope runs on Main.immediate. When called from the main thread, isLoading is
        // set before launch returns, so a second call is ignored.
        if (_uiState.value.isLoading) return
        
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            partyRepository.getHistory(1, 20, null).map { it.first }
                .fold(
                    onSuccess = { invitations ->
                        _uiState.update {
                            // Success replaces the whole list and clears any earlier error.
                            it.copy(
                                invitations = invitations,
                                isLoading = false,
                                error = null
                            )
                        }
                    },
                    onFailure = { error ->
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = error.message ?: "加载邀约邀请失败"
                            )
                        }
                        _events.emit(ChatListEvent.ShowMessage(error.message ?: "加载邀约邀请失败"))
                    }
                )
        }
    }

    /** The next page, appended; the page advances only on success. */
    fun loadMore() {
        val state = _uiState.value
        if (state.isLoadingMore || !state.hasMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            partyRepository.getHistory(state.page + 1, 20, null).fold(
                onSuccess = { (items, more) -> _uiState.update { it.copy(isLoadingMore = false, invitations = it.invitations + items, page = state.page + 1, hasMore = more == true) } },
                onFailure = { _uiState.update { it.copy(isLoadingMore = false) } }
            )
        }
    }

    fun acceptInvitation(invitationId: Long) = answer(invitationId, 1, "已接受邀请") { partyRepository.acceptInvitation(invitationId) }

    fun rejectInvitation(invitationId: Long) = answer(invitationId, 2, "已拒绝邀请") { partyRepository.rejectInvitation(invitationId) }

    /** Opens the invited party's detail (the screen's collector navigates). */
    fun openParty(partyId: Long) { viewModelScope.launch { _events.emit(ListItemSelected(partyId)) } }

    private fun answer(invitationId: Long, status: Int, done: String, call: suspend () -> Result<Unit>) {
        updateProcessing(invitationId, true)
        viewModelScope.launch {
            call().fold(
                onSuccess = { applyInvitationStatus(invitationId, status); _events.emit(ChatListEvent.ShowMessage(done)) },
                onFailure = { updateProcessing(invitationId, false); _events.emit(ChatListEvent.ShowMessage(ErrorHelper.errorMessageOf("操作失败，请重试", it))) }
            )
        }
    }

    /**
     * 标记或取消标记正在处理的邀请
     */
    private fun updateProcessing(invitationId: Long, processing: Boolean) {
        // processingIds is a set, so adding an id twice or removing an absent one changes nothing.
        _uiState.update { state ->
            state.copy(
                processingIds = if (processing) state.processingIds + invitationId else state.processingIds - invitationId
            )
        }
    }

    /**
     * 处理完成后更新邀请状态并移出处理中集合
     */
    private fun applyInvitationStatus(invitationId: Long, status: Int) {
        // Clearing the processing mark and setting the status happen in one update, so the UI
        // never sees only one of the two changes.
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
