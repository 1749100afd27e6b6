package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Spacing
import app.theme.SpacingScale
import app.theme.WhereDrunkColors
import app.social.ui.ConversationManagementSection

/**
 * Renders the group conversation management section.
 *
 * @param pinned Whether the chat is pinned.
 * @param muted Whether notifications are muted.
 * @param onTogglePin Handler invoked when pin is toggled.
 * @param onToggleMute Handler invoked when mute is toggled.
 * @param onChatSearchClick Handler invoked when the chat search action is tapped.
 */
@Composable
internal fun GroupConversationManagementSection(
    pinned: Boolean,
    muted: Boolean,
    onTogglePin: () -> Unit,
    onToggleMute: () -> Unit,
    onChatSearchClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Uses the same padding, shape and half-alpha cardBg as GroupPartyListSection so the two
    // sections look alike.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingScale.large, vertical = SpacingScale.extraSmall),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(Spacing.large),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = colors.cardBg.copy(alpha = 0.5f),
        ),
    ) {
        // This card holds no state. Pinned and muted are shown as the caller passes them, so a
        // toggle changes the display only after the caller supplies the new value.
        ConversationManagementSection(
            colors = colors,
            onSearchClick = onChatSearchClick,
            onPinToggle = onTogglePin,
            onMuteToggle = onToggleMute,
            isPinned = pinned,
            isMuted = muted
        ).run { invoke() }
    }
}

/**
 * Renders the clickable group party list section.
 *
 * @param onNavigateToGroupPartyList Handler invoked when the section is tapped.
 */
@Composable
internal fun GroupPartyListSection(onNavigateToGroupPartyList: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Padding comes before clickable, so the outer margin is not part of the tap target. Only the
    // padded card area calls onNavigateToGroupPartyList.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingScale.large, vertical = SpacingScale.extraSmall)
            .clickable(onClick = onNavigateToGroupPartyList),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(Spacing.large),
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = colors.cardBg.copy(alpha = 0.5f),
        ),
    ) {
        GroupSectionHeaderContent(colors = colors)
    }
}
