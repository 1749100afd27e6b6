/*
 * Renders the body of one feed status card: an optional photo with rounded top corners, then a
 * padded block with up to three lines of text, optional expiry and takedown labels, and a footer
 * row with avatar, nickname and like control. Every value comes from the passed DrinkingStatusInfo
 * and palette. The caller drives the like animation through the heartbeat scale and likeTint
 * colour states, which are only read here. A click on the like control first sets likeRemoved to
 * true and then calls onLike.
 */
package app.mystatus

import app.ui.components.AvatarImage
import app.ui.components.StatusImage
import app.theme.AppThemeColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.DrinkingStatusInfo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Being an extension on ColumnScope, this must be called inside a Column; it adds its own inner
 * Column so children stack top to bottom, aligned to the start.
 */
@Composable
fun ColumnScope.FeedCardContent(
    info: DrinkingStatusInfo,
    palette: AppThemeColors,
    onLike: () -> Unit,
    likeRemoved: MutableState<Boolean>,
    heartbeat: State<Float>,
    likeTint: State<Color>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 图片（如果有）
        val photoUrl = info.photoUrl
        // A null or empty photoUrl skips the image entirely, and the same check below picks 12dp
        // vertical padding instead of 8dp for text-only cards.
        if (!photoUrl.isNullOrEmpty()) {
            StatusImage(
                url = photoUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(
                        RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                contentScale = ContentScale.FillWidth,
                0
            )
        }

        // 内容区域
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = if (photoUrl.isNullOrEmpty()) 12.dp else 8.dp
            )
        ) {
            // 文字内容：优先 content，为空时显示 mood
            val displayText = info.content.takeIf { it.isNotEmpty() }
                ?: info.mood.takeIf { !it.isNullOrEmpty() }
            // displayText is content when non-empty, otherwise mood when non-null and non-empty;
            // when both are empty nothing is drawn and no bottom gap is added.
            if (displayText != null) {
                Text(
                    text = displayText,
                    modifier = Modifier.padding(bottom = 6.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = palette.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 20.sp,
                    maxLines = 3,
                )
            }

            // 临时状态标签
            if (info.expireTime != null) {
                // The label is computed from the current clock during composition, so the relative
                // time only changes when the card recomposes.
                val expireText = try {
                    val formats = listOf(
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    )
                    var expireDate: java.util.Date? = null
                    // Formats are tried in order and the first successful parse wins; an exception
                    // from one format is swallowed so the next one still gets a try.
                    for (format in formats) {
                        try {
                            expireDate = format.parse(info.expireTime)
                            if (expireDate != null) break
                        } catch (_: Exception) {}
                    }
                    // If neither format matched, expireDate stays null and the raw expireTime
                    // string is shown instead of a relative time.
                    expireDate?.let {
                        val diff = it.time - System.currentTimeMillis()
                        when {
                            diff <= 0 -> "已过期"
                            // Integer division truncates: 45 minutes ahead is 2,700,000 ms /
                            // 60,000 = 45 minutes, while 90 minutes is 5,400,000 ms, which falls
                            // into the hour branch and shows 1 hour.
                            diff < 3600_000 -> "${diff / 60000}分钟后过期"
                            diff < 86400_000 -> "${diff / 3600000}小时后过期"
                            else -> "${diff / 86400000}天后过期"
                        }
                    } ?: info.expireTime
                } catch (_: Exception) {
                    // Any failure outside the per-format parse also falls back to the raw string,
                    // so a label is drawn whenever expireTime is set.
                    info.expireTime
                }
                Text(
                    text = "临时 · $expireText",
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color(0xFFFF6B35),
                    fontSize = 10.sp
                )
            }

            // 下架标签
            if (info.auditStatus == 2) {
                // A null or blank auditReason is replaced by a fixed default reason text.
                val reason = info.auditReason?.takeIf { it.isNotBlank() } ?: "违规内容"
                Text(
                    text = "已下架 · $reason",
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color(0xFFE53935),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // 底部信息 - 只显示头像 + 昵称 + 点赞，不显示时间
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                AvatarImage(
                    url = info.avatarUrl,
                    size = 20.dp
                )
                Spacer(modifier = Modifier.width(4.dp))
                // weight(1f) gives the nickname all width left after the avatar, pushing the like
                // control to the row's end and ellipsizing long names on one line.
                Text(
                    text = info.nickname,
                    style = MaterialTheme.typography.labelSmall,
                    color = palette.textSecondary,
                    fontSize = 11.sp,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis
                )
                // 下架状态不显示点赞按钮
                if (info.auditStatus != 2) {
                    // The like control is omitted when auditStatus is 2, the same value that shows
                    // the takedown label. The click shows no ripple, and the handler is remembered
                    // keyed on onLike, so it is rebuilt only when that callback changes.
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(onLike) {
                                {
                                    // likeRemoved is written before onLike runs, so code reacting
                                    // to the callback already sees it as true.
                                    likeRemoved.value = true
                                    onLike()
                                }
                            }
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Filled or outline heart follows info.isLiked; reading likeTint and
                        // heartbeat here recomposes the icon whenever the caller animates those
                        // states.
                        Icon(
                            imageVector = if (info.isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                            contentDescription = null,
                            tint = likeTint.value,
                            modifier = Modifier
                                .size(14.dp)
                                .scale(heartbeat.value)
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // Counts below 1000 print as-is; 1500 becomes 1500 / 1000.0 = 1.5 and
                        // prints "1.5k", and 25000 becomes 25000 / 10000.0 = 2.5 and prints with a
                        // "w" suffix, rounded to one decimal.
                        Text(
                            text = if (info.likeCount < 1000) {
                                info.likeCount.toString()
                            } else if (info.likeCount < 10000) {
                                String.format("%.1fk", info.likeCount / 1000.0)
                            } else {
                                String.format("%.1fw", info.likeCount / 10000.0)
                            },
                            style = MaterialTheme.typography.labelSmall,
                            color = palette.textSecondary,
                            fontSize = 11.sp
                        )
                    }
                }

            }
        }
    }
}
