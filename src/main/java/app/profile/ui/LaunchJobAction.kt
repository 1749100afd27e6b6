/*
 * Wraps a fixed set of arguments as a no-argument function: each call launches one coroutine in
 * the stored scope that runs SubmitProfileJob with every stored value except the scope, in
 * declaration order.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchJobAction(
    val scope: CoroutineScope,
    val repository: String,
    val callback: (String) -> Unit,
    val pageIndex: MutableIntState,
    val loading: MutableState<String>,
    val message: MutableState<String>,
    val selection: MutableState<String>,
    val context: Context,
    val dialogVisible: MutableState<List<String>>,
    val pendingAction: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        // invoke returns as soon as the coroutine is launched, and repeated calls each start their
        // own coroutine.
        scope.launch {
            SubmitProfileJob(
                repository,
                callback,
                pageIndex,
                loading,
                message,
                selection,
                context,
                dialogVisible,
                pendingAction,
            )
        }
    }
}
