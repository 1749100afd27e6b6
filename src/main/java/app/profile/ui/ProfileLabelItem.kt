/*
 * Renders one lazy-list row holding a section label: the given text in bold labelMedium with
 * slight letter spacing, coloured as the palette's primary text colour at half opacity.
 */
package app.profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** 分组标题 */
internal class ProfileLabelItem(private val palette: AppThemeColors, private val value: String) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(LazyColumn: LazyItemScope) {
        // Top padding of 10dp against 6dp at the bottom sits the label closer to the rows below it
        // than to those above.
        Text(
            value,
            Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 6.dp),
            palette.textPrimary.copy(alpha = 0.5f),
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5.sp,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
