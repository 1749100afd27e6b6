/*
 * Turns an expand request into a no-argument function value. The two flags are fixed when the
 * object is built, while the text is read from valueState on each call.
 */
package app.status.ui

import androidx.compose.runtime.MutableState

internal class ExpandToggleAction(
    private val isExpanded: Boolean,
    private val hasOverflow: Boolean,
    private val onExpandedChange: (String) -> Unit,
    private val valueState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (!isExpanded && hasOverflow) {
            val value = valueState.value //取变量
            onExpandedChange(value) //调用回调
        }
    }

}
