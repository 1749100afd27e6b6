package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.chat2.GroupPartyItemSelectAction
import app.status.ui.CampaignCard
import app.status.ui.StoryBubble
import app.theme.AppThemeColors
import com.alderex.data.remote.model.CampaignBanner
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.StoryUser

/**
 * Item content for lists and pagers; [kind] selects the layout:
 * 0 and 1 are group party items, 2 is a campaign page, anything else a story user.
 */
class PartyListItemContent(
    private val items: List<Any?>,
    private val onClick: (Any?) -> Unit,
    private val colors: AppThemeColors,
    private val kind: Int
) {
    /**
     * This constructor fixes kind to 2, so it always renders campaign pages.
     */
    constructor(items: List<Any?>, colors: AppThemeColors, onClick: (Any?) -> Unit) :
        this(items, onClick, colors, 2)

    @Composable
    operator fun invoke(scope: Any?, index: Int) {
        // Any kind other than 0, 1 or 2, negative included, renders a story item.
        when (kind) {
            0 -> groupItem(index, false)
            1 -> groupItem(index, true)
            2 -> campaignPage(index)
            else -> storyItem(index)
        }
    }

    @Composable
    private fun groupItem(index: Int, selected: Boolean) {
        // index must be within items and the element a non-null PartyInfo (the party
        // GroupPartyItemCard takes), or indexing or the cast throws.
        val item = items[index] as PartyInfo
        // The action is rebuilt only when onClick or item changes; actionType is 2 for ended (kind 1)
        // cards, 1 otherwise.
        val onItemClick = remember(onClick, item) {
            GroupPartyItemSelectAction(
                onOptionSelected = onClick,
                item = item,
                actionType = if (selected) 2 else 1
            )
        }
        if (selected) {
            GroupPartyItemCard(
                item = item,
                onClick = onItemClick,
                isEnded = true,
                colors = colors
            )
        } else {
            // Kind 0 keeps the card's default: an active party (not ended)
            GroupPartyItemCard(
                item = item,
                onClick = onItemClick,
                colors = colors
            )
        }
    }

    @Composable
    private fun storyItem(index: Int) {
        val item = items[index] as StoryUser
        val onItemClick = remember(onClick, item) { ViewModelActionLambda(13, onClick, item) }
        StoryBubble(
            user = item,
            onClick = onItemClick,
            appColors = colors
        )
    }

    @Composable
    private fun campaignPage(index: Int) {
        // The element must be a CampaignBanner; onClick goes to the card directly, without a
        // remembered wrapper.
        CampaignCard(banner = items[index] as CampaignBanner, appColors = colors, onClick = onClick)
    }
}
