/*
 * Shows a bottom sheet for choosing friends to invite. It has a search field, a count of selected
 * IDs, a send button and a lazy list split into a joined group and a selectable group. Every value
 * comes from InviteFriendState, and every edit leaves through a callback. The sheet keeps no
 * search or selection state of its own, so typing and toggling only appear once the caller passes
 * back an updated state. FriendInviteRow draws each list entry, using StatusTag for its label, and
 * FriendGroupHeader titles each group. SelectedFriendChip is a separate avatar chip with a remove
 * action.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import com.alderex.data.remote.model.FriendForInviteInfo
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * onSendClick defaults to onInviteSelected, so a caller that passes only onInviteSelected still
 * gets it on the send button. The opt-in is needed for the experimental ModalBottomSheet and
 * sheet-state APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteFriendSheet(
    state: InviteFriendState,
    onDismiss: () -> Unit,
    onSearch: (String) -> Unit,
    onToggleSelect: (Long) -> Unit,
    onInviteSelected: () -> Unit,
    onSendClick: () -> Unit = onInviteSelected
) {
    // skipPartiallyExpanded = true opens the sheet straight to full expansion, with no half-height
    // resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val colors = LocalThemeColors.current
    // The controller can be null, which is why the IME action below calls hide() with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // dragHandle = null removes the default handle. Swiping down or tapping the scrim still raises
    // onDismissRequest, which goes to onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = colors.background,
        dragHandle = null,
    ) {
        // The column takes 80% of the sheet height. The navigation-bar and IME paddings keep the
        // search bar and list above the system bar and the keyboard while typing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
                .then(Modifier.navigationBarsPadding())
                .imePadding()
                .windowInsetsPadding(WindowInsets.statusBars)
        ) {
            // ── Search bar at top ──
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surface)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Search input
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(colors.background)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colors.textSecondary
                    )
                    Spacer(Modifier.width(8.dp))
                    // The field is controlled: it shows state.searchKeyword and hands every edit
                    // to onSearch. If the caller does not write the new text back into the state,
                    // typed characters do not stay. The IME search action only hides the keyboard,
                    // so any filtering has to happen through onSearch on each keystroke.
                    BasicTextField(
                        value = state.searchKeyword,
                        onValueChange = onSearch,
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        textStyle = LocalTextStyle.current.copy(
                            fontSize = 14.sp,
                            color = colors.textPrimary
                        ),
                        cursorBrush = SolidColor(colors.primary),
                        keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
                        decorationBox = { innerTextField ->
                            Box {
                                // The placeholder is drawn only while the keyword is empty. It
                                // shares the Box with the inner text field, so the cursor sits
                                // over the hint.
                                if (state.searchKeyword.isEmpty()) {
                                    Text(
                                        "搜索好友昵称…",
                                        fontSize = 14.sp,
                                        color = colors.textSecondary
                                    )
                                }
                                innerTextField()
                            }
                        }
                    )
                }

                // The badge counts every ID in selectedFriendIds, whichever group it belongs to.
                // For example, the set {3, 7} shows a count of 2.
                Spacer(Modifier.width(10.dp))

                // Selected count badge
                Text(
                    text = "已选(${state.selectedFriendIds.size})",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = colors.primary
                )

                // This spacer and the search input are both weighted 1f, so they split the
                // leftover width equally and push the send button to the trailing edge.
                Spacer(Modifier.weight(1f))

                // Send button
                TextButton(
                    onClick = onSendClick,
                    colors = ButtonDefaults.textButtonColors(containerColor = colors.primary),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // The button calls onSendClick whatever the selection size, including zero.
                    Text("发送", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                }
            }

            HorizontalDivider(color = colors.borderColor)

            // ── Scrollable friend list ──
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // ── Joined friends group ──
                if (state.displayJoinedFriends.isNotEmpty()) {
                    // Header keys are strings and row keys are userIds, so the two kinds never
                    // clash. LazyColumn requires unique keys, so a userId must not appear in both
                    // display lists.
                    item(key = "header_joined") {
                        FriendGroupHeader(text = "已加入伙伴")
                    }
                    // Joined friends are always drawn disabled with a no-op click. They still show
                    // a check if their ID is in selectedFriendIds.
                    items(
                        items = state.displayJoinedFriends,
                        key = { it.userId }
                    ) { friend ->
                        FriendInviteRow(
                            friend = friend,
                            isSelected = friend.userId in state.selectedFriendIds,
                            isDisabled = true,
                            onClick = {}
                        )
                    }
                }

                // ── Alcohol friends group ──
                if (state.displayAlcoholFriends.isNotEmpty()) {
                    item(key = "header_alcohol") {
                        FriendGroupHeader(text = "喝酒搭子")
                    }
                    // Only rows in this group forward taps, passing the friend's userId to
                    // onToggleSelect. Whether that adds or removes the ID is up to the caller.
                    items(
                        items = state.displayAlcoholFriends,
                        key = { it.userId }
                    ) { friend ->
                        FriendInviteRow(
                            friend = friend,
                            isSelected = friend.userId in state.selectedFriendIds,
                            isDisabled = false,
                            onClick = { onToggleSelect(friend.userId) }
                        )
                    }
                }

                // ── Empty state ──
                if (state.displayJoinedFriends.isEmpty() && state.displayAlcoholFriends.isEmpty()) {
                    // This placeholder appears only when both display lists are empty. It is then
                    // the list's only item, because neither group's header is emitted.
                    item(key = "empty") {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("暂无好友", fontSize = 14.sp, color = colors.textSecondary)
                        }
                    }
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════
// Status Tag
// ═══════════════════════════════════════════════════════════

@Composable
fun StatusTag(
    text: String,
    bgColor: Color,
    textColor: Color
) {
    // A pill-shaped label with caller-chosen colours. The 12dp corner radius on a short box gives
    // fully rounded ends.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor)
            .padding(horizontal = 10.dp, vertical = 3.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp)
        )
    }
}

/**
 * A full-width group title in the secondary text colour. The top padding separates it from the
 * previous group's last row.
 */
