/*
 * Applies a profile edit to the view model's UI state at once, sends it to the repository, then
 * settles the state from the result. If the update fails, the profile held before the edit is put
 * back and an error message event is emitted. If it succeeds, the profile is reloaded through
 * refreshMembers and its id, nickname and avatar are emitted on the user-info bus. isSaving is set
 * first and cleared in every result branch.
 */
package app.profile.ui

import com.alderex.data.remote.model.UpdateProfileRequest
import com.alderex.data.remote.dto.UserProfileResponse
import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.flow.update
import social.events.UserInfoEvent
import app.cache.ImageCompressor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Saves the edited profile through ProfileUpdateJob; the drinks liked go out comma-joined. */
fun ProfileViewModel.saveProfile(nickname: String?, gender: Int?, birthday: String?, signature: String?, city: String?, drinkPreference: List<String>, alcoholTolerance: Int?) {
    // An empty list joins to an empty string, not null, so the preference field is always sent and
    // always overwrites.
    viewModelScope.launch { ProfileUpdateJob(this@saveProfile, nickname, gender, birthday, signature, city, drinkPreference.joinToString(","), alcoholTolerance) }
}

internal suspend fun ProfileUpdateJob(viewModel: ProfileViewModel, nickname: String?, gender: Int?, birthday: String?, signature: String?, city: String?, drinkPreference: String?, alcoholTolerance: Int?) {
    // Snapshot taken before the edit is written, so a failed save can restore it.
    val before: UserProfileResponse? = viewModel.mutableUiState.value.profile
    if (before != null) {
        viewModel.mutableUiState.update {
            // A null argument keeps the current value, e.g. only a new nickname leaves the other
            // six fields unchanged.
            it.copy(isSaving = true, profile = before.copy(
                nickname = nickname ?: before.nickname,
                gender = gender ?: before.gender,
                birthday = birthday ?: before.birthday,
                signature = signature ?: before.signature,
                city = city ?: before.city,
                drinkPreference = drinkPreference ?: before.drinkPreference,
                alcoholTolerance = alcoholTolerance ?: before.alcoholTolerance
            ))
        }
    } else {
        // With no profile loaded there is nothing to merge into, and a failed save restores null.
        viewModel.mutableUiState.update { it.copy(isSaving = true) }
    }
    viewModel.userRepository.updateProfile(UpdateProfileRequest(nickname, gender, birthday, signature, city, drinkPreference, alcoholTolerance)).onFailure { err ->
        viewModel.mutableUiState.update { it.copy(isSaving = false, profile = before) }
        viewModel.mutableEvents.emit(ShowErrorMessage(ImageCompressor.INSTANCE.errorMessageOf("出了点小问题，请重试", err)))
    }.onSuccess {
        viewModel.userRepository.refreshMembers().onSuccess { fresh ->
            viewModel.mutableUiState.update { it.copy(isSaving = false, profile = fresh) }
            viewModel.userInfoBus.flow.emit(UserInfoEvent(fresh.id.toLong(), fresh.nickname, fresh.avatarUrl))
        }.onFailure {
            viewModel.mutableUiState.update { it.copy(isSaving = false) }
            // Falls back to the profile still in state, which holds the edited values, so
            // listeners see the edit even though the reload failed.
            viewModel.mutableUiState.value.profile?.let { p -> viewModel.userInfoBus.flow.emit(UserInfoEvent(p.id.toLong(), p.nickname, p.avatarUrl)) }
        }
        // Emitted after either reload branch, so a failed reload still reports the save as
        // successful.
        viewModel.mutableEvents.emit(SaveSuccess.INSTANCE)
    }
}
