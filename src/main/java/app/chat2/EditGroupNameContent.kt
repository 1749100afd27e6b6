/*
 * Lays out the dialog body as a controlled form in which the field always shows initialName.
 * Typing therefore changes the text only when the caller stores the value from onNameChange and
 * recomposes with it. The counter under the field is built from initialName.length, so a
 * 12-character name shows "12/30". Cancel is always clickable. Confirm is enabled and drawn in
 * full colour only while the trimmed name is non-empty.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

// Card content of the edit-group-name dialog: title, name field and cancel/confirm buttons.
@Composable
internal fun ColumnScope.EditGroupNameContent(
    colors: AppThemeColors,
    initialName: String,
    onNameChange: (String) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The 24dp padding is inside the full-width column, and the 16dp spacing sits between the
    // title, the field and the button row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The title uses the theme's titleMedium style in bold, coloured with the app's primary
        // colour.
        Text(
            text = "修改群名称",
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = colors.primary,
        )
        // The field keeps no text of its own and forwards every edit to onNameChange.
        OutlinedTextField(
            value = initialName,
            onValueChange = { onNameChange(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("群名称", color = colors.textSecondary) },
            supportingText = { Text("${initialName.length}/30") },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
                focusedContainerColor = colors.inputBg,
                unfocusedContainerColor = colors.inputBg,
                cursorColor = colors.primary,
                focusedIndicatorColor = colors.primary,
                unfocusedIndicatorColor = colors.divider,
            ),
        )
        // Each button has weight 1f, so the two share the width equally after the 12dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The shape is clipped before background and clickable, so the fill and the touch
            // ripple both follow the rounded corners. The padding comes last, so it enlarges the
            // tappable area.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.divider.copy(alpha = 0.3f))
                    .clickable(onClick = onCancel)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Secondary text colour on a faint divider fill marks cancel as the lesser action.
                Text(
                    text = "取消",
                    color = colors.textSecondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // One trimmed-emptiness test sets both the fill and enabled. A name of only spaces
            // therefore dims the button to 40% alpha and makes it ignore taps.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (initialName.trim().isNotEmpty()) colors.primary else colors.primary.copy(alpha = 0.4f),
                    )
                    .clickable(
                        enabled = initialName.trim().isNotEmpty(),
                        onClick = onConfirm,
                    )
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Text uses textOnPrimary to stay readable on the primary fill, dimmed or not.
                Text(
                    text = "确定",
                    color = colors.textOnPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
