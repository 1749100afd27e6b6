package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors

internal class InviteHeaderText(
    private val theme: AppThemeColors,
    private val text: String,
) : @Composable () -> Unit {
    /**
     * The padding is the chip's inset, so the caller's background needs no padding of its own.
     */
    @Composable
    override fun invoke() {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = theme.textOnPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
