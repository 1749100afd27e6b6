/*
 * Renders one chat message as a Compose row, choosing a layout from the message entity's flags and
 * type. ChatMessageBubble checks for a recalled message first, then SYSTEM, then burn-after-read
 * state. Anything else goes to BurnableMessageRow, which lays out the avatar, the bubble from
 * MessageContent, a burn countdown and, for own messages, the send status. MessageContent sends
 * party and status-share types to their own cards and wraps every other type in a styled,
 * width-capped Surface whose tap is routed by type. Only the burn branch holds remembered state;
 * the placeholders, quote block and time separator just format their arguments.
 */
package app.chat2

import android.graphics.Color as AndroidColor
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import coil.compose.AsyncImage
import org.json.JSONObject
import com.alderex.R
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 消息气泡组件（Compose）
 *
 * 设计要点：
 * - 根据 isSelf 区分发送方/接收方样式
 * - 根据 messageType 渲染不同内容，撤回消息和系统消息单独显示
 * - SENDING 状态显示 CircularProgressIndicator，FAILED 状态显示错误图标+点击重发
 * - burnAfterRead 消息在气泡下方显示倒计时
 * - 已焚毁的消息渲染为特殊占位气泡
 * - 气泡宽度限制为屏幕 75%
 */
@Composable
fun ChatMessageBubble(
  message: MessageEntity,
  isSelf: Boolean,
  selfAvatar: String? = null,
  burnRemainingSeconds: Int? = null,
  decoration: UserDecoration? = null,
  isPlaying: Boolean = false,
  isLoading: Boolean = false,
  playProgress: Float = 0f,
  failureReason: String? = null,
  onLongClick: () -> Unit = {},
  onImageClick: () -> Unit = {},
  onVoiceClick: () -> Unit = {},
  onVideoClick: () -> Unit = {},
  onRetry: () -> Unit = {},
  onMessageAction: ((MessageEntity, String, String) -> Unit)? = null,
  onPartyClick: ((String) -> Unit)? = null,
  onAvatarClick: ((MessageEntity) -> Unit)? = null,
  onTextClick: ((String) -> Unit)? = null,
  onReplyQuoteClick: ((String) -> Unit)? = null,
  onStatusShareClick: ((String) -> Unit)? = null,
  onLocationClick: ((Double, Double, String, String) -> Unit)? = null,
) {
  // The order of checks matters: a recalled message shows the recall notice even if it is also a
  // system or burn-after-read message, so its content never reaches a bubble.
  if (message.isRecalled) {
    // Own messages use a fixed pronoun. Others use senderNickname, or a default label when that is
    // null. The result fills the im_message_recalled string resource.
    val senderName = if (isSelf) "你" else message.senderNickname ?: "对方"
    RecalledMessageBubble(senderName)
    return
  }
  // SYSTEM messages skip the avatar, status and burn handling, and a null content renders as an
  // empty string.
  if (message.messageType == "SYSTEM") {
    SystemMessageBubble(message.content ?: "")
    return
  }
  // A burned message returns the placeholder here once its exit animation is idle, so the
  // animated row below fades out first when isBurned turns true on screen.
  if (message.burnAfterRead) {
    // Keyed on message.id, so a list slot reused for another message starts fresh. The initial
    // value mirrors the current burned flag, so a message already burned when first composed is
    // idle at false and goes straight to the placeholder without animating.
    val visibleState = remember(message.id) { MutableTransitionState(!message.isBurned) }
    // Assigned on every recomposition, so a change of isBurned from false to true starts the exit
    // transition. While that runs, isIdle is false and the row keeps rendering.
    visibleState.targetState = !message.isBurned
    if (message.isBurned && visibleState.isIdle) {
      BurnedMessageBubble()
      return
    }
    // 焚毁时淡出并收起
    AnimatedVisibility(
      visibleState = visibleState,
      exit = fadeOut(tween(500)) + shrinkVertically(tween(500))
    ) {
      // Takes the same positional argument list as the plain call below, in BurnableMessageRow's
      // parameter order, so a new parameter must be added at both call sites.
      BurnableMessageRow(
        message, isSelf, selfAvatar, burnRemainingSeconds, decoration, isPlaying, isLoading, playProgress,
        failureReason, onLongClick, onImageClick, onVoiceClick, onVideoClick, onRetry, onMessageAction,
        onPartyClick, onAvatarClick, onTextClick, onStatusShareClick, onLocationClick
      )
    }
    // Without this return, the plain call below would draw a second copy of the row under the
    // animated one.
    return
  }
  BurnableMessageRow(
    message, isSelf, selfAvatar, burnRemainingSeconds, decoration, isPlaying, isLoading, playProgress,
    failureReason, onLongClick, onImageClick, onVoiceClick, onVideoClick, onRetry, onMessageAction,
    onPartyClick, onAvatarClick, onTextClick, onStatusShareClick, onLocationClick
  )
}

