/*
 * A single shared (String) -> Unit callback that ignores its argument.
 */
package app.ui.screens

import kotlin.jvm.internal.Lambda

object NoOpStringLambda : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {}
}
