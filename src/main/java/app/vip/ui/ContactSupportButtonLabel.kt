/*
 * Draws the content of a support button inside a Row: a 16dp headset icon, a 6dp gap and
 * medium-weight text. It also wraps that content as a reusable composable lambda object.
 */
package app.vip.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HeadsetMic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ContactSupportButtonLabel() {
    // The description is null because the text next to the icon already names the action for
    // accessibility services.
    Icon(Icons.Default.HeadsetMic, contentDescription = null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    Text("联系客服", fontWeight = FontWeight.Medium)
}

/** The label as one composable lambda, the instance VipContentSingletons holds. */
internal object ContactSupportButtonLabel : @Composable (RowScope) -> Unit {
    /**
     * Hands the call to the RowScope extension so both forms draw the same content.
     */
    @Composable
    override fun invoke(scope: RowScope) = scope.ContactSupportButtonLabel()
}
