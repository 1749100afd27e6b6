/*
 * Draws the closing row of a group's detail list: a full-width rounded box whose label, text color
 * and tap effect depend on isOwner. An owner sees the dissolve label in the primary color, and a
 * tap sets showDissolveDialog to true. Anyone else sees the exit label in the error color, and a
 * tap sets showExitDialog instead. Only the flag is raised here; both states belong to the caller.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.theme.Spacing
import app.theme.SpacingScale

@Composable
fun LazyItemScope.GroupDetailExitItem(
    isOwner: Boolean,
    palette: AppThemeColors,
    showDissolveDialog: MutableState<Boolean>,
    showExitDialog: MutableState<Boolean>
) {
    val label = if (isOwner) "解散群聊" else "退出群聊"
    val color = if (isOwner) palette.primary else palette.statusError
    // remember keeps one lambda instance per branch across recompositions, so clickable is not
    // handed a fresh handler on every pass.
    val onClick: () -> Unit = if (isOwner) {
        remember { { showDissolveDialog.value = true } }
    } else {
        remember { { showExitDialog.value = true } }
    }
    Spacer(Modifier.height(16.dp))
    // clip comes before background and clickable, so both the tint and the press ripple stay
    // inside the rounded shape. The first padding lies outside the tap area and the last one
    // inside it. The faint error tint is the same for both roles.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingScale.large)
            .clip(RoundedCornerShape(Spacing.large))
            .background(palette.statusError.copy(alpha = 0.08f))
            .clickable(onClick = onClick)
            .padding(SpacingScale.large),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = color,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
