package app.compose.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.party.ui.FriendGroupHeader
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Shared content lambda: kind 0 is a button's text content, any other kind
 * renders a friend group header as a lazy list item.
 */
class TextSlotLambda(
    val text: String,
    val kind: Int
) : Lambda<Unit>(3), Function3<Any, Composer, Int, Unit> {

    /**
     * Built once per instance and reused on every invoke.
     */
    private val buttonContent: @Composable RowScope.() -> Unit = { Text(text) }

    private val itemContent: @Composable LazyItemScope.() -> Unit = { FriendGroupHeader(text) }

    // Composable lambdas are compiled to functions that take the composer and change flags explicitly.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Composer, flags: Int) {
        // Kind 0 requires a RowScope and any other kind a LazyItemScope; passing the wrong scope
        // fails the cast with ClassCastException.
        when (kind) {
            0 -> (buttonContent as Function3<RowScope, Composer, Int, Unit>)(scope as RowScope, composer, flags)
            else -> (itemContent as Function3<LazyItemScope, Composer, Int, Unit>)(scope as LazyItemScope, composer, flags)
        }
    }
}
