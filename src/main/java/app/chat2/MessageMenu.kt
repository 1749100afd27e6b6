/*
 * Builds the long-press action menu for one chat message and the row used to draw each action.
 * MessageActionMenu picks which actions apply from the message's flags, its type and which
 * optional callbacks the caller passed. It then shows them in a full-width dialog through
 * MessageMenuContent, with delete handed over separately from the other actions. Every action
 * except delete calls onDismiss before its own callback, so the menu closes first. Delete passes
 * onDelete as is.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.automirrored.filled.Shortcut
import androidx.compose.material.icons.automirrored.filled.TextSnippet
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.data.local.entity.MessageEntity

/**
 * Optional actions are switched on by passing onReply or onTranscribe. isVip only changes the
 * transcribe label.
 */
@Composable
fun MessageActionMenu(
    message: MessageEntity,
    isMine: Boolean,
    savePermission: SavePermission,
    disableForward: Boolean = false,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    onRecall: () -> Unit,
    onForward: () -> Unit,
    onSave: (SavePermission) -> Unit,
    onDelete: () -> Unit,
    onReply: (() -> Unit)? = null,
    isVip: Boolean = false,
    onTranscribe: (() -> Unit)? = null
) {
    // Theme colors are read once here and reused for every item and for the dialog content.
    val c = LocalThemeColors.current

    // listOfNotNull drops each entry whose condition fails and keeps the rest in order: reply,
    // copy, forward, transcribe, save, recall. For example, an own TEXT message that is not
    // burn-after-read, has a serverId and gets an onReply yields reply, copy, forward and recall.
    // Forward also needs a non-empty serverId. Save is offered only for IMAGE or VIDEO when
    // permission is not Denied, and it passes that permission through to onSave. Recall depends
    // only on isMine.
    val items = (listOfNotNull(
        if (!message.isRecalled && !message.burnAfterRead && onReply != null)
            MenuItemData(c, Icons.AutoMirrored.Filled.Reply, stringResource(R.string.im_reply),
                onClick = { onDismiss(); onReply!!() }) else null,
        if (message.messageType == "TEXT")
            MenuItemData(c, Icons.Default.ContentCopy, stringResource(R.string.im_copy),
                onClick = { onDismiss(); onCopy() }) else null,
        // 阅后即焚消息不可转发；disableForward=true时禁用转发
        if (!message.burnAfterRead && !disableForward && !message.serverId.isNullOrEmpty())
            MenuItemData(c, Icons.AutoMirrored.Filled.Shortcut, stringResource(R.string.im_forward),
                onClick = { onDismiss(); onForward() }) else null,
        if (message.messageType == "VOICE" && !message.burnAfterRead && onTranscribe != null)
            MenuItemData(c, Icons.AutoMirrored.Filled.TextSnippet, (if (isVip) "${stringResource(R.string.im_transcribe_voice)} · VIP" else stringResource(R.string.im_transcribe_voice)),
                onClick = { onDismiss(); onTranscribe() }) else null,
        if ((message.messageType == "IMAGE" || message.messageType == "VIDEO") && savePermission != SavePermission.Denied)
            MenuItemData(c, Icons.Default.SaveAlt, stringResource(R.string.im_save),
                onClick = { onDismiss(); onSave(savePermission) }) else null,
        if (isMine)
            MenuItemData(c, Icons.Default.Replay, stringResource(R.string.im_recall),
                onClick = { onDismiss(); onRecall() }) else null,
    ))

    // 删除消息 已发送/对方消息都可删
    val deleteItem = MenuItemData(c, Icons.Default.Delete, stringResource(R.string.im_delete_message),
        tint = c.statusError, onClick = onDelete)

    // Turning off the platform default width lets the content size itself. Back or an outside tap
    // calls onDismiss.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        MessageMenuContent(
            onDismiss = onDismiss,
            c = c,
            items = items,
            deleteItem = deleteItem
        )
    }
}

/**
 * The default tint is read from the theme at the call site, and the same tint colors both icon and
 * label.
 */
@Composable
fun MenuActionItem(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    tint: Color = LocalThemeColors.current.textPrimary
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the text beside it labels the row.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            color = tint,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Normal
        )
    }
}
