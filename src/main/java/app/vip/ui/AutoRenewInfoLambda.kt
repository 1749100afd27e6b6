/*
 * Builds the content of the row that turns off auto-renewal. While closing is true it shows a
 * small spinner, a 6 dp gap and the in-progress label; otherwise it shows only the action label.
 */
package app.vip.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AutoRenewInfoLambda(private val closing: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (closing) {
            CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
            Spacer(Modifier.size(6.dp))
        }
        Text(if (closing) "关闭中" else "关闭后续自动续费")
    }
}
