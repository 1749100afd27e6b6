/*
 * Builds the setting cards of the friend detail page with Compose. Each section reads the theme
 * colors from the composition local and draws a small grey heading above a rounded, elevated
 * surface card that holds its rows. FriendDetailListItem lays out one row, and
 * friendDetailListItem is a shorter entry point onto it whose trailing slot defaults to empty.
 * ConversationSettingsSection stacks the management card above a clear history card and keeps a
 * remembered flag that shows a confirm dialog before the clear callback runs.
 */
package app.social.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors

/**
 * The 其他操作 card, whose rows are drawn by OtherActionsSectionContent; the error color is read once
 * here and handed down as danger.
 */
@Composable
fun OtherActionsSection(
    isBlocked: Boolean,
    friendNickname: String,
    onRemarkClick: () -> Unit,
    onBlockClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onReportClick: () -> Unit
) {
    val tc = WhereDrunkColors.LocalThemeColors.current
    val danger = tc.statusError

    Text(
        text = "其他操作",
        style = MaterialTheme.typography.labelSmall,
        color = tc.textSecondary,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 20.dp, bottom = 6.dp)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = tc.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Arguments are positional, in an order that differs from this function's parameters; the
        // four callbacks share one type, so a swap would still compile and wire the wrong action.
        OtherActionsSectionContent(
            isBlocked,
            onRemarkClick,
            tc,
            danger,
            onBlockClick,
            onReportClick,
            onDeleteClick,
            friendNickname
        )
    }
}

/**
 * Draws only the heading and the card; the rows inside come from the six-argument
 * ConversationManagementSection call, which resolves to a different declaration than this
 * five-parameter function and is invoked right after it is built.
 */
@Composable
fun ConversationManagementSection(
    isPinned: Boolean,
    isMuted: Boolean,
    onTogglePin: () -> Unit,
    onToggleMute: () -> Unit,
    onChatSearchClick: () -> Unit
) {
    val tc = WhereDrunkColors.LocalThemeColors.current

    Text(
        text = "会话管理",
        style = MaterialTheme.typography.labelSmall,
        color = tc.textSecondary,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 20.dp, bottom = 6.dp)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = tc.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Arguments are positional and do not follow this function's parameter order, so keep them
        // matched to the constructor order of ConversationManagementSection.
        ConversationManagementSection(
            onChatSearchClick,
            tc,
            onTogglePin,
            onToggleMute,
            isPinned,
            isMuted
        ).run { invoke() }
    }
}

/**
 * The private chat's settings on the friend page (written from FriendDetailContent's call): the 会话管理 card
 * (the chat search, pin, mute), then 清空聊天记录, which asks before [onClearHistory] runs.
 */
@Composable
fun ConversationSettingsSection(
    isMuted: Boolean,
    isPinned: Boolean,
    onToggleMute: () -> Unit,
    onTogglePin: () -> Unit,
    onClearHistory: () -> Unit,
    onChatSearchClick: () -> Unit
) {
    val tc = WhereDrunkColors.LocalThemeColors.current
    // Drives the confirm dialog; remember keeps the flag across recompositions.
    val confirming = remember { mutableStateOf(false) }
    // Passes pin, mute and search through in the section's isPinned, isMuted order, not this
    // function's isMuted, isPinned order.
    ConversationManagementSection(isPinned, isMuted, onTogglePin, onToggleMute, onChatSearchClick)
    // The 8dp top padding spaces this card from the management card above it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = tc.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Only raises the flag, so nothing is cleared until the dialog is confirmed; the trailing
        // lambda is onClick, and the trailing slot stays empty.
        friendDetailListItem("\uD83E\uDDF9", "清空聊天记录", tc.statusError) { confirming.value = true }
    }
    if (confirming.value) {
        // Tapping outside the dialog or pressing 取消 just closes it, while 清空 hides it before
        // calling onClearHistory.
        AlertDialog(
            onDismissRequest = { confirming.value = false },
            confirmButton = {
                TextButton(onClick = {
                    confirming.value = false
                    onClearHistory()
                }) { Text("清空", color = tc.statusError) }
            },
            dismissButton = { TextButton(onClick = { confirming.value = false }) { Text("取消") } },
            title = { Text("清空聊天记录") },
            text = { Text("确定清空与对方的聊天记录吗？") }
        )
    }
}

/**
 * One 52dp row: leading text in a 24dp box, a label filling the remaining width, then
 * trailingContent.
 */
@Composable
fun FriendDetailListItem(
    leadingText: String,
    label: String,
    color: Color? = null,
    trailingContent: @Composable () -> Unit,
    onClick: () -> Unit
) {
    val tc = WhereDrunkColors.LocalThemeColors.current
    val itemColor = color ?: tc.textPrimary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .height(52.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = leadingText,
            fontSize = 18.sp,
            modifier = Modifier.size(24.dp)
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodyLarge,
            color = itemColor,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f)
        )
        trailingContent()
    }
}

/** The rows of OtherActionsSectionContent and ConversationManagementSection, by the names they call them with. */
@Composable
fun friendDetailListItem(
    emoji: String,
    title: String,
    accentColor: Color? = null,
    content: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = content,
    onClick: () -> Unit
) = FriendDetailListItem(emoji, title, accentColor, trailing, onClick)
