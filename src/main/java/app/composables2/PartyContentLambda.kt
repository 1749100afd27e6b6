/*
 * Draws one of seven list-item composables from a single holder. id 0 through 5 each pick a fixed
 * target, and any other id, negative ones included, falls through to the conversation tab. The
 * three captures are untyped and are cast at call time to the chosen target's parameter types. The
 * caller must therefore pair each id with captures of matching classes in the matching order.
 */
package app.composables2

import androidx.compose.runtime.Composable
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.FriendRequestInfo
import app.chat2.ImageBubbleContent
import app.party.ui.FriendSelectItem
import app.profile.ui.FeedbackSection
import app.social.ui.RequestItem
import app.status.ui.ConversationTabContent
import app.status.ui.StoriesBar
import com.alderex.data.remote.model.StoryUser
import app.theme.AppThemeColors
import app.theme.DrinkType

/**
 * Content shared by several list items; [id] selects which composable is drawn with the captured
 * arguments and [condition].
 */
class PartyContentLambda(
    private val id: Int,
    private val outerCapture0: Any?,
    private val outerCapture1: Any?,
    private val outerCapture2: Any?,
    private val condition: Boolean
) {
    /**
     * Captures are cast, not checked ahead of time: a capture of the wrong class makes its branch
     * throw when it composes. Only the Int? argument of branch 1 accepts null.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val c = outerCapture0
        val d = outerCapture1
        val e = outerCapture2
        when (id) {
            0 -> ThemeCircle(
                c as DrinkType,
                d as String,
                condition,
                e as () -> Unit
            )
            // The second capture comes first here: id 1 calls ImageBubbleContent(d, c, condition,
            // e).
            1 -> ImageBubbleContent(
                d as String,
                c as String,
                condition,
                e as Int?
            )
            2 -> FriendSelectItem(
                c as FriendInfo,
                condition,
                d as AppThemeColors,
                e as () -> Unit
            )
            3 -> FeedbackSection(
                d as String,
                condition,
                c as (String) -> Unit,
                e as () -> Unit
            )
            // The two callbacks are passed third capture first, then second, and condition goes
            // last.
            4 -> RequestItem(
                c as FriendRequestInfo,
                e as () -> Unit,
                d as () -> Unit,
                condition
            )
            5 -> StoriesBar(
                c as List<StoryUser>,
                condition,
                d as (StoryUser) -> Unit,
                e as AppThemeColors
            )
            else -> ConversationTabContent(
                condition,
                c as List<ConversationEntity>,
                d as String,
                e as (ConversationEntity) -> Unit
            )
        }
    }
}
