/*
 * Draws the cards of the social request list and turns the raw text of a friend request into a
 * display line. PartyInvitationCard and RequestItem share one layout: a full-width card with two
 * lines of text in a left column that takes the spare width, and actions on the right. RequestItem
 * shows accept and reject buttons only while the status is 0, hands every other status to
 * StatusTag, and builds its second line with formatLevelMessage. The cards only invoke the
 * callbacks they are given and leave all state changes to the caller.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors
import com.alderex.R
import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.data.remote.model.PendingInvitationInfo

@Composable
fun PartyInvitationCard(invitation: PendingInvitationInfo, onGoHandle: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // ifBlank also falls back for an empty or whitespace-only name, so a name of " "
                // with inviterId 42 shows "42"; RequestItem's sender line falls back only on null.
                Text(
                    text = invitation.inviterName.ifBlank { invitation.inviterId.toString() },
                    style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
                    color = colors.textPrimary
                )
                // A null partyTitle is replaced by the generic party word, so the line never
                // prints "null".
                Text(
                    text = "邀请你加入 ${invitation.partyTitle ?: "派对"}",
                    style = TextStyle(fontSize = 14.sp),
                    color = colors.textSecondary
                )
            }
            Button(
                onClick = onGoHandle,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.primary,
                    contentColor = colors.textOnPrimary
                ),
                contentPadding = PaddingValues(13.dp, 7.dp)
            ) {
                Text("去处理", style = TextStyle(fontSize = 16.sp))
            }
        }
    }
}

@Composable
fun RequestItem(
    request: FriendRequestInfo,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    isLoading: Boolean
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // Only a null nickname falls back to senderId; an empty nickname shows as an empty
                // line.
                Text(
                    text = request.senderNickname ?: request.senderId.toString(),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = colors.textPrimary
                    )
                )
                // A null message is passed on as an empty string, which matches no marker and so
                // comes back empty; a long result is cut to one line with an ellipsis.
                Text(
                    text = formatLevelMessage(request.message ?: ""),
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = colors.textSecondary
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            
            // Status 0 is the only state with actions; every other value goes to StatusTag, which
            // draws nothing for codes it does not know.
            when (request.status) {
                 0 -> {
                     // Both buttons read the same isLoading flag, so while it is true neither
                     // callback can fire from this card.
                     Row(verticalAlignment = Alignment.CenterVertically) {
                        // 拒绝按钮
                        Button(
                            onClick = onReject,
                            enabled = !isLoading,
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.cardBg,
                                contentColor = colors.textSecondary
                            ),
                            contentPadding = PaddingValues(12.dp, 6.dp)
                        ) { Text("拒绝", fontSize = 16.sp) }
                        
                        Spacer(modifier = Modifier.width(8.dp))
                        
                        // 同意按钮
                        Button(
                            onClick = onAccept,
                            enabled = !isLoading,
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.primary,
                                contentColor = colors.textOnPrimary
                            ),
                            contentPadding = PaddingValues(12.dp, 6.dp)
                        ) { Text("同意", fontSize = 16.sp) }
                    }
                }
                else -> {
                    StatusTag(status = request.status)
                }
            }
        }
    }
}

@Composable
fun StatusTag(status: Int) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // Each known status maps to a label and one colour, used at full strength for the text and at
    // 10% alpha for the background. Any other status returns from the composable before the
    // Surface, so a status of 7 leaves no tag at all.
    val (label, color) = when (status) {
        1 -> stringResource(R.string.social_accepted) to colors.statusSuccess
        2 -> stringResource(R.string.social_rejected) to colors.textSecondary
        3 -> "已过期" to colors.textSecondary
        else -> return
    }
    
    Surface(
        shape = RoundedCornerShape(4.dp),
        color = color.copy(alpha = 0.1f)
    ) {
        Text(
            text = label,
            color = color,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
            modifier = Modifier.padding(8.dp, 4.dp)
        )
    }
}

/**
 * Checks the three markers in a fixed order (upgrade, then downgrade, then request level) and
 * returns at the first one found anywhere in the text; text with none of them is returned
 * unchanged. The digits are compared as strings, so "[LEVEL_UPGRADE:02]" and "[LEVEL_UPGRADE:5]"
 * both fall to the generic upgrade line.
 */
fun formatLevelMessage(message: String): String {
    // Regex for [LEVEL_UPGRADE:2]
    val upgradeRegex = Regex("""\[LEVEL_UPGRADE:(\d+)]""")
    val upgradeMatch = upgradeRegex.find(message)
    if (upgradeMatch != null) {
        // For an upgrade or downgrade marker the whole message is replaced, so any text around the
        // marker is dropped.
        return when (upgradeMatch.groupValues[1]) {
            "2" -> "申请升级为 L2 酣饮酒友"
            "3" -> "申请升级为 L3 同醉密友"
            else -> "申请升级酒友等级"
        }
    }
    
    // Regex for [LEVEL_DOWNGRADE:1]
    val downgradeRegex = Regex("""\[LEVEL_DOWNGRADE:(\d+)]""")
    val downgradeMatch = downgradeRegex.find(message)
    if (downgradeMatch != null) {
        return when (downgradeMatch.groupValues[1]) {
            "1" -> "已将酒友等级调整为 L1 浅酌搭子"
            "2" -> "已将酒友等级调整为 L2 酣饮酒友"
            else -> "已调整酒友等级"
        }
    }
    
    // Regex for [REQ_LEVEL:2]
    val reqRegex = Regex("""\[REQ_LEVEL:(\d+)]""")
    val reqMatch = reqRegex.find(message)
    if (reqMatch != null) {
        // Request markers cover levels 1 to 3; any other number still yields the generic
        // add-friend line.
        val levelText = when (reqMatch.groupValues[1]) {
            "1" -> "请求成为 L1 酒友"
            "2" -> "请求成为 L2 酣饮酒友"
            "3" -> "请求成为 L3 同醉密友"
            else -> "请求添加酒友"
        }
        // replace removes every copy of the matched marker before trimming, so "[REQ_LEVEL:2] see
        // you" returns the level-2 line, a full-width colon, then "see you".
        val remainingMessage = message.replace(reqMatch.value, "").trim()
        return if (remainingMessage.isNotEmpty()) {
            "$levelText：$remainingMessage"
        } else {
            // A message that was only the marker yields the level line with no colon.
            levelText
        }
    }
    
    return message
}
