/*
 * Frames the group-name editor in a rounded card with the theme's card background. It passes the
 * current name and the three callbacks through to EditGroupNameContent, dismiss before action.
 */
package app.chat2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
internal fun EditGroupNameDialogContent(
    theme: AppThemeColors,
    conversationName: String,
    onConfirmModifiedName: (String) -> Unit,
    action: () -> Unit,
    onDismissNameDialog: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(0.9f).widthIn(max = 380.dp).padding(horizontal = 8.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = theme.cardBg)
    ) {
        // The typed name goes to onConfirmModifiedName; 取消 dismisses, 确定 runs action.
        EditGroupNameContent(theme, conversationName, onConfirmModifiedName, onDismissNameDialog, action)
    }
}