/** 消息行：头像 + 气泡 + 倒计时/发送状态 */
@Composable
fun BurnableMessageRow(
  message: MessageEntity,
  isSelf: Boolean,
  selfAvatar: String?,
  burnRemainingSeconds: Int?,
  decoration: UserDecoration? = null,
  isPlaying: Boolean = false,
  isLoading: Boolean = false,
  playProgress: Float = 0f,
  failureReason: String? = null,
  onLongClick: () -> Unit,
  onImageClick: () -> Unit,
  onVoiceClick: () -> Unit,
  onVideoClick: () -> Unit,
  onRetry: () -> Unit = {},
  onMessageAction: ((MessageEntity, String, String) -> Unit)? = null,
  onPartyClick: ((String) -> Unit)? = null,
  onAvatarClick: ((MessageEntity) -> Unit)? = null,
  onTextClick: ((String) -> Unit)? = null,
  onStatusShareClick: ((String) -> Unit)? = null,
  onLocationClick: ((Double, Double, String, String) -> Unit)? = null,
) {
  // Alignment.Bottom keeps the avatar level with the last line of a tall bubble, and
  // Arrangement.End pushes own messages to the right edge.
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 4.dp),
    horizontalArrangement = if (isSelf) Arrangement.End else Arrangement.Start,
    verticalAlignment = Alignment.Bottom
  ) {
    // The other user's avatar comes before the bubble. It is clickable only when onAvatarClick is
    // supplied; otherwise it takes no clicks.
    if (!isSelf) {
      Avatar(
        avatarUrl = message.senderAvatar,
        modifier = if (onAvatarClick != null) Modifier.clickable { onAvatarClick(message) } else Modifier
      )
      Spacer(modifier = Modifier.width(8.dp))
    }
    // The column end-aligns the countdown and status under own bubbles and start-aligns them for
    // others.
    Column(horizontalAlignment = if (isSelf) Alignment.End else Alignment.Start) {
      MessageContent(
        message, isSelf, burnRemainingSeconds, decoration, isPlaying, isLoading, playProgress,
        onLongClick, onImageClick, onVoiceClick, onVideoClick, onMessageAction, onPartyClick,
        onTextClick, onStatusShareClick, onLocationClick
      )
      // The countdown shows only for a positive count, so null or 0 hides it. For example, 12
      // renders as the number followed by the destroy suffix.
      if (message.burnAfterRead && burnRemainingSeconds != null && burnRemainingSeconds > 0) {
        Spacer(modifier = Modifier.height(2.dp))
        Text(
          text = "${burnRemainingSeconds}秒后销毁",
          modifier = Modifier.padding(horizontal = 4.dp),
          color = LocalThemeColors.current.statusError.copy(alpha = 0.7f),
          fontSize = 10.sp
        )
      }
      // Only own messages get the status indicator; incoming messages show none.
      if (isSelf) {
        Spacer(modifier = Modifier.height(2.dp))
        MessageStatusIndicator(
          status = message.status,
          burnAfterRead = message.burnAfterRead,
          failureReason = failureReason,
          onRetry = onRetry
        )
      }
    }
    // The own avatar comes after the bubble, uses selfAvatar rather than the message's
    // senderAvatar, and has no click handler.
    if (isSelf) {
      Spacer(modifier = Modifier.width(8.dp))
      Avatar(selfAvatar)
    }
  }
}

/** 已焚毁消息的占位气泡 */
@Composable
fun BurnedMessageBubble() {
  Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The icon and text share textSecondary at 60% alpha, so the burned placeholder reads as
      // faded.
      Icon(imageVector = Icons.Default.LocalFireDepartment, contentDescription = null, modifier = Modifier.size(16.dp), tint = LocalThemeColors.current.textSecondary.copy(alpha = 0.6f))
      Spacer(modifier = Modifier.width(4.dp))
      Text(stringResource(R.string.im_message_burned), style = MaterialTheme.typography.bodySmall, color = LocalThemeColors.current.textSecondary.copy(alpha = 0.6f))
    }
  }
}

