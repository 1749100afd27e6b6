/*
 * Renders one friend-request card: a header with the sender's avatar, nickname, relative send time
 * and, once the request is no longer pending, a status tag; then the optional request message;
 * then, only while pending, reject and accept buttons. The pending flag chooses between the status
 * tag and the buttons, so a card shows one or the other. The caller owns all state: it passes
 * processing to disable both buttons and show spinners, and it receives taps through onReject and
 * onAccept.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screens.ComposeHelpers.formatRelativeTime
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.FriendRequestInfo

/**
 * 好友申请列表项
 */
@Composable
fun RequestItem(
    request: FriendRequestInfo,
    colors: app.theme.AppThemeColors,
    processing: Boolean,
    onReject: () -> Unit,
    onAccept: () -> Unit
) {
    Card {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AvatarImage(
                    url = request.senderAvatar,
                    size = 52.dp
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Weight 1f gives this column all the width left after the avatar and the tag, so
                // a long nickname is cut with an ellipsis on one line instead of pushing the
                // status tag off the row.
                Column(modifier = Modifier.weight(1f)) {
                    // A null nickname renders as an empty line rather than failing, which keeps
                    // the time text in its place.
                    Text(
                        text = request.senderNickname ?: "",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = formatRelativeTime(request.createTime),
                        fontSize = 12.sp,
                        color = colors.textSecondary.copy(alpha = 0.45f)
                    )
                }
                // Only settled requests get a tag; pending ones show the action buttons below
                // instead.
                if (!request.isPending) {
                    StatusTag(request.status)
                }
            }

            // 申请留言
            request.message?.let { msg ->
                if (msg.isNotBlank()) {
                    // Reached only when the message is non-null and not blank, so a
                    // whitespace-only message adds neither the spacer nor the bubble.
                    Spacer(modifier = Modifier.height(10.dp))
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = colors.cardBg.copy(alpha = 0.5f)
                    ) {
                        // Capped at three lines with an ellipsis so a long message cannot stretch
                        // the card.
                        Text(
                            text = msg,
                            fontSize = 13.sp,
                            color = colors.textSecondary.copy(alpha = 0.7f),
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(10.dp)
                        )
                    }
                }
            }

            // 待处理：接受/拒绝按钮
            if (request.isPending) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons read the same processing flag, so while either action runs,
                    // both are disabled and both show a spinner, whichever one was tapped; the
                    // callbacks are passed straight through.
                    OutlinedButton(
                        onClick = onReject,
                        modifier = Modifier.height(36.dp),
                        enabled = !processing,
                        shape = RoundedCornerShape(10.dp),
                        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 7.dp)
                    ) {
                        // The spinner replaces the label inside the fixed 36.dp button height, so
                        // the row does not shift while processing.
                        if (processing) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(14.dp),
                                strokeWidth = 2.dp,
                                color = MaterialTheme.colorScheme.primary
                            )
                        } else {
                            Text("拒绝", fontSize = 12.sp)
                        }
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Button(
                        onClick = onAccept,
                        modifier = Modifier.height(36.dp),
                        enabled = !processing,
                        shape = RoundedCornerShape(10.dp),
                        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 7.dp)
                    ) {
                        if (processing) {
                            // White matches the label colour on the filled accept button, while
                            // the outlined reject button's spinner uses the primary colour.
                            CircularProgressIndicator(
                                modifier = Modifier.size(14.dp),
                                strokeWidth = 2.dp,
                                color = Color.White
                            )
                        } else {
                            Text("接受", fontSize = 12.sp, color = Color.White)
                        }
                    }
                }
            }
        }
    }
}
