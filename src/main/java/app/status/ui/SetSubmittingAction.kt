/*
 * Builds a click callback that sets submitting, then runs submitAction for postId in scope.
 */
package app.status.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 将提交状态置为进行中，并在协程中执行提交
 */
internal class SetSubmittingAction(
    val scope: CoroutineScope,
    val submitting: MutableState<Boolean>,
    val submitAction: suspend (Long) -> String?,
    val postId: Long,
    val onSuccess: () -> Unit,
    val errorState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        submitting.value = true
        scope.launch {
            val error = submitAction(postId)
            // Storing the result clears an earlier error when the new attempt returns null, and
            // onSuccess runs only in that case.
            errorState.value = error
            if (error == null) onSuccess()
        }
    }
}
