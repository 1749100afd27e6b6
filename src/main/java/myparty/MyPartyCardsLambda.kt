package myparty

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restart callback shared by the party list composables; kind selects which one is recomposed.
class PartyListRestartLambda(
    private val items: List<Any?>,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val onRefresh: () -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val onLoadMore: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {

    /**
     * Kinds 0 and 1 both restart CreatedPartyList, and 2 and 3 restart JoinedPartyList. Any other
     * value restarts InvitationList. OR-ing 1 sets bit 0 of the changed flags, which asks the
     * callee to recompose even when its arguments compare equal.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            0 -> CreatedPartyList(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore, composer, updateChangedFlags(changed or 1), defaults)
            1 -> CreatedPartyList(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore, composer, updateChangedFlags(changed or 1), defaults)
            2 -> JoinedPartyList(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore, composer, updateChangedFlags(changed or 1), defaults)
            3 -> JoinedPartyList(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore, composer, updateChangedFlags(changed or 1), defaults)
            4 -> InvitationList(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore, composer, updateChangedFlags(changed or 1), defaults)
            else -> InvitationList(items, isLoading, hasMore, onRefresh, onItemClick, onLoadMore, composer, updateChangedFlags(changed or 1), defaults)
        }
    }
}
