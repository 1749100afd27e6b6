/*
 * Composable that shows a fixed "+86" label followed by a phone icon in one vertically centered
 * row, with the label in the theme's primary text color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * 手机号前缀：显示 "+86" 与电话图标
 *
 */
@Composable
internal fun PhonePrefixRowContent(textHolder: AppThemeColors) {
    // Start padding of 8 dp sets the prefix in from the leading edge of its container.
    Row(
        modifier = Modifier.padding(start = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The color comes from the AppThemeColors argument, while size and weight come from
        // MaterialTheme's bodyLarge style.
        Text(
            text = "+86",
            color = textHolder.textPrimary,
            style = MaterialTheme.typography.bodyLarge
        )
        // Fixed 8 dp gap between the country code and the icon.
        Spacer(modifier = Modifier.width(8.dp))
        // A null contentDescription makes accessibility services skip the icon as decorative.
        Icon(
            imageVector = Icons.Default.Phone,
            contentDescription = null
        )
    }
}
