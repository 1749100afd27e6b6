/*
 * Holds the ten chatTopBar arguments so a call site can keep them as one object and pass them
 * through unchanged when it is invoked.
 */
package app.chat2

import androidx.compose.runtime.Composable
import app.coroutine.utils.chatTopBar

/**
 * Re-invokes [chatTopBar] with the captured arguments on recomposition.
 */
class ChipWrapper(
    val label: String,
    val selected: Boolean,
    val enabled: Boolean,
    val disabled: Boolean,
    val loading: Long,
    val temp: Long,
    val count: Int,
    val onClick: Function1<Any?, Unit>,
    val onLongClick: Function1<Any?, Unit>,
    val icon: Function0<Unit>
) {
    @Composable
    operator fun invoke() {
        // The arguments must stay in chatTopBar's parameter order, because same-typed Booleans and
        // Longs would be swapped without any compile error.
        chatTopBar(
            label,
            selected,
            enabled,
            disabled,
            loading,
            temp,
            count,
            onClick,
            onLongClick,
            icon
        )
    }
}
