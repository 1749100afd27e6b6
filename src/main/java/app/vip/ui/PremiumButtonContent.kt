/*
 * Fills a button's row with a white 18dp premium icon, an 8dp gap and bold white text. White is
 * fixed here, so the button behind it must stay dark enough to read against.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object PremiumButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The content description is null because the text beside the icon already carries the
        // meaning, so screen readers skip the icon.
        Icon(
            imageVector = Icons.Default.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "返回首页，开始享受特权",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
