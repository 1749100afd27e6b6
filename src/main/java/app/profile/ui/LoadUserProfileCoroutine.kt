/*
 * Refreshes the profile and, only on success, broadcasts its id, nickname and avatar as a user
 * info event.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import social.events.UserInfoEvent

internal suspend fun ProfileViewModel.loadUserProfile() {
    userRepository.refreshMembers().onSuccess { profile ->
        userInfoBus.flow.emit(UserInfoEvent(profile.id.toLong(), profile.nickname, profile.avatarUrl))
    }
}
