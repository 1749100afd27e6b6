/*
 * Supplies the chat screen's stateless Compose pieces: full-screen placeholders for the empty,
 * error and loading states, a delete confirmation dialog, a full-screen image viewer, and the bar
 * shown while replying to a message. None of them keeps state. Each one reads colors from the
 * WhereDrunkColors.LocalThemeColors composition local and reports user choices only through the
 * callbacks it is given. The caller therefore decides when each piece is shown and removes it, for
 * example by dropping a dialog from composition after onDismiss or onConfirm.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.WhereDrunkColors
import com.alderex.R
import com.alderex.data.local.entity.MessageEntity

/**
 * Shows a centered two-line placeholder with an 8 dp gap, both lines in the secondary text color,
 * and fills whatever space the parent gives it.
 */
@Composable
fun ChatEmptyContent() {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.im_no_messages),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.im_no_messages_hint),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows the message exactly as passed, in the theme's error color, with a retry button 16 dp below
 * it, so the caller supplies the wording.
 */
@Composable
fun ChatErrorContent(message: String, onRetry: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(message, color = colors.statusError, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(16.dp))
        TextButton(onClick = onRetry) { Text(stringResource(R.string.im_retry)) }
    }
}

@Composable
fun ChatLoadingContent() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Confirm and cancel are separate callbacks; tapping outside the dialog or pressing back also
 * calls onDismiss, so the caller should treat both like cancel.
 */
@Composable
fun DeleteMessageDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val c = WhereDrunkColors.LocalThemeColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.im_delete_message), style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold) },
        text = { Text(stringResource(R.string.im_delete_message_hint), style = MaterialTheme.typography.bodyMedium) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.im_delete), color = c.statusError) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } }
    )
}

/**
 * fallbackText and attachment default to null and onAttachmentAction to a no-op, so a plain image
 * needs only a URL and a dismiss callback.
 */
@Composable
fun ImageViewerDialog(
    imageUrl: String,
    fallbackText: String? = null,
    attachment: Attachment? = null,
    onDismiss: () -> Unit,
    onAttachmentAction: (Attachment) -> Unit = {}
) {
    val c = WhereDrunkColors.LocalThemeColors.current
    // usePlatformDefaultWidth = false lets the dialog span the full screen, so the viewer's
    // near-opaque backdrop covers everything behind it.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(
        usePlatformDefaultWidth = false)) {
        // The viewer: pinch zoom and pan, 查看原图 switching to fallbackText (the
        // original's URL), and save for an attachment that is not burn-after-reading.
        ImageViewerDialogContent(c, onDismiss, imageUrl, fallbackText, attachment, onAttachmentAction)()
    }
}

/**
 * The close button only calls onDismiss, so clearing the reply target is left to the caller.
 */
@Composable
fun ReplyPreviewBar(replyingTo: MessageEntity, currentUserId: Long, onDismiss: () -> Unit) {
    val c = WhereDrunkColors.LocalThemeColors.current
    // A message sent by currentUserId gets a fixed self label; otherwise the sender's nickname is
    // used, with a fixed fallback label when the nickname is null.
    val senderName = if (replyingTo.senderId == currentUserId) "你" else replyingTo.senderNickname ?: "对方"
    // Content is shown whenever it is non-null. Only null content falls back to a bracketed label
    // chosen by messageType: an IMAGE message without content shows the image label, and an
    // unrecognized type gets a generic label.
    val preview = replyingTo.content ?: when {
        replyingTo.messageType == "IMAGE" -> "[图片]"
        replyingTo.messageType == "VOICE" -> "[语音]"
        replyingTo.messageType == "VIDEO" -> "[视频]"
        replyingTo.messageType == "LOCATION" -> "[位置]"
        else -> "消息内容"
    }
    Surface(color = c.surface, shadowElevation = 2.dp) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The text column takes all the width left after the close button, so a long preview
            // is cut to one line with an ellipsis instead of pushing the button off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text("回复 $senderName", style = MaterialTheme.typography.labelSmall, color = c.primary, maxLines = 1)
                Text(preview, style = MaterialTheme.typography.bodySmall, color = c.textSecondary, maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
            }
            // Keeps a hit area of at least 32 dp square while the icon itself is drawn at 16 dp.
            IconButton(onClick = onDismiss, modifier = Modifier.heightIn(min = 32.dp).widthIn(min = 32.dp)) {
                Icon(Icons.Filled.Close, null, modifier = Modifier.size(16.dp), tint = c.textSecondary)
            }
        }
    }
}
