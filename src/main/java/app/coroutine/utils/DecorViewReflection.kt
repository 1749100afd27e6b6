package app.coroutine.utils

import java.lang.reflect.Field

/**
 * The reflection [ScreenUtils.findWindow] reads: [decorViewClass] the platform's DecorView class
 * and [windowField] its mWindow field, each null where the platform has none.
 */
object DecorViewReflection {
    val decorViewClass: Lazy<Class<*>?> = lazy { runCatching { Class.forName("com.android.internal.policy.DecorView") }.getOrNull() }
    val windowField: Lazy<Field?> = lazy { decorViewClass.value?.let { c -> runCatching { c.getDeclaredField("mWindow").apply { isAccessible = true } }.getOrNull() } }
}
