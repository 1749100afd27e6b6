/*
 * Renders a full-width chat connection banner from the given state and disconnect reason, and
 * draws nothing for any state other than DISCONNECTED, CONNECTING or RECONNECTING. A remembered
 * flag, set by an effect keyed on the state, turns the connecting spinner into an error banner
 * with a retry button once the state has stayed CONNECTING for ten seconds. The optional onRetry
 * callback is used only as the click handler of those buttons. When it is null, no button is
 * drawn.
 */
package app.compose.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import app.websocket.ConnectionState
import app.websocket.DisconnectReason
import kotlinx.coroutines.delay

/**
 * disconnectReason picks the subtitle in the disconnected banner. In the connecting branches, only
 * its TOKEN_EXPIRED value matters.
 */
@Composable
fun ChatConnectionStatus(
    connectionState: ConnectionState,
    disconnectReason: DisconnectReason? = null,
    onRetry: (() -> Unit)? = null
) {
    val colors = LocalThemeColors.current
    // Kept across recompositions and starts false, so a banner shown for the first time begins
    // with the spinner row, not the error row.
    var showConnecting by remember { mutableStateOf(false) }

    // The effect is keyed on the state, so every change cancels the pending delay and restarts it.
    // The flag therefore turns true only if CONNECTING lasts the full 10 000 ms without a change.
    // For example, CONNECTING at 0 s followed by RECONNECTING at 4 s never sets it.
    LaunchedEffect(connectionState) {
        if (connectionState == ConnectionState.CONNECTING) {
            delay(10_000L)
            if (connectionState == ConnectionState.CONNECTING) {
                showConnecting = true
            }
        } else {
            // Any other state, RECONNECTING included, clears the flag, so a later CONNECTING
            // period must again wait the full ten seconds.
            showConnecting = false
        }
    }

    when (connectionState) {
        ConnectionState.DISCONNECTED -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFFFEBEE))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A weight of 1 makes the text column take the leftover width, which pushes the
                // optional button to the end edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "消息连接已断开",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFC62828)
                    )
                    // A null reason, or any reason not listed here, falls back to the generic
                    // retrying subtitle.
                    Text(
                        text = when (disconnectReason) {
                            DisconnectReason.TOKEN_EXPIRED -> "登录已过期，请重新登录"
                            DisconnectReason.NETWORK_ERROR -> "网络连接失败，正在重试..."
                            DisconnectReason.SERVER_ERROR -> "服务器异常，正在重试..."
                            else -> "正在重试..."
                        },
                        fontSize = 10.sp,
                        color = Color(0xFFC62828).copy(alpha = 0.7f)
                    )
                }
                // An expired token gets no refresh button, even when onRetry is given.
                if (onRetry != null && disconnectReason != DisconnectReason.TOKEN_EXPIRED) {
                    TextButton(onClick = onRetry, colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFC62828))) {
                        Text("刷新", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
        ConnectionState.CONNECTING, ConnectionState.RECONNECTING -> {
            val isTokenExpired = disconnectReason == DisconnectReason.TOKEN_EXPIRED

            // The error banner appears only after the ten-second flag is set and never for an
            // expired token. Otherwise the spinner row stays up, and its text switches to the
            // login-check message when the token has expired.
            if (showConnecting && !isTokenExpired) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFFFEBEE))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = "消息连接异常",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFFC62828)
                        )
                        Text(
                            text = "后台正在重试，当前消息会在恢复后同步",
                            fontSize = 10.sp,
                            color = Color(0xFFC62828).copy(alpha = 0.7f)
                        )
                    }
                    // Unlike the disconnected banner, this button does not check the reason,
                    // because this branch is already skipped for an expired token.
                    if (onRetry != null) {
                        TextButton(onClick = onRetry, colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFC62828))) {
                            Text("立即重试", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            } else {
                // The spinner row takes its background and content colors from the theme rather
                // than the fixed banner colors.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.statusWarning)
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = colors.textOnPrimary,
                        strokeWidth = 1.5.dp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = if (isTokenExpired) "登录状态校验中..." else "消息连接中...",
                        color = colors.textOnPrimary,
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
            }
        }
        else -> {}
    }
}
