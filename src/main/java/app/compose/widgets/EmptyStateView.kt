/*
 * Draws a centred empty-list placeholder, with all the drawing in EmptyStateView.Render. Both
 * top-level EmptyStateView functions and the one-line Render overload forward to it. Colours come
 * from the theme's LocalThemeColors at composition time. Each optional part, and the spacer above
 * it, is added only when its argument is non-null. The last line depends on two arguments:
 * actionText decides whether anything appears, and onAction decides whether it is a button or
 * plain text.
 */
package app.compose.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors

/**
 * Empty list placeholder: an icon, a title, an optional subtitle and, when [onAction] is given, a
 * button labelled [actionText]; without a callback actionText is shown as a hint line.
 */
object EmptyStateView {
    /**
     * Every other entry point ends here. The column fills the width with 32dp side and 48dp
     * vertical padding, and centres its children on both axes.
     */
    @Composable
    fun Render(
        icon: ImageVector,
        title: String,
        subtitle: String? = null,
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
        modifier: Modifier = Modifier,
    ) {
        // Reading the composition local's current value makes this composable recompose when the
        // theme colours change.
        val colors = WhereDrunkColors.LocalThemeColors.current
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The icon has a null contentDescription, so accessibility services read only the text
            // lines.
            Icon(icon, contentDescription = null, modifier = Modifier.size(64.dp), tint = colors.textSecondary)
            Spacer(Modifier.height(16.dp))
            Text(title, color = colors.textPrimary, fontSize = 16.sp, textAlign = TextAlign.Center)
            // A null subtitle drops both the text and its 6dp spacer, leaving exactly 16dp between
            // the icon and the title.
            if (subtitle != null) {
                Spacer(Modifier.height(6.dp))
                Text(subtitle, color = colors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
            }
            // With actionText null nothing is drawn, even when onAction is given, so a callback
            // alone never produces a button.
            if (actionText != null) {
                Spacer(Modifier.height(20.dp))
                // onAction is a parameter, so the smart cast lets the non-null check pass it
                // straight to onClick.
                if (onAction != null) {
                    Button(
                        onClick = onAction,
                        colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.textOnPrimary),
                    ) { Text(actionText) }
                } else {
                    // Without a callback the action text takes the subtitle's style, 13sp in
                    // textSecondary, so it reads as a hint rather than a control.
                    Text(actionText, color = colors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
                }
            }
        }
    }

    /** The form with one [text] line and a hint. */
    @Composable
    fun Render(icon: ImageVector, text: String, actionText: String? = null) =
        Render(icon, title = text, actionText = actionText)
}

/**
 * Forwards every argument unchanged, so callers get the same defaults as Render.
 */
@Composable
fun EmptyStateView(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) = EmptyStateView.Render(icon, title, subtitle, actionText, onAction, modifier)

/**
 * Always passes a null subtitle, and onActionClick is required here. If actionText is null, the
 * callback is still never shown.
 */
@Composable
fun EmptyStateView(icon: ImageVector, title: String, actionText: String?, onActionClick: () -> Unit, modifier: Modifier = Modifier) =
    EmptyStateView.Render(icon, title, null, actionText, onActionClick, modifier)