/** 已撤回消息气泡 */
@Composable
fun RecalledMessageBubble(senderName: String) {
  Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
    // senderName fills the placeholder of the im_message_recalled resource.
    Text(text = stringResource(R.string.im_message_recalled, senderName), style = MaterialTheme.typography.bodySmall, color = LocalThemeColors.current.textSecondary)
  }
}

/** 系统消息气泡（居中显示提示文字） */
@Composable
fun SystemMessageBubble(text: String) {
  // The 32dp horizontal padding keeps long system text off the screen edges, and the card behind
  // it is cardBg at half alpha.
  Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
    Surface(shape = RoundedCornerShape(8.dp), color = LocalThemeColors.current.cardBg.copy(alpha = 0.5f)) {
      Text(text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.bodySmall, color = LocalThemeColors.current.textSecondary)
    }
  }
}

/** 消息气泡头像 */
@Composable
fun Avatar(avatarUrl: String?, modifier: Modifier = Modifier) {
  val themeColors = LocalThemeColors.current
  Box(
    modifier = modifier.size(34.dp).clip(CircleShape).background(themeColors.cardBg),
    contentAlignment = Alignment.Center
  ) {
    // isNullOrEmpty treats both null and an empty URL as missing, drawing a 20dp Person icon
    // inside the 34dp circle instead of requesting an image.
    if (!avatarUrl.isNullOrEmpty()) {
      // Coil loads the URL asynchronously, and Crop fills the square, which the parent's
      // CircleShape clip trims to a circle.
      AsyncImage(
        model = avatarUrl,
        contentDescription = null,
        modifier = Modifier.size(34.dp),
        contentScale = ContentScale.Crop
      )
    } else {
      Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(20.dp), tint = themeColors.textSecondary)
    }
  }
}

/** 阅后即焚指示器 */
@Composable
fun BurnAfterReadIndicator(secondsLeft: Int?, color: Color) {
  // Only the fire icon shows when secondsLeft is null; a value such as 5 adds the text 5s. The
  // icon is tinted with the theme primary, while the number uses the passed color.
  Row(verticalAlignment = Alignment.CenterVertically) {
    Icon(Icons.Default.LocalFireDepartment, contentDescription = null, modifier = Modifier.size(14.dp), tint = LocalThemeColors.current.primary)
    if (secondsLeft != null) {
      Spacer(modifier = Modifier.width(2.dp))
      Text("${secondsLeft}s", color = color, style = MaterialTheme.typography.labelSmall)
    }
  }
}

/** 发送状态指示器 */
@Composable
fun MessageStatusIndicator(
  status: String,
  burnAfterRead: Boolean = false,
  failureReason: String? = null,
  onRetry: () -> Unit = {}
) {
  Column(modifier = Modifier.padding(end = 4.dp), horizontalAlignment = Alignment.End) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Status strings not listed fall through to the empty branch and draw nothing, leaving an
      // empty Row.
      when (status) {
        "SENDING" -> {
          CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 1.5.dp)
        }
        "SENT", "DELIVERED" -> {
          // SENT and DELIVERED share the single check icon; only READ gets the double check.
          Icon(Icons.Default.Check, contentDescription = "发送成功", modifier = Modifier.size(14.dp), tint = LocalThemeColors.current.statusSuccess)
        }
        "READ" -> {
          // For burn-after-read messages only the content description differs; the icon, size and
          // tint stay the same.
          Icon(
            Icons.Default.DoneAll,
            contentDescription = if (burnAfterRead) "已读" else "对方已读",
            modifier = Modifier.size(15.dp),
            tint = LocalThemeColors.current.statusSuccess
          )
        }
        "FAILED" -> {
          // Only the FAILED icon is clickable and calls onRetry. At 16dp it is the largest of the
          // status icons.
          Icon(
            Icons.Default.Error,
            contentDescription = "发送失败，点击重发",
            modifier = Modifier.size(16.dp).clickable(onClick = onRetry),
            tint = LocalThemeColors.current.statusError
          )
        }
        else -> {}
      }
    }
    // The reason text appears under the icon only when the status is FAILED and the reason is
    // non-empty; a reason passed with any other status is ignored.
    if (status == "FAILED" && !failureReason.isNullOrEmpty()) {
      Text(
        failureReason,
        modifier = Modifier.padding(top = 2.dp),
        color = LocalThemeColors.current.statusError.copy(alpha = 0.85f),
        fontSize = 10.sp
      )
    }
  }
}

