/*
 * Serves as one reusable empty callback; invoking it does nothing.
 */
package app.chat2

import kotlin.jvm.internal.Lambda

/** Shared no-op `() -> Unit`. */
object EmptyUnitLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
