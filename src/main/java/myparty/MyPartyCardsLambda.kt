package myparty

import androidx.compose.runtime.Composable

// Redraws one of the party list tabs with the arguments it was given; kind selects which one.
class PartyListRestartLambda(
    private val items: List<Any>,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val onRefresh: () -> Unit,
    private val onItemClick: (Any) -> Unit,
    private val onLoadMore: () -> Unit,
    private val kind: Int
) {

    /**
     * Kinds 0 and 1 both draw the created parties' tab (CreatedPartyList, MyCreatedTab), and 2 and 3
     * the joined ones' (JoinedPartyList, ParticipatingTab). Any other value draws the remaining list
     * of the same shape (InvitationList, HistoryTab). The arguments go on by position.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> MyCreatedTab(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore)
            1 -> MyCreatedTab(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore)
            2 -> ParticipatingTab(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore)
            3 -> ParticipatingTab(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore)
            4 -> HistoryTab(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore)
            else -> HistoryTab(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore)
        }
    }
}
