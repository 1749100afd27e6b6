/*
 * Adapts a stored Long and changed-flags value into a Composer-taking function, calling
 * ShimmerItem when target is 0 and TimeSeparator for any other value.
 */
package app.compose.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.chat2.TimeSeparator

// Re-invokes the stored composable on recomposition; target picks which one.
class ComposableContentLambda(private val changed: Int, private val target: Int, private val value: Long) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (target) {
            // Both branches ignore the incoming changedFlags and use the flags captured at
            // construction, with the lowest bit forced on before updateChangedFlags.
            0 -> ShimmerItem(value, composer, updateChangedFlags(changed or 1))
            else -> TimeSeparator(value, composer, updateChangedFlags(changed or 1))
        }
    }

}
