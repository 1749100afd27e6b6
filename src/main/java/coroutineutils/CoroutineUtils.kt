package coroutineutils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * BuildersKt.launch under the name CoroutineUtils: it hands on to the same call of PublishStatusKt
 * (a mask of defaults, which Java cannot pass to the library's launch).
 */
object CoroutineUtils {
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        app.coroutine.utils.launch(scope, context, start, block, defaults)
}
