package app.composables2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.FriendRequestInfo
import app.chat2.ImageBubbleComposables
import app.party.ui.PartyFriendScreens
import app.profile.ui.FeedbackHelpers
import app.social.ui.FriendRequestCardsKt
import app.status.ui.FeedStoriesKt
import app.status.ui.ShareTargetSheetKt
import app.theme.AppThemeColors
import app.theme.DrinkType

/**
 * Recomposition callback shared by several list items; [id] selects which composable is
 * re-invoked with the captured arguments and [condition].
 */
class PartyContentLambda(
    private val id: Int,
    private val outerCapture0: Any?,
    private val outerCapture1: Any?,
    private val changedSeed: Int,
    private val outerCapture2: Any?,
    private val condition: Boolean
) : (Composer, Int) -> Unit {
    /**
     * Every route here takes changedSeed, with bit 0 set, as its changed mask, and none receives a
     * trailing default mask. The incoming changed value is ignored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val ch = changedSeed
        val c = outerCapture0
        val d = outerCapture1
        val e = outerCapture2
        // Any id outside 0..5 falls through to ConversationTabContent. condition is always the
        // Boolean argument, but its position varies by route. Captures are also reordered: routes
        // 1 and 3 pass outerCapture1 before outerCapture0, and route 4 passes outerCapture2 before
        // outerCapture1. An id paired with the wrong captures fails with ClassCastException at the
        // cast.
        when (id) {
            0 -> DecorationComposables.ThemeCircle(
                c as DrinkType,
                d as String,
                condition,
                e as () -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            1 -> ImageBubbleComposables.ImageBubbleContent(
                d as String,
                c as String,
                condition,
                e as Int?,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            2 -> PartyFriendScreens.FriendSelectItem(
                c as FriendInfo,
                condition,
                d as AppThemeColors,
                e as () -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            3 -> FeedbackHelpers.FeedbackSection(
                d as String,
                condition,
                c as (String) -> Unit,
                e as () -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            4 -> FriendRequestCardsKt.RequestItem(
                c as FriendRequestInfo,
                e as () -> Unit,
                d as () -> Unit,
                condition,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            5 -> FeedStoriesKt.StoriesBar(
                c as List<*>,
                condition,
                d as (String) -> Unit,
                e as AppThemeColors,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
            else -> ShareTargetSheetKt.ConversationTabContent(
                condition,
                c as List<*>,
                d as String,
                e as (String) -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(ch or 1)
            )
        }
    }
}
