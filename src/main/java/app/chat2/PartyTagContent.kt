package app.chat2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

/** A field's hint line: the text it is handed, in the theme's faded secondary colour. */
@Composable
fun PartyTagContent(text: String, theme: AppThemeColors) {
    Text(text, color = theme.textSecondary.copy(alpha = 0.5f))
}
