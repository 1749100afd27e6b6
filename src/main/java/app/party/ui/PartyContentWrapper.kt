/*
 * Renders one of five party card composables from a fixed set of untyped argument slots, with the
 * target id choosing which. Each branch casts the slots to the types its composable expects. A
 * slot's meaning therefore depends on the branch, not on its name.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.data.remote.model.PartyInvitationInfo
import com.alderex.data.remote.model.PartyParticipantInfo
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.VenueInfo

/**
 * Binds the arguments of one of the party card composables.
 */
internal class PartyContentWrapper(
    private val targetId: Int,
    private val isSelected: Boolean,
    private val onLoadMore: Any?,
    private val detail: Any?,
    private val currentUserId: Any?,
    private val gradientColors: Any?,
) {
    @Composable
    operator fun invoke() = when (targetId) {
        // In this branch the onLoadMore slot carries a String and currentUserId carries theme
        // colors. A wrong runtime type throws ClassCastException.
        0 -> inviteHeaderCard(
            detail as PartyDetailInfo,
            onLoadMore as String,
            isSelected,
            currentUserId as AppThemeColors,
            gradientColors as Brush,
        )
        1 -> ParticipantRelationTag(
            detail as PartyParticipantInfo,
            isSelected,
            onLoadMore as () -> Unit,
            gradientColors as () -> Unit,
            currentUserId as AppThemeColors,
        )
        // Invitation cards take three callbacks, so currentUserId and gradientColors both hold
        // functions here.
        2 -> InvitationCard(
            detail as PartyInvitationInfo,
            isSelected,
            onLoadMore as () -> Unit,
            currentUserId as () -> Unit,
            gradientColors as () -> Unit,
        )
        // Id 3 shows a venue history item. Every other id, negatives included, falls through to
        // the POI item.
        3 -> VenueHistoryItem(
            detail as VenueInfo,
            isSelected,
            onLoadMore as () -> Unit,
            currentUserId as AppThemeColors,
            gradientColors as Brush,
        )
        else -> VenuePoiItem(
            detail as PoiSelectionItem,
            isSelected,
            onLoadMore as () -> Unit,
            currentUserId as AppThemeColors,
            gradientColors as Brush,
        )
    }
}
