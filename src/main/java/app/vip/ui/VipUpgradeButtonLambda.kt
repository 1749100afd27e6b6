/*
 * Fills an upgrade button's row with a 16 dp premium icon, a 6 dp gap and the given text in bold.
 */
package app.vip.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class VipUpgradeButtonLambda(private val text: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The null contentDescription means only the text is announced by accessibility services.
        Icon(
            Icons.Default.WorkspacePremium,
            contentDescription = null,
            Modifier.size(16.dp)
        )
        // A width spacer is used because the parent lays its children out horizontally in a row.
        Spacer(Modifier.width(6.dp))
        Text(text, fontWeight = FontWeight.Bold)
    }
}
