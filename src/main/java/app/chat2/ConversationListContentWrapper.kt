package app.chat2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.alderex.ui.im.ConversationListViewModel

/**
 * Forwards every argument unchanged to ConversationListRoot.
 */
@Composable
fun ConversationListContentWrapper(
    headerContent: @Composable (ColumnScope) -> Unit,
    bodyContent: @Composable () -> Unit,
    onAction: () -> Unit,
    onSelect: () -> Unit,
    onLongPress: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    flags: Int,
    viewModel: ConversationListViewModel
) {
    // Keep this order matched to ConversationListRoot, because five lambdas share one type and a
    // swap still compiles.
    ConversationListRoot(
        headerContent,
        bodyContent,
        onAction,
        onSelect,
        onLongPress,
        onRefresh,
        onLoadMore,
        flags,
        viewModel
    )
}
