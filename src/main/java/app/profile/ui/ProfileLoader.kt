package app.profile.ui

import com.alderex.data.remote.dto.UserProfileResponse
import com.alderex.ui.profile.ProfileViewModel

/**
 * Refreshes the current user profile.
 * 刷新当前用户 Profile。
 */
internal suspend fun ProfileLoader(
    viewModel: ProfileViewModel
): Result<UserProfileResponse?> {
    // Passes the repository Result through unchanged, including a successful null profile.
    return viewModel.userRepository.refreshMembers()
}
