/*
 * Renders the auto-renew option inside a column as one full-width row: a checkbox, then a title
 * and an explanatory note beside it. The card keeps no state of its own. The box shows the
 * `checked` value it was built with and passes each toggle to `onCheckedChange`, so the caller
 * must rebuild the card with the new value before the tick changes. While checked, the title takes
 * `checkedColor` instead of the theme's onSurface colour.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class AutoRenewCardContent(
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val checkedColor: Color
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
            // `weight(1f)` gives the text column all the width left after the checkbox, so the
            // long note wraps within the row instead of pushing past it.
            Column(
                modifier = Modifier.weight(1f).padding(start = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "自动续费",
                    color = if (checked) checkedColor else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // The note is dimmed to 72% alpha of onSurfaceVariant and given a fixed 16sp line
                // height, so it reads as secondary to the title above.
                Text(
                    text = "勾选后到期前自动按当前套餐续费；可关闭后续自动续费，不影响当前已购VIP有效期。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f),
                    style = MaterialTheme.typography.labelSmall,
                    lineHeight = 16.sp,
                )
            }
        }
    }
}
