package app.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * ProfileViewerScreen 中 LazyColumn item {} 的内容，显示 VIP 横幅。
 *
 * @param index 传给横幅的整数参数
 * @param onClick 点击回调
 * @param state Compose State 包装的 ProfileViewerUiState（访问 viewWindowHours）
 */
class ProfileViewerItem(
    private val index: Int,
    private val onClick: () -> Unit,
    private val state: State<ProfileViewerUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // state.value is read in composition, so a change to viewWindowHours recomposes the
        // banner. index and onClick are fixed when this object is built.
        vipAccessBanner(
            index = index,
            viewWindowHours = state.value.viewWindowHours,
            goToUpgrade = onClick,
        )
    }
}
