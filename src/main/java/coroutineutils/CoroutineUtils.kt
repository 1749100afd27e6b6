package coroutineutils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * BuildersKt.launch and ResultKt.throwOnFailure under the name CoroutineUtils: they hand on to
 * the same calls of PublishStatusKt.
 */
object CoroutineUtils {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        app.coroutine.utils.launch(scope, context, start, block, defaults)
    @JvmStatic fun throwOnFailure(value: Any?) = app.coroutine.utils.throwOnFailure(value)
}
