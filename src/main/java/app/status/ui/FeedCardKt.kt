/*
 * Draws one status from a social feed as a tappable Compose card, with a header, text, images,
 * optional event rows and a row of actions. XhsFeedCard reads a DrinkingStatusInfo and shows each
 * optional section only when its field passes a check (non-empty text or list, an id at or above
 * zero, a level above zero). It keeps two pieces of local state, isPressed and showParticles. A
 * double tap on the card and a tap on the like item in InteractionBar set both flags before
 * calling onLikeClick. isPressed drives the bounce of the like icon, and showParticles drives the
 * ChuggingParticles overlay until a timer clears it. MoodBadge and VipBadge are small labels used
 * by the header.
 */
package app.status.ui

import android.util.Log
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import app.theme.TinySpacing
import com.alderex.data.remote.model.DrinkingStatusInfo
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Social feed card.
 * Shows user info, content and interactions in one compact card.
 * The distance is shown only when [showDistance] is set.
 */
@Composable
fun XhsFeedCard(
    status: DrinkingStatusInfo,
    isFavorited: Boolean = false,
    showDistance: Boolean = false,
    currentUserId: Long = 0L,
    onClick: () -> Unit,
    onLikeClick: () -> Unit,
    onFavoriteClick: () -> Unit = {},
    onShareClick: () -> Unit = {}
) {
    // Runs on every recomposition of the card and writes the full status content to the debug log.
    Log.d("XhsFeedCard", "id=${status.id}, content='${status.content}', mood=${status.mood}, vip=${status.vipLevel}")
    val appColors = LocalThemeColors.current
    // Starts a bounce on the like icon when set to true. The spring runs to 1.4, then
    // finishedListener sets this back to false, so the scale springs back to 1.0. Setting it again
    // before the first spring ends does not change the target, so no second bounce starts.
    var isPressed by remember { mutableStateOf(false) }
    val chuggingScale by animateFloatAsState(
        targetValue = if (isPressed) 1.4f else 1.0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        finishedListener = { isPressed = false },
        label = "chuggingScale"
    )
    // Shows the particle overlay, and the effect on the next line hides it 500 ms later. The
    // effect is keyed on the flag's value, so setting true while it is already true does not
    // restart the 500 ms timer.
    var showParticles by remember { mutableStateOf(false) }
    LaunchedEffect(showParticles) { if (showParticles) { delay(500); showParticles = false } }

    // Shares one animated tint between the header bookmark and the one in InteractionBar, so both
    // fade together when isFavorited changes.
    val favBtnTint by animateColorAsState(
        targetValue = if (isFavorited) appColors.primary else appColors.textSecondary,
        label = "bookmarkColor"
    )

    // 仅自己可见过滤：自己发布且审核中的动态标灰
    val onlySelfDim = status.auditStatus == 2 && status.userId == currentUserId && currentUserId != 0L

    // Order matters in this modifier chain. The shadow is drawn before the alpha, so a dimmed card
    // fades its shadow too. Dimming needs auditStatus equal to 2 and a non-zero currentUserId that
    // matches the author. With the default currentUserId of 0, no card is ever dimmed.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(9.dp))
            .then(if (onlySelfDim) Modifier.alpha(0.5f) else Modifier)
            .pointerInput(status.id) {
                // The pointer input is keyed on status.id, so the tap detector restarts when this
                // card slot shows a different status. A double tap runs the same three steps as
                // the like item in InteractionBar.
                detectTapGestures(
                    onDoubleTap = { isPressed = true; showParticles = true; onLikeClick() },
                    onTap = { onClick() }
                )
            },
        shape = RoundedCornerShape(9.dp),
        elevation = CardDefaults.cardElevation(TinySpacing.tiny),
        colors = CardDefaults.cardColors(containerColor = appColors.surface)
    ) {
        // 仅自己可见：顶部柔和标识，仍展示但告知
        if (onlySelfDim) {
            // Fills the card width above the padded content, so the banner sits flush with the
            // card edges.
            Text(
                text = "👁 已发布 · 仅自己可见（审核中）",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(appColors.primary.copy(alpha = 0.12f))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = appColors.primary,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
        // Holds the content and the particle overlay in one Box, so the overlay is drawn on top of
        // the content, centred and the same size.
        Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(7.dp)) {
            // Header: avatar + username + mood + VIP
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Gradient avatar
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .background(brush = Brush.linearGradient(colors = appColors.avatarGradient), shape = CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Uses the first character of the username as the avatar letter, or "?" when
                    // the username is empty.
                    Text(status.username.firstOrNull()?.toString() ?: "?",
                        color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.width(6.dp))
                // A weight of 1 lets the name column take the space left over, which pushes the
                // mood, bookmark and share items to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(status.username, color = appColors.textPrimary,
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                        // Any level above zero calls VipBadge, but VipBadge draws only levels 1 to
                        // 3. Level 4 or higher shows nothing after the 4 dp spacer.
                        if (status.vipLevel > 0) {
                            Spacer(Modifier.width(4.dp))
                            VipBadge(status.vipLevel, appColors)
                        }
                    }
                    // Distance inline with timestamp
                    if (showDistance && status.distance != null && status.distance!! < Double.MAX_VALUE) {
                        // This branch runs only with showDistance set and a non-null distance
                        // below Double.MAX_VALUE. A distance equal to Double.MAX_VALUE falls to
                        // the plain timestamp below.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(status.timestamp, color = appColors.textSecondary, fontSize = 10.sp, maxLines = 1)
                            Text(" · ", color = appColors.textSecondary, fontSize = 10.sp)
                            Text(status.distance!!.formattedDistance(), color = appColors.info, fontSize = 10.sp, maxLines = 1)
                        }
                    } else {
                        Text(status.timestamp, color = appColors.textSecondary, fontSize = 10.sp, maxLines = 1)
                    }
                }
                // Mood tag
                if (!status.mood.isNullOrEmpty()) {
                    // Runs only for a non-empty mood. The emoji is passed as it is, so an empty
                    // emoji leaves a leading space in the badge.
                    MoodBadge(status.mood, status.moodEmoji, appColors)
                }
                // Bookmark icon
                Icon(
                    imageVector = if (isFavorited) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                    contentDescription = if (isFavorited) "取消收藏" else "收藏",
                    modifier = Modifier.size(13.dp)
                        .clickable { onFavoriteClick() },
                    tint = favBtnTint
                )
                Spacer(Modifier.width(7.dp))
                // Share is offered here and again in InteractionBar, and both run the same
                // onShareClick.
                Text("↗", color = appColors.textSecondary, fontSize = 12.sp, modifier = Modifier.clickable { onShareClick() })
            }

            // Content
            if (status.content.isNotEmpty()) {
                // Picks one marker, checking counts in fixed order: shares, then comments, then
                // likes. For shareCount 0, commentCount 3 and likeCount 10, the comment marker
                // wins. If all three are zero, the empty string hides the marker.
                val counter = when {
                    status.shareCount > 0 -> "转"
                    status.commentCount > 0 -> "留"
                    status.likeCount > 0 -> "燃"
                    else -> ""
                }
                // The top alignment and the matching 21 sp line height keep the marker level with
                // the first line of the text, even when the text wraps to 5 lines.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp).padding(horizontal = 2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = status.content,
                        color = appColors.textPrimary,
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        modifier = Modifier.weight(1f),
                        maxLines = 5,
                        overflow = TextOverflow.Ellipsis
                    )
                    if (counter.isNotEmpty()) {
                        // Drawn at 40% alpha so the marker reads as secondary to the text beside
                        // it.
                        Text(counter, color = appColors.textSecondary.copy(alpha = 0.4f), fontSize = 10.sp, lineHeight = 21.sp)
                    }
                }
            }

            // Images
            if (status.images.isNotEmpty()) {
                // Shows at most three images, one below another, each drawn by feedImage. A list
                // of five shows the first three.
                val count = status.images.size.coerceAtMost(3)
                status.images.take(count).forEach { imgUrl ->
                    feedImage(imgUrl, modifier = Modifier.padding(horizontal = 2.dp).padding(bottom = 4.dp))
                }
            }

            // 喝酒事件（完整信息单行）
            if (status.drinkEventId >= 0) {
                // A comfortNoteId of 0 counts as present, and only negative ids hide the note. An
                // empty target name or snippet is replaced by a fixed placeholder. For example, id
                // 4 with an empty name and the snippet "hi" builds the placeholder name followed
                // by "·『hi』".
                val comfortNote = if (status.comfortNoteId >= 0) {
                    val targetUser = status.comfortNoteTargetUserName.ifEmpty { "某人" }
                    val snippet = status.comfortNoteSnippet.ifEmpty { "想说的话" }
                    "·${targetUser}·『${snippet}』"
                } else ""
                // The event name is not checked, so an empty eventDrinkName still renders the
                // prefix with nothing after it.
                val eventContent = "干记 · ${status.eventDrinkName}" + comfortNote
                // The row is padded outside and inside its background, so the tinted box is inset
                // from the card and the text is inset from the box.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                        .padding(horizontal = 2.dp)
                        .background(appColors.primary.copy(alpha = 0.08f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("🍺", fontSize = 9.sp)
                    Text(
                        text = " $eventContent",
                        color = appColors.textSecondary,
                        fontSize = 9.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // 关联干杯：目标事件直显（不参与合并）
            if (status.linkedChugId > 0 && status.drinkEventId < 0) {
                // Shown only for a positive linkedChugId when there is no drink event
                // (drinkEventId below zero). When a drink event row is present, this link row is
                // not drawn.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                        .padding(horizontal = 2.dp)
                        .background(appColors.primary.copy(alpha = 0.06f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("↗", fontSize = 9.sp)
                    Text(
                        text = " 关联干杯事件",
                        color = appColors.info,
                        fontSize = 9.sp
                    )
                }
            }

            // 为我吹牛：『为TA吹牛·《书名》：文案』
            if (status.bragNoteId >= 0) {
                // A bragNoteId of 0 counts as present. An empty book title falls back to a fixed
                // title.
                val bookTitle = status.bragNoteBookTitle.ifEmpty { "一本书" }
                val copy = status.bragNoteCopy.ifEmpty { "" }
                // The if-expression is the whole right operand of +, so the colon and the copy
                // text are added only when the copy is non-empty.
                val bragDesc = "·为TA吹牛·《${bookTitle}》" + if (copy.isNotEmpty()) "：$copy" else ""
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                        .padding(horizontal = 2.dp)
                        .background(appColors.primary.copy(alpha = 0.08f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("📖", fontSize = 9.sp)
                    // Kept to one line with an ellipsis, so a long copy text never makes the row
                    // taller.
                    Text(
                        text = " $bragDesc",
                        color = appColors.textSecondary,
                        fontSize = 9.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // Interaction bar: 🍺 like + 💬 comment + 收藏 + 分享
            InteractionBar(status = status, isFavorited = isFavorited, scale = chuggingScale,
                tint = favBtnTint,
                onLikeClick = { isPressed = true; showParticles = true; onLikeClick() },
                onFavoriteClick = onFavoriteClick,
                onShareClick = onShareClick,
                appColors = appColors)
        }

        // Chugging overlay
        if (showParticles) {
            // Rendered only while showParticles is true. The overlay leaves the composition when
            // the flag clears, so the next like starts ChuggingParticles fresh and its animation
            // runs again.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                ChuggingParticles(appColors)
            }
        }
        }
    }
}

// === Helper composables ===

@Composable
fun ChuggingParticles(appColors: AppThemeColors) {
    // Draws eight beer emoji that fly outward from the centre in a ring and shrink as they go.
    // Each one runs a radius animation and a shrink animation at the same time.
    Box(modifier = Modifier.fillMaxSize()) {
        for (i in 0 until 8) {
            // Spaces the particles 45 degrees apart. For example, i = 2 gives 90 degrees.
            val angle = (i.toFloat() / 8) * 360f
            // Calling remember inside the loop is stable because the loop always runs eight times
            // in the same order. Each pass keeps its own pair of Animatables.
            val radius = remember { Animatable(0f) }
            val particleAlpha = remember { Animatable(1f) }
            // Runs once when the overlay enters the composition. The radius animation is launched
            // as its own child coroutine, so it runs alongside the shrink animation instead of
            // waiting for it.
            LaunchedEffect(Unit) {
                launch { radius.animateTo(60f) }
                particleAlpha.animateTo(0f)
            }
            // Converts polar to pixel offsets. At 90 degrees with radius 60, x = 0 and y = 60,
            // which is 60 px below the centre, because y grows downward in Compose.
            val rad = Math.toRadians(angle.toDouble())
            val x = (radius.value.toDouble() * cos(rad)).roundToInt()
            val y = (radius.value.toDouble() * sin(rad)).roundToInt()
            // The particle value is used as a scale, so each emoji shrinks from full size to
            // nothing while it moves out.
            Text(
                modifier = Modifier.align(Alignment.Center).offset { IntOffset(x, y) }.then(Modifier.scale(particleAlpha.value)),
                text = "🍺",
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * Draws the like item, a comment count, a bookmark and a share item in one row. The card passes in
 * all state and callbacks, so this composable keeps none of its own beyond the interaction
 * sources.
 */
@Composable
fun InteractionBar(
    status: DrinkingStatusInfo,
    isFavorited: Boolean,
    scale: Float,
    tint: Color,
    onLikeClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onShareClick: () -> Unit,
    appColors: AppThemeColors
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Passing a null indication removes the ripple, so the bounce from the scale argument is
        // the only visible feedback on tap.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onLikeClick
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "🍺", fontSize = 12.sp, modifier = Modifier.scale(scale))
            // Counts of zero are not shown, so only the icon is drawn. The count is coloured by
            // status.isLiked, not by local state, so it changes only when the caller sends a new
            // status.
            if (status.likeCount > 0) {
                Spacer(Modifier.width(2.dp))
                Text(text = status.likeCount.formatCount(),
                    color = if (status.isLiked) appColors.primary else appColors.textSecondary,
                    fontSize = 11.sp, style = MaterialTheme.typography.labelSmall)
            }
        }
        // The comment group and its leading spacer are hidden together when the count is zero, so
        // no extra gap is left.
        if (status.commentCount > 0) {
            Spacer(Modifier.width(7.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "💬", fontSize = 11.sp)
                Spacer(Modifier.width(2.dp))
                Text(text = status.commentCount.formatCount(),
                    color = appColors.textSecondary, fontSize = 11.sp,
                    style = MaterialTheme.typography.labelSmall)
            }
        }
        Spacer(Modifier.width(7.dp))
        // Uses the tint animated by the card, so this icon and the header bookmark stay the same
        // colour.
        Icon(
            imageVector = if (isFavorited) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
            contentDescription = if (isFavorited) "取消收藏" else "收藏",
            modifier = Modifier.size(13.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onFavoriteClick
            ),
            tint = tint
        )
        // A fixed gap, so the share item stays at the same distance from the bookmark whatever the
        // counts are.
        Spacer(Modifier.width(7.dp))
        // Share button
        Text(
            "↗",
            color = appColors.textSecondary,
            fontSize = 12.sp,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onShareClick
            )
        )
    }
}

/**
 * Joins the emoji and the mood with one space on a single line and cuts off long text with an
 * ellipsis.
 */
@Composable
fun MoodBadge(mood: String, emoji: String, appColors: AppThemeColors) {
    // The padding is applied after the background, so the tint also covers the padded area around
    // the text.
    Box(modifier = Modifier
        .background(appColors.primary.copy(alpha = 0.08f), RoundedCornerShape(4.dp))
        .padding(horizontal = 5.dp, vertical = 1.dp)) {
        Text("$emoji $mood", color = appColors.primary, fontSize = 10.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Draws a coloured tag for levels 1, 2 and 3 only. For any other level it returns early and draws
 * nothing.
 */
@Composable
fun VipBadge(level: Int, appColors: AppThemeColors) {
    // Pairs each level's label with its theme colour. The else branch leaves the composable before
    // any layout is emitted.
    val (label, color) = when (level) {
        1 -> "V1" to appColors.vipLevel1
        2 -> "V2" to appColors.vipLevel2
        3 -> "V3" to appColors.vipLevel3
        else -> return
    }
    // The same colour is used three ways: a 12% fill, a 50% border and full-strength text.
    Box(modifier = Modifier
        .background(color.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
        .border(0.5.dp, color.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
        .padding(horizontal = 5.dp, vertical = 1.dp)) {
        // Bold 10 sp text keeps the tag level with the 10 sp mood badge in the header.
        Text(text = label, color = color, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}
