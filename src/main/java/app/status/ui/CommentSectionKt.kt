/*
 * Draws two comment-section pieces in Compose. ClinkListSheetContent lays out commenters' avatars
 * in an adaptive grid with a height cap, or shows placeholder text when the list is empty. When
 * showInvite is set, eligible avatars become tappable and report back through onInviteClick.
 * DarkCommentItem draws one comment as avatar, nickname, content, a time-and-reply row, then each
 * entry of replies as a nested card, with a delete button only when onDelete is given. Both read
 * colors from LocalThemeColors and hold no state: every click goes straight to a caller lambda.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.components.AvatarImage
import app.ui.screens.ComposeHelpers.formatRelativeTime
import com.alderex.data.remote.model.CommentInfo

/**
 * userId is the viewer, and inviteTargetId is an id that must not be offered an invite, so avatars
 * matching either one are never clickable.
 */
@Composable
fun ClinkListSheetContent(
    likers: List<CommentInfo>,
    userId: Long,
    showInvite: Boolean,
    inviteTargetId: Long,
    onInviteClick: (CommentInfo) -> Unit
) {

  val colors = LocalThemeColors.current
  val sw = 52.dp // 头像尺寸
  // With these sizes, maxH is 16 + (24 + 52 + 10) × 3 = 274dp, and a longer list scrolls inside
  // the grid instead of growing past that.
  val spacing = 10.dp // 头像间距

  // 最大高度：三行（每行 24dp + 头像 + 间距）再加 16dp
  val maxH = 16.dp + (24.dp + sw + spacing) * 3

  if (likers.isEmpty()) {
    Box(
            modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 40.dp),
            contentAlignment = Alignment.Center
    ) {
      Text("还没有人碰杯哦", color = colors.statusDetail.textTertiary, fontSize = 14.sp)
    }
  } else {
    // Adaptive sizing fits as many columns of at least 62dp as the padded width allows, counting
    // the 10dp gaps between them, so the column count changes with screen width rather than being
    // fixed.
    LazyVerticalGrid(
            columns = GridCells.Adaptive(sw + spacing), // 列宽 = 头像 + 间距
            modifier = Modifier.fillMaxWidth().heightIn(max = maxH).padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
      // Items are keyed by userId, and lazy grid keys must be unique, so likers must not hold the
      // same userId twice.
      items(likers, key = { it.userId }) { liker ->
        Box(
                modifier = Modifier.size(sw)
                        .clip(CircleShape)
                        .background(colors.divider)
                        .then(
                                if (showInvite && inviteTargetId != liker.userId &&
                                                liker.userId != userId
                                ) {
                                  // The click is attached only when all three checks pass. For
                                  // example, with showInvite true, viewer 3 and target 7, liker 5
                                  // is clickable, while liker 3 or liker 7 gets a plain Modifier.
                                  Modifier.clickable { onInviteClick(liker) }
                                } else Modifier
                        ),
                contentAlignment = Alignment.Center
        ) {
          val url = liker.avatarUrl
          // A null or empty avatarUrl falls back to the emoji glyph on the divider-colored circle,
          // which keeps the 52dp cell size.
          if (!url.isNullOrEmpty()) {
            AvatarImage(
                    url = url,
                    contentDescription = null,
                    modifier = Modifier.size(sw).clip(CircleShape)
            )
          } else {
            Text("👤", fontSize = 18.sp)
          }
        }
      }
    }

    // The hint is emitted after the grid, not inside it, so it sits outside the 274dp scroll area
    // and is shown even when there are only a few avatars.
    if (showInvite) {
      Text(
              text = "点击头像可约TA喝一杯 🍻",
              modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
              color = colors.statusDetail.textTertiary,
              fontSize = 11.sp
      )
    }
  }
}

/**
 * The modifier applies only to the outer Row. onAvatarClick takes no argument, so the caller must
 * bind it to this comment's author.
 */
@Composable
fun DarkCommentItem(
    comment: CommentInfo,
    onAvatarClick: () -> Unit,
    onDelete: (() -> Unit)?,
    onReply: (CommentInfo) -> Unit, modifier: Modifier = Modifier
) {
  val colors = LocalThemeColors.current
  Row(
          modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
  ) {
    val avatarUrl = comment.avatarUrl
    // Both avatar branches use the same 36dp circle and the same click, so the text column starts
    // at the same offset whether or not an image exists.
    if (!avatarUrl.isNullOrEmpty()) {
      AvatarImage(
              url = avatarUrl,
              contentDescription = null,
              modifier = Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onAvatarClick)
      )
    } else {
      Box(
              modifier = Modifier.size(36.dp).clip(CircleShape).background(colors.divider).clickable(onClick = onAvatarClick),
              contentAlignment = Alignment.Center
      ) { Text("👤", fontSize = 18.sp) }
    }

    Spacer(Modifier.width(10.dp))

    // 右侧：昵称 + 内容 + 时间/操作行 + 二级回复
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1F)
    ) {
      Text(
              text = comment.nickname,
              color = colors.primary,
              fontSize = 13.sp,
              fontWeight = FontWeight.Medium
      )
      Spacer(Modifier.height(4.dp))
      // 评论内容
      Text(
              text = comment.content ?: "",
              color = colors.statusDetail.textOnBg,
              fontSize = 14.sp,
              lineHeight = 20.sp
      )

      // 时间 + 操作按钮行
      Row(
              modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
              horizontalArrangement = Arrangement.SpaceBetween,
              verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
                text = formatRelativeTime(comment.createTime),
                color = colors.primary.copy(alpha = 0.35F),
                fontSize = 11.sp
        )
        // This button passes the top-level comment to onReply, while the buttons inside reply
        // cards pass the reply itself, so the caller tells the reply target apart by which object
        // it receives.
        Text(
                text = "回复",
                color = colors.primary,
                fontSize = 11.sp,
                modifier = Modifier.clickable { onReply(comment) }
        )
      }

      // 嵌套二级回复
      comment.replies?.forEach { reply ->
        Spacer(Modifier.height(6.dp))
        // A null replies list draws nothing. Each reply gets a 6dp gap above its tinted card, and
        // only this one level is drawn, because a reply's own replies are never read.
        Box(
                modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(colors.primary.copy(alpha = 0.04f))
                        .padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
          Column(
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Start
          ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
              Text(reply.nickname, color = colors.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
              // With no replyToNickname, only the replier's nickname is shown.
              if (reply.replyToNickname != null) {
                Text(" 回复 ", color = colors.statusDetail.textTertiary, fontSize = 12.sp)
                Text("@${reply.replyToNickname}", color = colors.primary.copy(alpha = 0.7f), fontSize = 12.sp)
              }
            }
            Spacer(Modifier.height(2.dp))
            Text(reply.content ?: "", color = colors.statusDetail.textSecondary, fontSize = 12.sp, lineHeight = 18.sp)

            Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
            ) {
              Text(formatRelativeTime(reply.createTime), color = colors.statusDetail.textTertiary, fontSize = 10.sp)
              Text("回复", color = colors.primary.copy(alpha = 0.7f), fontSize = 10.sp, modifier = Modifier.clickable { onReply(reply) })
            }
          }
        }
      }
    }

    // 删除按钮（传入 onDelete 时显示）
    if (onDelete != null) {
      // Without onDelete, no button is placed, and the weighted text column takes that width
      // instead.
      IconButton(
              onClick = onDelete,
              modifier = Modifier.size(30.dp)
      ) { DeleteIconContent(colors) }
    }
  }
}
