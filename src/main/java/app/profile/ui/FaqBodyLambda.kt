/*
 * Renders the answer of an FAQ item inside an animated visibility scope, in the theme's bodySmall
 * style and onSurfaceVariant colour, with 8dp of top padding.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

class FaqBodyLambda(private val item: FaqItem) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val textColor = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant

        Text(
            text = item.answer,
            style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
            color = textColor,
            modifier = Modifier.padding(top = 8.dp),
            lineHeight = androidx.compose.material3.MaterialTheme.typography.bodySmall.fontSize * 1.6f
        )
    }
}
