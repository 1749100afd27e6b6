/*
 * Builds a Handler on a given Looper with asynchronous messages where available, and at load time
 * wraps one for the main Looper in a LooperDispatcher.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

const val ZERO = 0

@Volatile
private var choreographer: Choreographer? = null

// 为主线程 Looper 创建调度器，创建失败时为 null
private val mainDispatcher: BaseLooperDispatcher? =
    runCatching { LooperDispatcher(createMainHandler(Looper.getMainLooper())) }.getOrNull()

// API 28 起用 Handler.createAsync，否则尝试隐藏的异步构造函数，找不到时退回普通 Handler
fun createMainHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28)
    (Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler) else try {
    // The final true asks for asynchronous messages and the null leaves the Handler without a
    // callback; reflection failures on the API 28 branch are not caught here but are absorbed by
    // the runCatching around mainDispatcher.
    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        .newInstance(looper, null, true)
} catch (_: NoSuchMethodException) {
    Handler(looper)
}
