package app.mystatus

import com.alderex.data.remote.model.UserProfileResponse
import com.alderex.ui.mystatus.MyStatusViewModel
import kotlinx.coroutines.flow.update

/** Loads the user's profile, stores its id and refreshes; on failure stores the error message. */
suspend fun loadUserProfile(viewModel: MyStatusViewModel) {
    val remoteResult = viewModel.userRepository.refreshMembers()
    val exception = remoteResult.exceptionOrNull()
    if (exception == null) {
        // The cast throws if the success value is null or not a UserProfileResponse. The id is
        // stored before refresh(true) runs.
        viewModel.userId = (remoteResult.getOrNull() as UserProfileResponse).id
        viewModel.refresh(true)
    } else {
        // A fixed message is used when the exception carries none.
        viewModel._uiState.update { state ->
            state.copy(isLoading = false, error = exception.message ?: "加载失败，请下拉刷新重试")
        }
    }
}
