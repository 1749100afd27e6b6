package app.profile.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.coroutine.utils.launch
import app.cache.Region
import kotlinx.coroutines.CoroutineScope

class LaunchJobAction(
    val scope: CoroutineScope,
    val repository: Region,
    val callback: (Any?) -> Unit,
    val pageIndex: MutableIntState,
    val loading: MutableState<Any?>,
    val message: MutableState<Any?>,
    val selection: MutableState<Any?>,
    val context: Context,
    val dialogVisible: MutableState<Any?>,
    val pendingAction: MutableState<Any?>,
) : () -> Unit {
    /**
     * Returns as soon as the coroutine is launched. Each call starts a separate job in scope, and
     * the job reports back only through the passed states and callback.
     */
    override fun invoke() {
        launch(scope) {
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
