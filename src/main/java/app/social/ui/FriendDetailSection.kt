/*
 * Holds the friend detail screen's colour, callbacks and view model in one object. When invoked,
 * it passes all of them unchanged, in constructor order, to FriendDetailScreen.
 */
package app.social.ui

import androidx.compose.runtime.Composable
import com.alderex.ui.social.FriendDetailViewModel

/**
 * 好友详情屏包装器 — 委托给 FriendDetailScreen
 */
public class FriendDetailSection(
    private val containerColor: Long,
    private val onBack: () -> Unit,
    private val onAccept: (String, Long, String) -> Unit,
    private val onReject: (Long, String, String?) -> Unit,
    private val onBlock: (Long, String, String?, Int) -> Unit,
    private val onRemove: () -> Unit,
    private val onMessage: () -> Unit,
    private val viewModel: FriendDetailViewModel,
) {
    @Composable public operator fun invoke() {
        FriendDetailScreen(containerColor, onBack, onAccept, onReject, onBlock, onRemove, onMessage, viewModel)
    }
}
