/*
 * Backs the real-name verification screen with a state flow for the form and its status, which
 * starts with empty fields and "UNVERIFIED", and a shared flow of one-off events. On creation it
 * starts two coroutines in the view model's scope: one refreshes the member profile and posts it
 * on the user-info bus, and the other runs the verification-status refresher. Field edits and
 * image clicks are passed to helper objects that are given this view model.
 */
package com.alderex.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import social.events.UserInfoEvent
import social.events.UserInfoFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import db.UserRepository as UserRepositoryDb
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.profile.ui.HelpFeedbackAction
import app.profile.ui.InputFilterReference
import app.profile.ui.RealNameAuthRefresher
import app.profile.ui.RealNameAuthUiState
import javax.inject.Inject

@HiltViewModel
class RealNameAuthViewModel @Inject constructor(
    val userRepository: UserRepositoryDb,
    private val userInfoBus: UserInfoFlow
) : ViewModel() {

    /**
     * This is public and mutable, so any holder of this view model, such as the helpers given
     * this, can write it, while the screen reads uiStateFlow.
     */
    val _uiState = MutableStateFlow(
        RealNameAuthUiState(
            "", "", false, false, false, false, false, "UNVERIFIED",
            "", "", "", "", "", "", "", "", null, null
        )
    )
    val uiStateFlow: StateFlow<RealNameAuthUiState> = _uiState.asStateFlow()

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    val _events = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            refreshUserInfo(this@RealNameAuthViewModel)
        }
        // The verification status, so a verified or pending user sees their result rather than the form.
        viewModelScope.launch { RealNameAuthRefresher(this@RealNameAuthViewModel).refresh() }
    }

    /** The form's inputs and buttons: name and ID number filtered as typed, submit, agreement toggle. */
    fun onRealNameChange(value: String) = InputFilterReference(this, 1)(value)
    fun onIdCardNumberChange(value: String) = InputFilterReference(this, 2)(value)
    fun onPositiveImageClick() = HelpFeedbackAction(this, 2)()
    fun onBackImageClick() = HelpFeedbackAction(this, 1)()

    /**
     * This emits exactly one event per call. On success it sends the profile's id widened to Long
     * with its nickname and avatar. On failure it sends id 0 with null name and avatar, so
     * listeners still hear that the refresh ended.
     */
    suspend fun refreshUserInfo(vm: RealNameAuthViewModel) {
        vm.userRepository.refreshMembers().onSuccess { profile ->
            vm.userInfoBus.emit(UserInfoEvent(profile.id.toLong(), profile.nickname, profile.avatarUrl))
        }.onFailure {
            vm.userInfoBus.emit(UserInfoEvent(0L, null, null))
        }
    }

}
