package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

// 并行加载三项统计数据，全部完成后写入界面状态
internal class ProfileLoader3(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // If any load fails, its await throws and no count is written, so the state stays
        // unchanged.
        try {
            // All three loads start before any await, so they run at the same time.
            val footprintCount = scope.async { viewModel.loadFootprintCount() }
            val followingCount = scope.async { viewModel.loadFollowingCount() }
            val followerCount = scope.async { viewModel.loadFollowerCount() }
            viewModel._uiState.update {
                it.copy(
                    footprintCount = footprintCount.await(),
                    followingCount = followingCount.await(),
                    followerCount = followerCount.await()
                )
            }
        } catch (e: Exception) {
            // 加载失败时保持原状态
        }
    }
}
