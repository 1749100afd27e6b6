/*
 * Provides a reusable lazy-list item body that inserts 24dp of vertical space, and all callers
 * share this single lambda instance.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ProfileViewerSpacerLambda {
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
}
