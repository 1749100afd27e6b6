/*
 * Renders one lazy-list row by index, choosing by mode between a swipeable conversation row and a
 * favorite-location card. The items and callbacks are untyped and cast inside each branch, so the
 * constructor arguments must match the mode. Modes 0 and 1 expect ConversationEntity items and
 * four entity callbacks. Any other mode expects FavoriteLocation items, two four-argument
 * functions, the favorites UI state and a mutable state. Each callback is wrapped with its item
 * and a tag, so the row or card gets ready-made actions to fire.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import app.composables.ClickActionLambda
import app.favorites.ActionLambda
import app.favorites.FavoriteLocation
import app.favorites.LocationFavoriteCard
import app.favorites.MyFavoritesUiState
import com.alderex.data.local.entity.ConversationEntity

public class ConversationItemContent2(
    private val items: List<Any>,
    private val primaryCallback: Any,
    private val secondaryCallback: Any,
    private val tertiaryCallback: Any,
    private val quaternaryCallback: Any,
    private val mode: Int
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope, i: Int) {
        when (mode) {
            // Conversation row with the first flag set
            0 -> {
                // The two conversation branches differ only in the flag passed to the row and in
                // the tags: 0 to 3 here and 4 to 7 below, which keeps all eight wrappers distinct.
                val entity = items[i] as ConversationEntity
                val primaryAction = ConversationActionRunnable(primaryCallback as (ConversationEntity) -> Unit, entity, 0)
                val secondaryAction = ConversationActionRunnable(secondaryCallback as (ConversationEntity) -> Unit, entity, 1)
                val tertiaryAction = ConversationActionRunnable(tertiaryCallback as (ConversationEntity) -> Unit, entity, 2)
                val quaternaryAction = ConversationActionRunnable(quaternaryCallback as (ConversationEntity) -> Unit, entity, 3)
                SwipeableConversationItem(entity, true, primaryAction, secondaryAction, tertiaryAction, quaternaryAction)
            }
            // Conversation row with the first flag cleared
            1 -> {
                val entity = items[i] as ConversationEntity
                val primaryAction = ConversationActionRunnable(primaryCallback as (ConversationEntity) -> Unit, entity, 4)
                val secondaryAction = ConversationActionRunnable(secondaryCallback as (ConversationEntity) -> Unit, entity, 5)
                val tertiaryAction = ConversationActionRunnable(tertiaryCallback as (ConversationEntity) -> Unit, entity, 6)
                val quaternaryAction = ConversationActionRunnable(quaternaryCallback as (ConversationEntity) -> Unit, entity, 7)
                SwipeableConversationItem(entity, false, primaryAction, secondaryAction, tertiaryAction, quaternaryAction)
            }
            // Favorite location card
            else -> {
                val location = items[i] as FavoriteLocation
                // A card is last when its index equals the favorites list's lastIndex. With an
                // empty list lastIndex is -1, so no card is marked last.
                val isLast = i == (tertiaryCallback as State<MyFavoritesUiState>).value.favorites.lastIndex
                val primaryAction = ActionLambda(primaryCallback as Function4<*, *, *, *, *>, location, 0)
                val clickAction = ClickActionLambda(16, location, quaternaryCallback as MutableState<*>)
                val secondaryAction = ActionLambda(secondaryCallback as Function4<*, *, *, *, *>, location, 1)
                LocationFavoriteCard(location, isLast, primaryAction, clickAction, secondaryAction)
            }
        }
    }
}
