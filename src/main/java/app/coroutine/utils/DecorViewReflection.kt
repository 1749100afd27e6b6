package app.coroutine.utils

import java.lang.reflect.Field

/**
 * The reflection [ScreenUtils.findWindow] reads: [a] the platform's DecorView class and [b] its
 * mWindow field, each null where the platform has none.
 */
object DecorViewReflection {
    val a: Lazy<Class<*>?> = lazy { runCatching { Class.forName("com.android.internal.policy.DecorView") }.getOrNull() }
    val b: Lazy<Field?> = lazy { a.value?.let { c -> runCatching { c.getDeclaredField("mWindow").apply { isAccessible = true } }.getOrNull() } }
}
