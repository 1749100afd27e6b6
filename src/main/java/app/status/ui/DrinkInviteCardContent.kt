/*
 * Draws the body of a card inviting another user for a drink: an avatar header with name and
 * optional VIP badge, a title, an editable message and a send button. The caller owns the message
 * and sending states, and this code both reads and writes them. A tap on the button sets sending,
 * launches onInvite in the caller's scope with the current text, clears sending, then calls
 * onInviteSent. While sending is true, the button is dimmed and disabled and shows a spinner.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.AvatarImage
import app.theme.AppThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The peer and my user IDs are only compared with each other, to block inviting yourself; only
 * peerUserId is passed on to onInvite.
 */
@Composable
internal fun DrinkInviteCardContent(
    theme: AppThemeColors,
    peerUserId: Long,
    myUserId: Long,
    nickname: String,
    avatarUrl: String?,
    vipLevel: Int,
    messageText: MutableState<String>,
    sending: MutableState<Boolean>,
    scope: CoroutineScope,
    onInvite: (Long, String) -> Unit,
    onInviteSent: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
    ) {
        // Header row: avatar + name + VIP
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // Both a null and an empty URL fall through to the placeholder circle.
            if (!avatarUrl.isNullOrEmpty()) {
                // avatarUrl is smart-cast to non-null here because of the check above.
                AvatarImage(
                    url = avatarUrl,
                    contentDescription = nickname,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, theme.primary.copy(alpha = 0.6f), CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The placeholder uses the same 44dp size and border as the image, so the header
                // layout does not change when there is no avatar.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(theme.primary.copy(alpha = 0.12f))
                        .border(1.5.dp, theme.primary.copy(alpha = 0.6f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) { Text("👤", fontSize = 20.sp) }
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The weight makes this column take the width left after the avatar and spacer, so a
            // long name is cut at one line.
            Column(modifier = Modifier.weight(1f)) {
                Text(nickname, color = theme.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                if (vipLevel > 0) {
                    // Levels 1 to 3 each get their own label and theme color; any higher level,
                    // for example 5, falls to the generic "VIP" label in the primary color.
                    val (vt, vc) = when (vipLevel) { 1 -> Pair("V1 小酌", theme.vipLevel1); 2 -> Pair("V2 微醺", theme.vipLevel2); 3 -> Pair("V3 尽欢", theme.vipLevel3); else -> Pair("VIP", theme.primary) }
                    // The first padding sits outside the tinted chip as a gap, and the second pads
                    // the text inside the chip.
                    Text(vt, color = vc, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 2.dp).background(vc.copy(alpha = 0.15f), RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 1.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Title
        Text("约TA喝一杯 🍻", color = theme.primary, fontSize = 20.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(14.dp))

        // Editable message
        OutlinedTextField(
            value = messageText.value,
            onValueChange = { messageText.value = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = theme.textPrimary, fontSize = 14.sp),
            placeholder = { Text("说点什么吧…", color = theme.textSecondary, fontSize = 14.sp) },
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = theme.primary, unfocusedBorderColor = theme.divider, cursorColor = theme.primary,
                focusedTextColor = theme.textPrimary, unfocusedTextColor = theme.textPrimary,
                focusedContainerColor = theme.primary.copy(alpha = 0.06f), unfocusedContainerColor = theme.primary.copy(alpha = 0.04f),
            ),
        )
        Spacer(modifier = Modifier.height(14.dp))

        // Invite button
        val isSelf = peerUserId == myUserId
        // The gradient is dimmed to 45% alpha exactly when the clickable below is disabled, so how
        // the button looks matches whether it can be used.
        Box(
            modifier = Modifier
                .fillMaxWidth().height(44.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(brush = if (!isSelf && !sending.value) Brush.linearGradient(listOf(theme.primary, theme.primaryVariant)) else Brush.linearGradient(listOf(theme.primary.copy(alpha = 0.45f), theme.primaryVariant.copy(alpha = 0.45f))))
                .clickable(enabled = !isSelf && !sending.value) {
                    // This guards against a second tap that arrives before recomposition has
                    // disabled the clickable.
                    if (sending.value) return@clickable
                    // Setting this before launching swaps the label for the spinner and locks the
                    // button until the call returns.
                    sending.value = true
                    scope.launch {
                        // The message is read when the coroutine runs, so it sends whatever the
                        // field holds at that moment.
                        onInvite(peerUserId, messageText.value)
                        // sending is cleared before onInviteSent runs, so the button is usable
                        // again by the time that callback is called.
                        sending.value = false
                        onInviteSent()
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            if (sending.value) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = theme.textOnPrimary, strokeWidth = 2.dp)
            } else {
                Text("发送邀请", color = theme.textOnPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text("对方接受后将自动创建私聊", color = theme.textSecondary.copy(alpha = 0.7f), fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally))
    }
}
