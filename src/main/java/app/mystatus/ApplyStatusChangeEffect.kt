package app.mystatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.flow3.FeedFilter
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.mystatus.MyStatusViewModel
import kotlinx.coroutines.flow.update

@Composable
fun ApplyStatusChangeEffect(request: FeedFilter?, viewModel: MyStatusViewModel, onDone: () -> Unit) {
    // Reruns on each new request; a null request does nothing and skips onDone.
    LaunchedEffect(request) {
        request?.let {
            val sid = it.statusId
            if (it.remove) {
                // statusList must change before uiState, since both lists below are rebuilt from
                // it.
                viewModel.statusList = viewModel.statusList.filter { s -> s.id != sid }
                viewModel.uiState.update { prev ->
                    prev.copy(
                        normalStatuses = viewModel.statusList.filter { s -> s.expireTime == null },
                        anonymousStatuses = viewModel.statusList.filter { s -> s.expireTime != null }
                    )
                }
            } else {
                val vis = it.visible
                val visibility = it.visibility
                val visibilityRange = it.visibilityRange
                // An unknown id leaves the list unchanged, but state is still rebuilt and onDone
                // still runs.
                viewModel.statusList = viewModel.statusList.map { s: DrinkingStatusInfo ->
                    if (s.id == sid) {
                        s.copy(
                            visibility = visibility,
                            visibilityRange = visibilityRange,
                            isVisible = vis
                        )
                    } else s
                }
                viewModel.uiState.update { prev ->
                    prev.copy(
                        normalStatuses = viewModel.statusList.filter { s -> s.expireTime == null },
                        anonymousStatuses = viewModel.statusList.filter { s -> s.expireTime != null }
                    )
                }
            }
            // Runs after the state update so the caller can clear the request.
            onDone()
        }
    }
}
