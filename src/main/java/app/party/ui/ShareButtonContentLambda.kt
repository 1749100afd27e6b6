/*
 * Being an object of type @Composable (RowScope) -> Unit, the single instance can be handed
 * directly to any button content slot. The button's row lays out the icon, the 6 dp gap and the
 * label left to right.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * PartyDetailActions 中 OutlinedButton 的内容：分享图标与文字，不捕获状态。
 */
object ShareButtonContentLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The icon has no content description, so the text label alone names the button for
        // accessibility.
        Icon(Icons.Default.Share, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text("微信好友", fontWeight = FontWeight.Medium)
    }
}
