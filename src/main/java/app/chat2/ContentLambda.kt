/*
 * Runs one of several composables picked by kind, casting the untyped subject and handler to the
 * types that composable takes. The two secondary constructors reorder their arguments into
 * subject, flag, handler and number, and fix kind to 6 or 7. Nothing checks kind against the
 * argument types at compile time, so callers must pair them correctly.
 */
package app.chat2

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.compose.widgets.LabelLambda
import app.party.ui.PartyCard
import app.party.ui.QuickPartyFriendComponents
import app.profile.ui.ActionDispatcher
import app.profile.ui.DeviceItem
import app.profile.ui.TimelineItem
import app.social.ui.BlacklistItemCard
import app.status.ui.StatusDialog
import app.theme.AppThemeColors
import com.alderex.data.remote.model.BlacklistItem as BlacklistItemModel
import com.alderex.data.remote.model.DeviceResponse
import com.alderex.data.remote.model.FootprintResponse
import com.alderex.data.remote.model.PartyInfo

/** Shared body for several composable callbacks; [kind] selects which one runs. */
class ContentLambda(
    private val subject: Any,
    private val flag: Boolean,
    private val handler: Any?,
    private val number: Int,
    private val kind: Int
) {

    /**
     * For example, level 2 with selectedLevel holding 2 gives a disabled button.
     */
    constructor(onSelect: Function1<*, *>, level: Int, selectedLevel: MutableState<Int>, flag: Boolean) : this(
        onSelect,
        flag,
        selectedLevel,
        level,
        6
    )

    /**
     * The changed value lands in number, which the dialog branch does not read.
     */
    constructor(flag: Boolean, onResult: Function1<*, *>, onDismiss: Function0<*>, changed: Int) : this(
        onResult,
        flag,
        onDismiss,
        changed,
        7
    )

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Every kind outside 0 to 6 reaches the status dialog, not just kind 7.
        when (kind) {
            0 -> OptionRow(subject as String, flag, handler as Function0<Unit>)
            1 -> PartyCard(subject as PartyInfo, flag, handler as Function0<Unit>)
            2 -> QuickPartyFriendComponents.groupModeCard(subject as List<Nothing>, flag, handler as Function1<Any?, Unit>)
            3 -> DeviceItem(subject as DeviceResponse, flag, handler as Function0<Unit>)
            // Here handler carries theme colors rather than a callback.
            4 -> TimelineItem(subject as FootprintResponse, flag, handler as AppThemeColors)
            5 -> BlacklistItemCard(subject as BlacklistItemModel, flag, handler as Function0<Unit>)
            6 -> {
                val onSelect = subject as Function1<Any?, Unit>
                val selectedLevel = handler as MutableState<Int>
                val level = number
                // Keyed on onSelect only, so the dispatcher survives recompositions until a
                // different onSelect arrives.
                val onClick = remember(onSelect) { ActionDispatcher(onSelect, selectedLevel as MutableState<Any?>, 4) }
                // Disabled while this button's level is the selected one.
                TextButton(
                    onClick = onClick,
                    enabled = selectedLevel.value != level,
                    content = { with(LabelLambda(flag, 3)) { invoke() } }
                )
            }

            else -> StatusDialog(
                flag, subject as Function1<Any?, Unit>, handler as Function0<Unit>
            )
        }
    }
}
