/*
 * Runs one of two actions chosen by kind when invoked. Kind 0 passes the current text and an
 * optional name to the callback. Kind 1 hides the bottom sheet in the owner scope, then hands the
 * text state to a StateUpdater. Any other kind does nothing.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.status.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 有内容则回调；或隐藏底部弹窗后更新状态 */
private class CallbackAction(
    private val kind: Int,
    private val textState: MutableState<String>,
    private val owner: CoroutineScope? = null,
    private val sheetState: SheetState? = null,
    private val valueState: MutableState<String>? = null,
    private val callback: ((String, String?) -> Unit)? = null,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (textState.value.isNotEmpty()) {
                    // A missing valueState or a blank value gives a null name, so "  " becomes
                    // null, while "Bar" stays "Bar".
                    val name = valueState?.value?.ifBlank { null }
                    callback?.invoke(textState.value, name)
                }
            }

            // sheetState must be non-null for kind 1, or the !! throws inside the coroutine. With
            // a null owner nothing is launched and no completion handler is attached. The handler
            // runs however the job ends, including on cancellation.
            1 -> owner?.launch {
                hideSheetJob(sheetState!!)
            }?.invokeOnCompletion(StateUpdater(2, textState))
        }
    }
}
