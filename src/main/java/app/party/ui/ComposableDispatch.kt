package app.party.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.data.remote.model.SearchUserResult
import selection.SelectionListSection
import user.SearchUserRow
import user.UserActionDialog

/**
 * 重组时重新调用对应 Composable 的入口，按 [kind] 分发到四种调用之一。
 */
class ComposableDispatch private constructor(
    private val kind: Int,
    private val text: String,
    private val callback: Function<Unit>,
    private val flag: Boolean,
    private val changed: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : (Composer, Int) -> Unit {

    /**
     * kind 1 stores result, onTextChange and onAction in first/second/third, with onClick as
     * callback. This order must match the casts in invoke.
     */
    constructor(
        result: SearchUserResult,
        text: String,
        onTextChange: (String) -> Unit,
        onClick: () -> Unit,
        onAction: () -> Unit,
        flag: Boolean,
        changed: Int
    ) : this(1, text, onClick, flag, changed, result, onTextChange, onAction)

    /**
     * kind 0 stores subtitle, palette and brush in first/second/third, with onLocationSelected as
     * callback.
     */
    constructor(
        text: String,
        subtitle: String,
        flag: Boolean,
        palette: AppThemeColors,
        brush: Brush,
        onLocationSelected: () -> Unit,
        changed: Int
    ) : this(0, text, onLocationSelected, flag, changed, subtitle, palette, brush)

    /**
     * kind 2 stores onFirst as callback and onSecond through onFourth in first/second/third.
     */
    constructor(
        flag: Boolean,
        text: String,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: () -> Unit,
        onFourth: () -> Unit,
        changed: Int
    ) : this(2, text, onFirst, flag, changed, onSecond, onThird, onFourth)

    /**
     * kind 3 stores onSecondChange as callback and onFirstChange in third. invoke passes third
     * before callback, which restores the order.
     */
    constructor(
        flag: Boolean,
        items: List<*>,
        selectedItems: List<*>,
        text: String,
        onFirstChange: (String) -> Unit,
        onSecondChange: (String) -> Unit,
        changed: Int
    ) : this(3, text, onSecondChange, flag, changed, items, selectedItems, onFirstChange)

    /**
     * The casts are unchecked. A slot stored in a different order fails with ClassCastException at
     * recomposition. Every call sets bit 0 of changed before updateChangedFlags.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Any kind other than 0 to 2 falls to SelectionListSection. Only the constructors set
        // kind, and they use 0 to 3.
        when (kind) {
            0 -> FavoriteVenueItem(
                text,
                first as String,
                flag,
                second as AppThemeColors,
                third as Brush,
                callback as () -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )
            1 -> SearchUserRow(
                first as SearchUserResult,
                text,
                second as (String) -> Unit,
                callback as () -> Unit,
                third as () -> Unit,
                flag,
                composer,
                updateChangedFlags(changed or 1)
            )
            2 -> UserActionDialog(
                flag,
                text,
                callback as () -> Unit,
                first as () -> Unit,
                second as () -> Unit,
                third as () -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> SelectionListSection(
                flag,
                first as List<*>,
                second as List<*>,
                text,
                third as (String) -> Unit,
                callback as (String) -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
