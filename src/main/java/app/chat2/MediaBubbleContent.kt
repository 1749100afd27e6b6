/*
 * Draws the inner content of image and video chat bubbles. Each composable picks a display URL
 * after dropping blank strings. It then shows either the picture through AvatarImage or a themed
 * placeholder icon. When the message is burn-after-read, it overlays a BurnAfterReadIndicator in
 * the top-end corner. The video variant also sizes itself from a clamped aspect ratio. It switches
 * to the placeholder once AvatarImage reports an error, and adds a play button and an optional
 * duration label.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OndemandVideo
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.AvatarImage
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * 图片消息气泡内容
 */
@Composable
fun ImageBubbleContent(
    imageUrl: String?,
    thumbnailUrl: String?,
    isBurn: Boolean,
    burnDuration: Int?
) {
    // 优先显示缩略图
    val displayUrl = thumbnailUrl?.takeIf { !it.isBlank() } ?: imageUrl?.takeIf { !it.isBlank() }
    val colors = LocalThemeColors.current

    Box {
        // displayUrl is null only when both URLs are null or blank. For example, thumbnailUrl ""
        // with a non-blank imageUrl falls back to imageUrl.
        if (displayUrl != null) {
            AvatarImage(
                url = displayUrl,
                modifier = Modifier
                    .widthIn(min = 100.dp, max = 200.dp)
                    .heightIn(min = 80.dp, max = 160.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // 占位图
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.cardBg),
                contentAlignment = Alignment.Center
            ) {
                // This branch has no error flag, so the clock placeholder appears only when there
                // is no usable URL. It does not appear after a failed load.
                Icon(
                    imageVector = Icons.Filled.Schedule,
                    contentDescription = "图片加载中",
                    modifier = Modifier.size(32.dp),
                    tint = colors.textSecondary.copy(alpha = 0.5f)
                )
            }
        }

        // 阅后即焚指示器
        if (isBurn) {
            // The first padding keeps the badge 8dp from the corner. The background and second
            // padding then form the badge itself, so the modifier order sets the layout.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .background(colors.textPrimary.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                    .padding(4.dp)
            ) {
                // burnDuration is passed through unchanged, including null.
                BurnAfterReadIndicator(burnDuration, colors.textOnPrimary)
            }
        }
    }
}

/**
 * 视频消息气泡内容
 */
@Composable
fun VideoBubbleContent(
    thumbnailUrl: String?,
    durationSeconds: Int?,
    isBurn: Boolean,
    burnDuration: Int?,
    videoWidth: Int? = null,
    videoHeight: Int? = null
) {
    val displayUrl = thumbnailUrl?.takeIf { !it.isBlank() }
    // The remember call has no key, so the flag survives recompositions. It is not reset when
    // thumbnailUrl changes.
    val loadFailed = remember { mutableStateOf(false) }
    // The placeholder covers both a missing URL and a reported load error.
    val showPlaceholder = displayUrl == null || loadFailed.value
    val colors = LocalThemeColors.current

    // 宽高比限制在 0.5..2.0，未知时按 9:16 处理
    val aspectRatio = if (videoWidth != null && videoHeight != null && videoWidth > 0 && videoHeight > 0) {
        (videoWidth.toFloat() / videoHeight).coerceIn(0.5f, 2.0f)
    } else {
        // For an unknown size, the ratio 0.5625 gives width 112dp and height 112 / 0.5625 ≈ 199dp.
        0.5625f
    }
    // Portrait ratios below 0.75 get the narrow 112dp width. All other ratios get 200dp.
    val bubbleWidth = if (aspectRatio < 0.75f) 112.dp else 200.dp
    // A 1920x1080 video has ratio 1.78, so height is 200 / 1.78 ≈ 112dp. A ratio of 0.75 gives
    // 266.7dp, which is clamped to 260dp. A ratio of 2.0 gives exactly the 100dp floor.
    val bubbleHeight = (bubbleWidth.value / aspectRatio).dp.coerceIn(100.dp, 260.dp)
    // The placeholder and the image share this modifier, so the bubble keeps the same size when it
    // switches between them.
    val contentModifier = Modifier
        .width(bubbleWidth)
        .height(bubbleHeight)
        .clip(RoundedCornerShape(8.dp))

    Box {
        if (showPlaceholder) {
            Box(
                modifier = contentModifier.background(colors.textSecondary.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.OndemandVideo,
                    contentDescription = "视频",
                    modifier = Modifier.size(40.dp),
                    tint = colors.textOnPrimary
                )
            }
        } else {
            // displayUrl is non-null here because showPlaceholder is false. The error callback is
            // remembered so the same lambda instance is passed on every recomposition.
            AvatarImage(
                url = displayUrl,
                modifier = contentModifier,
                onError = remember { { loadFailed.value = true } },
                contentScale = ContentScale.Crop
            )
        }

        // 播放按钮
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.Center)
                .background(colors.textPrimary.copy(alpha = 0.5f), CircleShape)
                .padding(8.dp),
            tint = colors.textOnPrimary
        )

        // 时长
        if (durationSeconds != null && durationSeconds > 0) {
            // For example, 75 seconds gives minutes 1 and seconds 15, shown as "1:15". Nine
            // seconds goes through the other branch and shows "0:09".
            val minutes = durationSeconds / 60
            val seconds = durationSeconds % 60
            val durationText = if (minutes > 0) {
                String.format("%d:%02d", minutes, seconds)
            } else {
                String.format("0:%02d", seconds)
            }
            Text(
                text = durationText,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
                    .background(colors.textPrimary.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = colors.textOnPrimary,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // 阅后即焚指示器
        if (isBurn) {
            // This is the same top-end burn badge as in the image bubble. It is drawn after the
            // play button and duration so it sits on top of them.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .background(colors.textPrimary.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                    .padding(4.dp)
            ) {
                BurnAfterReadIndicator(burnDuration, colors.textOnPrimary)
            }
        }
    }
}