/** 引用回复块 */
@Composable
fun ReplyQuoteBlock(senderName: String?, content: String?, messageType: String?, isSelf: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
  val themeColors = LocalThemeColors.current
  // 被引用消息没有文字时按类型显示占位
  val mediaTypeLabel = content ?: when (messageType?.uppercase()) {
    "IMAGE" -> "[图片]"
    "VOICE" -> "[语音]"
    "VIDEO" -> "[视频]"
    "LOCATION" -> "[位置]"
    else -> "消息已删除"
  }
  // The whole row is the click target. Only the top corners of the tinted background are rounded,
  // and start padding is 0 so the accent bar touches the left edge.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .background(themeColors.primary.copy(alpha = 0.1f), RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
      .padding(start = 0.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // A 3dp by 36dp accent bar whose right-hand corners are rounded.
    Box(
      modifier = Modifier
        .width(3.dp)
        .height(36.dp)
        .background(themeColors.primary, RoundedCornerShape(topEnd = 2.dp, bottomEnd = 2.dp))
    )
    Spacer(modifier = Modifier.width(8.dp))
    // weight(1f) gives the text column the remaining width, so long content ellipsizes instead of
    // widening the row.
    Column(modifier = Modifier.weight(1f)) {
      // A null sender shows a fallback label, cut to one line.
      Text(senderName ?: "未知", color = themeColors.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
      // mediaTypeLabel holds content whenever it is non-null, even an empty string. Only null
      // content falls back to a type label. messageType is upper-cased, so image also maps, and a
      // null or unlisted type gives the deleted-message text.
      Text(mediaTypeLabel, color = LocalThemeColors.current.textSecondary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
  }
}

/** 消息内容渲染（根据消息类型） */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageContent(
  entity: MessageEntity,
  isSelf: Boolean,
  burnRemainingSeconds: Int?,
  decoration: UserDecoration? = null,
  isPlaying: Boolean = false,
  isLoading: Boolean = false,
  playProgress: Float = 0f,
  onLongClick: () -> Unit,
  onImageClick: () -> Unit,
  onVoiceClick: () -> Unit,
  onVideoClick: () -> Unit,
  onMessageAction: ((MessageEntity, String, String) -> Unit)? = null,
  onPartyClick: ((String) -> Unit)? = null,
  onTextClick: ((String) -> Unit)? = null,
  onStatusShareClick: ((String) -> Unit)? = null,
  onLocationClick: ((Double, Double, String, String) -> Unit)? = null,
) {
  // These four card types return early, before any bubble styling, so decoration colors, shape,
  // the width cap and the tap routing do not apply to them.
  if (entity.messageType == "STATUS_SHARE") {
    Log.d("WD_IM", "[Bubble] STATUS_SHARE id=${entity.id.take(20)}, content=${entity.content?.take(80)}")
    // The click handler forwards statusId as a string. Nothing happens when the card reports null
    // data or no onStatusShareClick is set. burnRemainingSeconds is passed as count.
    StatusShareCard(
      statusJson = entity.content,
      onClick = { data -> data?.let { onStatusShareClick?.invoke(it.statusId.toString()) } },
      count = burnRemainingSeconds
    )
    return
  }
  if (entity.messageType == "PARTY_INVITE") {
    Log.d("WD_IM", "[Bubble] PARTY_INVITE id=${entity.id.take(20)}, content=${entity.content?.take(80)}")
    // Null content becomes {} before parsing. optLong yields 0 when partyId is absent, so content
    // {} sends "0" to onPartyClick.
    PartyInviteBubbleContent(entity, { onPartyClick?.invoke(JSONObject(it.content ?: "{}").optLong("partyId").toString()) }, burnRemainingSeconds)
    return
  }
  if (entity.messageType == "PARTY_CANCELLED") {
    Log.d("WD_IM", "[Bubble] PARTY_CANCELLED id=${entity.id.take(20)}, content=${entity.content?.take(80)}")
    PartyCancelledBubbleContent(entity, burnRemainingSeconds)
    return
  }
  if (entity.messageType == "PARTY_MODIFIED") {
    Log.d("WD_IM", "[Bubble] PARTY_MODIFIED id=${entity.id.take(20)}, content=${entity.content?.take(80)}")
    // Here the card supplies the id value itself, and the lambda only converts it to a string for
    // onPartyClick.
    PartyModifiedBubbleContent(entity, { onPartyClick?.invoke(it.toString()) }, burnRemainingSeconds)
    return
  }

  // 装饰气泡色无法解析时回退到主题色
  val bubbleColor = if (isSelf) {
    // parseColor throws IllegalArgumentException for strings it cannot read. The catch turns that
    // into null so the elvis picks the theme color: #FF5722 parses, while a word like orangeish
    // falls back to primary for own bubbles.
    decoration?.bubbleColor?.let {
      try {
        Color(AndroidColor.parseColor(it))
      } catch (e: Exception) {
        null
      }
    } ?: LocalThemeColors.current.primary
  } else {
    // The same parsing applies to incoming bubbles, except the fallback is cardBg.
    decoration?.bubbleColor?.let {
      try {
        Color(AndroidColor.parseColor(it))
      } catch (e: Exception) {
        null
      }
    } ?: LocalThemeColors.current.cardBg
  }
  // The content color follows only isSelf and ignores decoration.bubbleColor.
  val contentColor = if (isSelf) {
    LocalThemeColors.current.textOnPrimary
  } else {
    LocalThemeColors.current.textPrimary
  }
  // Named styles give four equal corners. A null or unknown style gives the default shape, with a
  // 4dp corner at the bottom on the sender's side: bottom-end for own messages, bottom-start for
  // others.
  val shape = when (decoration?.bubbleStyle) {
    "rounded" -> RoundedCornerShape(20.dp)
    "minimal" -> RoundedCornerShape(16.dp)
    "square" -> RoundedCornerShape(4.dp)
    else -> RoundedCornerShape(
      topStart = 16.dp,
      topEnd = 16.dp,
      bottomEnd = if (isSelf) 4.dp else 16.dp,
      bottomStart = if (isSelf) 16.dp else 4.dp
    )
  }
  // The cap is 75% of the configured screen width in dp, so a 400dp screen gives a 300dp maximum;
  // narrower bubbles keep their own width.
  val maxWidth = (LocalConfiguration.current.screenWidthDp * 0.75f).dp
  // A long press reaches onLongClick for every type, but a tap acts only for IMAGE, VOICE and
  // VIDEO; other types ignore taps here.
  Surface(
    modifier = Modifier
      .widthIn(max = maxWidth)
      .combinedClickable(
        onLongClick = onLongClick,
        onClick = {
          when (entity.messageType) {
            "IMAGE" -> onImageClick()
            "VOICE" -> onVoiceClick()
            "VIDEO" -> onVideoClick()
          }
        }
      ),
    shape = shape,
    color = bubbleColor
  ) {
    // ChatMessageBubbleContent draws all per-type inner content and receives the computed
    // contentColor, playback state and location callback.
    ChatMessageBubbleContent(entity, isSelf, onTextClick, contentColor, burnRemainingSeconds, isPlaying, isLoading, playProgress, onLocationClick)
  }
}

/** 时间分隔线：当天只显示时间，否则显示日期和时间 */
@Composable
fun TimeSeparator(timestamp: Long) {
  val themeColors = LocalThemeColors.current
  Box(
    modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 8.dp),
    contentAlignment = Alignment.Center
  ) {
    // "Today" is decided by comparing yyyy-MM-dd strings in the default time zone. For example,
    // 23:59 yesterday and 00:01 today differ, so the former shows month-day and time.
    val date = Date(timestamp)
    val now = Date()
    val dayFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // The other-day format omits the year, so a timestamp from an earlier year shows only
    // month-day and time. All three formatters are created anew on each composition.
    val text = if (dayFormat.format(date) == dayFormat.format(now)) {
      SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    } else {
      SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
    }
    Text(
      text = text,
      color = themeColors.textSecondary.copy(alpha = 0.4f),
      fontSize = 11.sp
    )
  }
}
