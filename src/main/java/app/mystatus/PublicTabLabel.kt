/*
 * Draws the first tab's label in 14 sp text. It is bold only while tabState reports tab 0 as
 * selected, so it restyles whenever the selection changes.
 */
package app.mystatus

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class PublicTabLabel (private val tabState: State<MyStatusUiState>) {
    @Composable
    operator fun invoke() {
        Text(text = "公开动态", fontSize = 14.sp, fontWeight = if (tabState.value.selectedTab == 0) FontWeight.Companion.Bold else FontWeight.Companion.Normal)
    }
}
