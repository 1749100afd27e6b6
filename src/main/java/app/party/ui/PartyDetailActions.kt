/*
 * Renders the action area of a party detail screen from a PartyDetailUiState, picking which status
 * banners and buttons appear from ownership, party status and invitation flags. No state is held
 * or changed here; every tap goes straight to one of the caller's lambdas. InviteActionButtons
 * stacks independent blocks in a Column spaced 10dp apart, so several can show together, for
 * example a leave button above the owner's action row. GroupChatButton is a separate full-width
 * gradient bar that passes the party id and title to a navigation callback.
 */
package app.party.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.R

@Composable
fun InviteActionButtons(
    uiState: PartyDetailUiState,
    partyTitle: String,
    onJoin: () -> Unit,
    onLeave: () -> Unit,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onCancel: () -> Unit,
    onInvite: () -> Unit,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    onShareToWechatFriend: () -> Unit,
    onShareToWechatTimeline: () -> Unit,
    appColors: AppThemeColors,
    themeGradient: Brush
) {
    // Shared by the read-only status banners below, which draw a bordered rounded box in place of
    // a button.
    val borderColor = appColors.borderColor
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Owners of an ended party get a banner. Status 2 picks the ended label and any other
        // status the cancelled label, so isEnded with status 3 reads as cancelled.
        if (uiState.isOwner && uiState.isEnded) {
            Box(
                modifier = Modifier.fillMaxWidth().height(50.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.5.dp, borderColor, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (uiState.status == 2) "酒局已结束" else "酒局已取消",
                    color = appColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium
                )
            }
        }

        // Non-owners get a banner chosen by status. The when has no else branch, so status 0 or
        // any value outside 1 to 3 shows no banner at all.
        if (!uiState.isOwner) {
            val s = uiState.status
            when (s) {
                1 -> Box(
                    modifier = Modifier.fillMaxWidth().height(50.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(1.5.dp, borderColor, RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "酒局进行中", color = appColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium
                    )
                }
                // Statuses 2 and 3 share one box. The inner check repeats the status test only to
                // choose the text: 2 gives the ended label and 3 the cancelled label.
                2,
                3,
                -> Box(
                    modifier = Modifier.fillMaxWidth().height(50.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .border(1.5.dp, borderColor, RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = if (uiState.status == 2) "酒局已结束" else "酒局已取消",
                        color = appColors.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // The safe call yields null when partyDetail is null, and null never equals 0, so a
        // missing detail never counts as a pending invite.
        val myInvitationStatus = uiState.partyDetail?.myInvitationStatus
        // isJoined is compared with != true, so a null isJoined counts as not joined. For example,
        // invitation status 0 with isJoined null makes this true.
        val isPendingExternalInvite = myInvitationStatus == 0 &&
            uiState.partyDetail?.isJoined != true

        // The pending invite takes priority over joining. Because of the else-if, the join button
        // stays hidden whenever an invite is pending, even if canJoin is also true.
        if (isPendingExternalInvite) {
            // Reject and accept each get weight 1f and split the width equally around a 12dp gap.
            // Both are disabled while isOperating is set, so neither can be tapped during a
            // running operation.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedButton(
                    onClick = onReject,
                    enabled = !uiState.isOperating,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                        contentColor = appColors.primary
                    ),
                    border = BorderStroke(1.5.dp, appColors.primary.copy(alpha = 0.5f))
                ) {
                    Text(stringResource(R.string.action_reject))
                }
                Button(
                    onClick = onAccept,
                    enabled = !uiState.isOperating,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(stringResource(R.string.action_accept))
                }
            }
        } else if (uiState.canJoin) {
            // The arguments are positional: label, operating flag and click handler. No modifier
            // is passed, so the callee's default is used.
            GradientActionButton(
                stringResource(R.string.party_action_join),
                uiState.isOperating,
                onJoin,
                themeGradient = themeGradient
            )
        }

        // The leave button is independent of the invite/join branch above, so it can appear
        // alongside either one when both flags are true.
        if (uiState.canLeave) {
            OutlinedButton(
                onClick = onLeave,
                enabled = !uiState.isOperating,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                    contentColor = appColors.primary
                ),
                border = BorderStroke(1.5.dp, appColors.primary.copy(alpha = 0.5f))
            ) { Text(stringResource(R.string.party_action_leave)) }
        }

        // For owners, invite and share appear only while status is 0. The start, end and cancel
        // row is shown for any status, and each of its buttons is gated by its own flag.
        if (uiState.isOwner) {
            if (uiState.status == 0) {
                OutlinedButton(
                    onClick = onInvite,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                        contentColor = appColors.primary
                    ),
                    border = BorderStroke(1.5.dp, appColors.primary.copy(alpha = 0.5f))
                ) { Text(stringResource(R.string.party_action_invite_members)) }

                // The share buttons appear only for public parties. Each forwards to its own
                // callback and uses smaller 13sp text than the other buttons.
                if (uiState.isPublic) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        OutlinedButton(
                            onClick = onShareToWechatFriend,
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(12.dp),
                            colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                                contentColor = appColors.primary
                            ),
                            border = BorderStroke(1.5.dp, appColors.primary.copy(alpha = 0.5f))
                        ) { Text(stringResource(R.string.party_action_share_wechat_friend), fontSize = 13.sp) }

                        OutlinedButton(
                            onClick = onShareToWechatTimeline,
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(12.dp),
                            colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                                contentColor = appColors.primary
                            ),
                            border = BorderStroke(1.5.dp, appColors.primary.copy(alpha = 0.5f))
                        ) { Text(stringResource(R.string.party_action_share_wechat_timeline), fontSize = 13.sp) }
                    }
                }
            }

            // Each button that passes its flag takes weight 1f, so the present ones split the row
            // evenly. With canAct and canManage true you get two half-width buttons; with all
            // three flags true, three thirds, less the 10dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                if (uiState.canAct) {
                    GradientActionButton(
                        stringResource(R.string.party_action_start),
                        uiState.isOperating,
                        onStart,
                        Modifier.weight(1f),
                        themeGradient = themeGradient
                    )
                }
                if (uiState.canEnd) {
                    GradientActionButton(
                        stringResource(R.string.party_action_end),
                        uiState.isOperating,
                        onEnd,
                        Modifier.weight(1f),
                        themeGradient = themeGradient
                    )
                }
                // Cancel is coloured with statusError for its text and a half-alpha border,
                // setting it apart from the primary-coloured buttons.
                if (uiState.canManage) {
                    OutlinedButton(
                        onClick = onCancel,
                        enabled = !uiState.isOperating,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                        colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                            contentColor = appColors.statusError
                        ),
                        border = BorderStroke(1.5.dp, appColors.statusError.copy(alpha = 0.5f))
                    ) { Text(stringResource(R.string.party_action_cancel)) }
                }
            }
        }
    }
}

/**
 * Full-width gradient bar whose tap calls onNavigateToGroupChat with the party id and title it was
 * given.
 */
@Composable
fun GroupChatButton(
    partyId: Long,
    partyTitle: String,
    onNavigateToGroupChat: (Long, String) -> Unit,
    themeGradient: Brush
) {
    // Theme colours are read from the composition local here, not passed in as InviteActionButtons
    // receives appColors.
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Clip comes before background so the gradient follows the rounded corners. Clickable comes
    // before padding so the whole padded area responds to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(themeGradient)
            .clickable { onNavigateToGroupChat(partyId, partyTitle) }
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has a null content description because the text beside it carries the
            // label.
            Icon(Icons.AutoMirrored.Filled.Chat, null, modifier = Modifier.size(18.dp), tint = colors.textOnPrimary)
            Spacer(modifier = Modifier.width(8.dp))
            // The label is a fixed literal rather than a string resource like the other action
            // buttons, so it does not change with locale.
            Text("进入群聊", color = colors.textOnPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
