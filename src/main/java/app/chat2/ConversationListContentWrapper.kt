package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.ui.im.ConversationListViewModel

/**
 * Forwards every argument unchanged to ConversationListRoot, the message tab's ConversationListScreen (its first two
 * parameters typed as the screen takes them: a group row's open and a private row's).
 */
@Composable
fun ConversationListContentWrapper(
    headerContent: (String, String, Boolean) -> Unit,
    bodyContent: (String, String) -> Unit,
    onAction: () -> Unit,
    onSelect: () -> Unit,
    onLongPress: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    flags: Int,
    viewModel: ConversationListViewModel
) {
    // Keep this order matched to ConversationListScreen, because five lambdas share one type and a
    // swap still compiles.
    ConversationListScreen(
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
