/*
 * Draws the premium badge icon at 36 dp in the primary accent color as a reusable composable
 * singleton. contentDescription is null, so accessibility services treat the icon as decorative.
 */
package app.vip.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AccentColors

internal object VipIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Default.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = AccentColors.primary
        )
    }
}
