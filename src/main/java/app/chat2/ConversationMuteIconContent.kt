/*
 * Renders the conversation's mute-toggle icon, tinted for display on the primary colour.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import app.theme.AppThemeColors

/**
 * The glyph is the same in both states and only the accessibility text changes: a muted
 * conversation gets im_unmute, an unmuted one gets im_mute.
 */
@Composable
fun ConversationMuteIconContent(conversation: ConversationEntity, palette: AppThemeColors) =
    Icon(
        Icons.Default.NotificationsOff,
        contentDescription = stringResource(if (conversation.isMuted) R.string.im_unmute else R.string.im_mute),
        tint = palette.textOnPrimary
    )
