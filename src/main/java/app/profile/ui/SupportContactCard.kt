/*
 * Lists two support contacts, an email and a website, as ContactRow entries separated by a thin
 * divider, inside a column with 4dp vertical padding.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.SupportContactCard() {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
    ) {
        ContactRow(Icons.Default.Email, "客服邮箱", "support@helpdesk.example")
        // The divider is inset 16dp on each side and uses outlineVariant at 40% alpha, so it is
        // fainter than outlineVariant at full strength.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f),
        )
        ContactRow(Icons.Default.Language, "官方网站", "helpdesk.example")
    }
}