@Composable
fun FriendGroupHeader(text: String) {
    val colors = LocalThemeColors.current
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 4.dp),
        style = MaterialTheme.typography.labelMedium.copy(
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        ),
        color = colors.textSecondary
    )
}

// ═══════════════════════════════════════════════════════════
// Friend Invite Row
// ═══════════════════════════════════════════════════════════

@Composable
fun FriendInviteRow(
    friend: FriendForInviteInfo,
    isSelected: Boolean,
    isDisabled: Boolean,
    onClick: () -> Unit
) {
    val colors = LocalThemeColors.current
    // The 0.45 alpha dims only the avatar and the nickname of a disabled row. The selection circle
    // and the status tag keep full opacity.
    val alpha = if (isDisabled) 0.45f else 1f

    // With enabled = !isDisabled, disabled rows ignore taps and show no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isDisabled, onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection circle; a zero-width border still draws a hairline outline
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(
                    when {
                        // Disabled is checked before selected, so a joined friend whose ID is
                        // selected gets a border-coloured fill under the white check. Only an
                        // enabled, unselected row is left transparent, with a 1.5dp primary
                        // outline.
                        isDisabled -> colors.borderColor
                        isSelected -> colors.primary
                        else -> Color.Transparent
                    }
                )
                .border(
                    if (!isSelected && !isDisabled) 1.5.dp else 0.dp,
                    if (isDisabled) colors.borderColor else colors.primary,
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The check depends only on isSelected, so it also appears on disabled rows.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.White
                )
            }
        }

        // Coil loads the avatar after this gap. The borderColor background behind it shows as a
        // grey disc until the image arrives, or if it never does.
        Spacer(Modifier.width(12.dp))

        // Avatar
        AsyncImage(
            model = friend.avatar,
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(colors.borderColor),
            contentScale = ContentScale.Crop,
            alpha = alpha
        )

        Spacer(Modifier.width(12.dp))

        // Nickname
        Text(
            text = friend.nickname,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary.copy(alpha = alpha),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Medium
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(Modifier.width(8.dp))

        // Status tag
        when {
            // isJoined is tested before isInvited, so a friend with both flags shows the joined
            // tag, and a friend with neither shows no tag. These tag colours are fixed rather than
            // taken from the theme.
            friend.isJoined -> StatusTag("已加入", Color(0xFFEEEEEE), Color(0xFF999999))
            friend.isInvited -> StatusTag("已邀请", Color(0xFFEEEEEE), Color(0xFF999999))
            else -> {}
        }
    }
}

// ═══════════════════════════════════════════════════════════
// Selected friend chip (reusable)
// ═══════════════════════════════════════════════════════════

/**
 * Reusable chip showing a selected friend with a remove badge.
 */
@Composable
fun SelectedFriendChip(
    friend: FriendForInviteInfo,
    onRemove: () -> Unit
) {
    // The whole chip, not just the badge, is clickable, and any tap on it calls onRemove.
    val colors = LocalThemeColors.current
    Column(
        modifier = Modifier
            .clickable { onRemove() }
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TopEnd alignment puts the badge on the avatar's top-right corner. The badge is drawn
        // after the image, so it sits on top.
        Box(contentAlignment = Alignment.TopEnd) {
            AsyncImage(
                model = friend.avatar,
                contentDescription = null,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(colors.borderColor),
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF999999)),
                contentAlignment = Alignment.Center
            ) {
                // This is the only element in the file with a content description, giving screen
                // readers a label for the remove action.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "移除",
                    modifier = Modifier.size(10.dp),
                    tint = Color.White
                )
            }
        }

        Spacer(Modifier.height(4.dp))

        // The 44dp width matches the avatar, so a long nickname is cut with an ellipsis under the
        // image instead of widening the chip.
        Text(
            text = friend.nickname,
            fontSize = 10.sp,
            color = colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.width(44.dp),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
