/*
 * Stores the arguments of one of four composable calls in fixed slots and replays that call when
 * invoked during composition. Each secondary constructor sets kind and maps its parameters onto
 * text, callback, flag and three untyped slots. invoke() switches on kind and casts the slots
 * back. Slot order differs per constructor, so a constructor and its branch in invoke must be
 * edited together.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.social.ui.OtherActionsSection
import app.social.ui.SendRequestDialog
import app.status.ui.FriendTabContent
import app.theme.AppThemeColors
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.SearchUserResult

/**
 * 重组时重新调用对应 Composable 的入口，按 [kind] 分发到四种调用之一。
 */
class ComposableDispatch private constructor(
    private val kind: Int,
    private val text: String,
    private val callback: Function<Unit>,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) {

    /**
     * Kind 1 puts result in first, onTextChange in second and onAction in third. onClick becomes
     * the callback.
     */
    constructor(
        result: SearchUserResult,
        text: String,
        onTextChange: (String) -> Unit,
        onClick: () -> Unit,
        onAction: () -> Unit,
        flag: Boolean
    ) : this(1, text, onClick, flag, result, onTextChange, onAction)

    /**
     * Kind 0 puts subtitle, palette and brush in first to third. onLocationSelected is the
     * callback.
     */
    constructor(
        text: String,
        subtitle: String,
        flag: Boolean,
        palette: AppThemeColors,
        brush: Brush,
        onLocationSelected: () -> Unit
    ) : this(0, text, onLocationSelected, flag, subtitle, palette, brush)

    /**
     * Kind 2 stores onFirst as the callback and onSecond to onFourth in first to third. invoke
     * then passes all four in their original order.
     */
    constructor(
        flag: Boolean,
        text: String,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: () -> Unit,
        onFourth: () -> Unit
    ) : this(2, text, onFirst, flag, onSecond, onThird, onFourth)

    /**
     * Kind 3 stores both lists as List<*>. The casts in invoke check only that each is a List, so
     * a wrong element type surfaces only when an element is read. onSecondChange is the callback
     * and onFirstChange goes in third.
     */
    constructor(
        flag: Boolean,
        items: List<*>,
        selectedItems: List<*>,
        text: String,
        onFirstChange: (ConversationEntity) -> Unit,
        onSecondChange: (FriendInfo) -> Unit
    ) : this(3, text, onSecondChange, flag, items, selectedItems, onFirstChange)

    /**
     * The casts are unchecked. A slot stored in a different order fails with ClassCastException
     * when drawn. Kind 1 is the add-friend page's SendRequestDialog (SearchUserRow), 2 the friend
     * page's OtherActionsSection (UserActionDialog), 3 the share sheet's FriendTabContent
     * (SelectionListSection): the composables of those shapes.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any kind other than 0 to 2 falls to FriendTabContent. Only the constructors set
        // kind, and they use 0 to 3.
        when (kind) {
            // text, subtitle, flag, palette, brush and the callback are passed in the order the
            // kind-0 constructor received them.
            0 -> FavoriteVenueItem(
                text,
                first as String,
                flag,
                second as AppThemeColors,
                third as Brush,
                callback as () -> Unit
            )
            // The callback holds onClick, and it is passed before onAction to match this call's
            // parameter order.
            1 -> SendRequestDialog(
                first as SearchUserResult,
                text,
                second as (String) -> Unit,
                callback as () -> Unit,
                third as () -> Unit,
                flag
            )
            // Passing the callback first puts onFirst in the first lambda position, followed by
            // onSecond to onFourth.
            2 -> OtherActionsSection(
                flag,
                text,
                callback as () -> Unit,
                first as () -> Unit,
                second as () -> Unit,
                third as () -> Unit
            )
            else -> FriendTabContent(
                flag,
                first as List<ConversationEntity>,
                second as List<FriendInfo>,
                text,
                third as (ConversationEntity) -> Unit,
                callback as (FriendInfo) -> Unit
            )
        }
    }
}
