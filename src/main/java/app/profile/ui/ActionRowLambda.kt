/*
 * Draws one of two small composables from a single holder whose fields are typed Any. The first
 * constructor stores a palette and a text state, and only the RowScope invoke reads them. The
 * second stores a list and a click callback, and only the LazyItemScope invoke reads them. Each
 * invoke casts the fields to its own types, so calling the other one throws ClassCastException.
 */
package app.profile.ui

import androidx.compose.runtime.MutableState
import app.social.ui.GroupSectionHeader
import app.ui.screens.SettingsSelectAction

class ActionRowLambda private constructor(
    private val enabled: Boolean,
    private val source: Any,
    private val state: Any
) {

    constructor(
        state: MutableState<String>,
        palette: app.theme.AppThemeColors,
        enabled: Boolean
    ) : this(enabled, palette, state)

    constructor(
        list: List<*>,
        enabled: Boolean,
        onClick: (Any?) -> Any?
    ) : this(enabled, list, onClick)

    /** RowScope.() -> Unit */
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        @Suppress("UNCHECKED_CAST")
        val palette = source as app.theme.AppThemeColors
        @Suppress("UNCHECKED_CAST")
        val state = this@ActionRowLambda.state as MutableState<String>
        androidx.compose.material3.Text(
            text = "确认注销",
            color = if (state.value.length == 6) {
                if (!enabled) palette.statusError
                else palette.textPrimary.copy(alpha = 0.38f)
            } else palette.textPrimary.copy(alpha = 0.38f)
        )
    }

    @androidx.compose.runtime.Composable
    @JvmName("invokeLazy")
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        // Here the fields are read the other way round: the list from source and the callback from
        // state.
        @Suppress("UNCHECKED_CAST")
        val list = source as List<*>
        @Suppress("UNCHECKED_CAST")
        val onClick = state as ((Any?) -> Any?)

        // The wrapper is kept across recompositions and rebuilt only when a different onClick
        // instance arrives.
        val selAction = androidx.compose.runtime.remember(onClick) {
            SettingsSelectAction(onClick, 12)
        }
        GroupSectionHeader(
            count = list.size,
            expanded = enabled,
            onToggle = selAction
        )
    }
}
