/*
 * Forwards avatar events to a snackbar. A coroutine in the profile ViewModel's scope collects
 * avatarViewModel.events.
 */
package app.profile.ui

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.profile.ProfileViewModel

internal fun AvatarCollectCoroutine(avatarViewModel: AvatarViewModel, snackbarHostState: SnackbarHostState, profileViewModel: ProfileViewModel) {
    profileViewModel.viewModelScope.launch {
        // This runs until profileViewModel's scope is cancelled. Each AvatarEvent gets a new
        // SnackbarEventCollector, and other values are dropped.
        avatarViewModel.events.collect { if (it is app.avatar.AvatarEvent) SnackbarEventCollector(snackbarHostState, profileViewModel).emit(it) }
    }
}
