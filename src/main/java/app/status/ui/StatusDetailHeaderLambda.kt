/*
 * Builds the header of the liker list: a small handle bar, a title row with the liker count and a
 * close button, then a gap and a divider. Closing works through shared state rather than a
 * callback, because the button writes false into showCupListDrawer, which the caller also holds.
 * The count is read from uiState during composition, so the title recomposes when the likers list
 * changes.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.StatusDetailColors
import app.ui.screens.ComposeHelpers

@Composable
fun StatusDetailHeaderLambda(
    colors: StatusDetailColors,
    showCupListDrawer: MutableState<Boolean>,
    uiState: State<StatusDetailUiState>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 36 by 4 dp handle passes through BlurEffectColumnLambda with argument 2 before its
        // background is added, so the fill is drawn within the modifier that call returns.
        Box(modifier = BlurEffectColumnLambda(2, Modifier.width(36.dp).height(4.dp)).background(colors.textTertiary))
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is likers.size, so three likers render "(3)"; reading uiState.value here
            // ties this Text to state changes.
            Text(
                text = "🍻 碰杯列表 (${uiState.value.likers.size})",
                color = colors.textOnBg,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // The click only clears the drawer flag, and the 28 dp size keeps the button compact
            // within the title row.
            IconButton(
                onClick = { showCupListDrawer.value = false },
                modifier = Modifier.size(28.dp)
            ) {
                CloseIconContent(colors = colors)
            }
        }
        ComposeHelpers.Gap(8, Modifier)
        HorizontalDivider(color = colors.divider)
    }
}
