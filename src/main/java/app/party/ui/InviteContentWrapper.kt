/*
 * Renders either a friend invite row or a region item from one stored set of arguments, with the
 * target id choosing which.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import app.profile.ui.RegionItem
import com.alderex.data.remote.model.FriendForInviteInfo

/**
 * Binds the arguments of a friend invite row or a region item.
 */
internal class InviteContentWrapper(
    private val targetId: Int,
    private val isSelected: Boolean,
    private val onClick: () -> Unit,
    private val isLoadedMore: Boolean,
    private val recordSelectionInput: Any,
) {
    @Composable
    operator fun invoke() = when (targetId) {
        // Only 0 selects the friend row. Any other id casts the input to String, so a mismatched
        // input type throws ClassCastException.
        0 -> FriendInviteRow(
            recordSelectionInput as FriendForInviteInfo,
            isSelected,
            isLoadedMore,
            onClick,
        )
        else -> RegionItem(
            recordSelectionInput as String,
            isSelected,
            isLoadedMore,
            onClick,
        )
    }
}
