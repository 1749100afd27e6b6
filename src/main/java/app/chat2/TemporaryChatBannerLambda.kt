/*
 * Renders a full-width row with the temporary chat expiry text on the left and a text button on
 * the right. The button runs onClick, and its content comes from ChatScreenSingletons.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun TemporaryChatBannerLambda(sessionExpiry: String?, colors: AppThemeColors, onClick: () -> Unit) {
    var formattedExpiry: String? = null
    if (sessionExpiry != null && !sessionExpiry.isBlank()) {
        formattedExpiry = sessionExpiry
        try {
            // A value in the form yyyy-MM-dd'T'HH:mm:ss is reshown as MM-dd HH:mm, with year and
            // seconds dropped. Both formats use the default zone, so the time is not shifted. A
            // parse failure is swallowed, and the raw string is shown.
            val date = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault()).parse(formattedExpiry)
            if (date != null) {
                formattedExpiry = java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(date)
            }
        } catch (e: Exception) {
        }
    }
    // A null or blank expiry shows the fixed text; otherwise the formatted expiry is appended.
    val expiryText = if (formattedExpiry == null || formattedExpiry.isBlank()) "约酒临时会话，72小时内可文字聊天" else "约酒临时会话，有效期至 $formattedExpiry"
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = expiryText,
            modifier = Modifier.weight(1f),
            color = colors.primary,
            style = MaterialTheme.typography.bodySmall
        )
        TextButton(onClick = onClick, content = ChatScreenSingletons.temporaryChatActionContent)
    }
}
