/*
 * Packs the arguments for one of five composables into eight untyped slots and replays them later.
 * Each public constructor fixes the kind tag and decides which slot each argument goes into;
 * invoke casts the slots back and calls the matching composable. The primary constructor is
 * private, so kind stays in 0 to 4 and every slot holds the type its branch casts to. Any
 * reordering done in a constructor must be undone in the matching branch.
 */
package app.ui.screens

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.coroutine.utils.InvitationBottomSheet
import app.profile.ui.RealNameAuthUiState
import app.profile.ui.unverifiedContent
import app.social.ui.InfoNotificationItem
import com.alderex.data.remote.model.LikerInfo
import com.alderex.data.remote.model.NotificationItem

/** Calls the composable chosen by [kind] with the stored arguments. */
@OptIn(ExperimentalMaterial3Api::class)
class ComposableDispatchLambda private constructor(
    private val kind: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?
) {
    /**
     * Must be called inside composition; the chosen composable is emitted at the caller's
     * position, so an instance works as a stored composable body.
     */
    @Composable
    operator fun invoke() {
        // There is no else branch; only kinds 0 to 4 can be built, and any other kind would emit
        // nothing.
        when (kind) {
            0 -> LoginContent(
                arg0 as Modifier,
                arg1 as LoginUiState,
                arg2 as (Any?) -> Unit,
                arg3 as (Any?) -> Unit,
                arg4 as () -> Unit,
                arg5 as () -> Unit,
                arg6 as (Any?) -> Unit
            )
            // These slots are out of constructor order: arg1 holds the label, arg2 the change
            // callback, arg4 the keyboard actions, arg5 the extra text and arg6 the keyboard
            // options. This call restores the order value, onValueChange, label, placeholder,
            // keyboardOptions, keyboardActions, extraText.
            1 -> StarryInputRow(
                arg0 as String,
                arg2 as (Any?) -> Unit,
                arg1 as String,
                arg3 as String,
                arg6 as KeyboardOptions,
                arg4 as KeyboardActions,
                arg5 as String
            )
            // Uses the same slot layout as kind 0, with the modifier in arg0 and the state in
            // arg1, but passes the modifier last.
            2 -> unverifiedContent(
                arg1 as RealNameAuthUiState,
                arg2 as (Any?) -> Unit,
                arg3 as (Any?) -> Unit,
                arg4 as () -> Unit,
                arg5 as () -> Unit,
                arg6 as (Any?) -> Unit,
                arg0 as Modifier
            )
            // arg1 holds onThirdAction, and arg4 and arg5 hold the first and second actions, so
            // the arguments reach InfoNotificationItem in the order the kind 3 constructor
            // received them.
            3 -> InfoNotificationItem(
                arg0 as NotificationItem,
                arg4 as () -> Unit,
                arg5 as () -> Unit,
                arg2 as (Any?) -> Unit,
                arg3 as (Any?) -> Unit,
                arg1 as () -> Unit,
                arg6 as (Any?, Any?) -> Unit
            )
            // All seven slots are read in the order the kind 4 constructor received them.
            4 -> InvitationBottomSheet(
                arg0 as LikerInfo,
                arg1 as String,
                arg2 as (Any?) -> Unit,
                arg3 as () -> Unit,
                arg4 as () -> Unit,
                arg5 as () -> Unit,
                arg6 as SheetState
            )
        }
    }

    /**
     * Kind 0 stores its arguments in arg0 to arg6 unchanged, which is why the login branch reads
     * them in order.
     */
    constructor(
        modifier: Modifier,
        uiState: LoginUiState,
        onFirstChange: (Any?) -> Unit,
        onSecondChange: (Any?) -> Unit,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        onThirdChange: (Any?) -> Unit
    ) : this(0, modifier, uiState, onFirstChange, onSecondChange, onFirstAction, onSecondAction, onThirdChange)

    /**
     * Kind 1 moves label to arg1 and keyboardOptions to arg6. For example, keyboardOptions, the
     * fifth parameter here, ends up in arg6 and is read back as the fifth argument of
     * StarryInputRow.
     */
    constructor(
        value: String,
        onValueChange: (Any?) -> Unit,
        label: String,
        placeholder: String,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        extraText: String
    ) : this(1, value, label, onValueChange, placeholder, keyboardActions, extraText, keyboardOptions)

    /**
     * Kind 2 stores the trailing modifier in arg0, so its slot layout matches kind 0 even though
     * the parameter order differs.
     */
    constructor(
        uiState: RealNameAuthUiState,
        onFirstChange: (Any?) -> Unit,
        onSecondChange: (Any?) -> Unit,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        onThirdChange: (Any?) -> Unit,
        modifier: Modifier
    ) : this(2, modifier, uiState, onFirstChange, onSecondChange, onFirstAction, onSecondAction, onThirdChange)

    /**
     * Kind 3 stores onThirdAction in arg1 and shifts the first two actions to arg4 and arg5.
     */
    constructor(
        item: NotificationItem,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        onFirstChange: (Any?) -> Unit,
        onSecondChange: (Any?) -> Unit,
        onThirdAction: () -> Unit,
        onEvent: (Any?, Any?) -> Unit
    ) : this(3, item, onThirdAction, onFirstChange, onSecondChange, onFirstAction, onSecondAction, onEvent)

    /**
     * Kind 4 stores its arguments in the order received.
     */
    constructor(
        info: LikerInfo,
        text: String,
        onChange: (Any?) -> Unit,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        onThirdAction: () -> Unit,
        sheetState: SheetState
    ) : this(4, info, text, onChange, onFirstAction, onSecondAction, onThirdAction, sheetState)
}
