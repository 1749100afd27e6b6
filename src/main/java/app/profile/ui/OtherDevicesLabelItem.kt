/*
 * Draws the bold heading "其他登录设备" as a lazy list item, with 16dp horizontal and 4dp vertical
 * padding, slight letter spacing and the theme's secondary text color.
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

class OtherDevicesLabelItem(
    val theme: AppThemeColors
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The base style is MaterialTheme's labelSmall; the color, weight and spacing passed here
        // override its values.
        Text(
            text = "其他登录设备",
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            color = theme.textSecondary,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5f.sp,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
