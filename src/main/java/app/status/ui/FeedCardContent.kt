/*
 * Draws one feed card for a DrinkingStatusInfo with Compose, layered in an outer Box: a column
 * holding an optional photo header with corner badges and a text section, with an optional
 * particle overlay and banner drawn above it. The card's data and callbacks come in through the
 * constructor, and the caller must hold the State objects that drive its animation and visibility.
 * fractionState and colorState are read during composition and passed on to InteractionBar as
 * plain values. The comment callback sets dialogState to true before calling onClick. removedState
 * and soldOut each decide whether an overlay is drawn over the finished column.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors
import app.ui.components.AvatarImage
import app.ui.components.StatusImage
import com.alderex.data.remote.model.DrinkingStatusInfo

/**
 * Holds everything one card needs, so invoke takes no parameters. Of the four State objects, only
 * dialogState is written here, and only from the comment callback. The others are only read.
 */
class FeedCardContent(
    private val colors: AppThemeColors,
    private val soldOut: Boolean,
    private val status: DrinkingStatusInfo,
    private val showDistance: Boolean,
    private val expanded: Boolean,
    private val onClick: () -> Unit,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val fractionState: State<Float>,
    private val colorState: State<Color>,
    private val dialogState: MutableState<Boolean>,
    private val removedState: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // In a Box, later children draw on top of earlier ones, so the column comes first and the
        // particle overlay and banner come after it.
        Box {
            Column(verticalArrangement = Arrangement.Top) {
                // The property is copied to a local so the null-or-empty check is made on one
                // stable value.
                val photoUrl = status.photoUrl
                if (!photoUrl.isNullOrEmpty()) {
                    Box {
                        // FillWidth scales the image to the full card width, and heightIn caps the
                        // result at 280dp. Only the top corners are rounded, so the image meets
                        // the text section below it with a straight edge.
                        StatusImage(
                            url = status.photoUrl,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .heightIn(max = 280.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 9.dp,
                                        topEnd = 9.dp,
                                        bottomStart = 0.dp,
                                        bottomEnd = 0.dp
                                    )
                                ),
                            contentScale = ContentScale.FillWidth
                        )
                        // Double-tap hint overlaid on the image bottom-right.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(6.dp)
                                .background(
                                    Color.Black.copy(alpha = 0.45f),
                                    RoundedCornerShape(6.dp)
                                )
                                .padding(horizontal = 5.dp, vertical = 2.dp)
                        ) {
                            // The hint is drawn whenever a photo is shown, whatever the photo
                            // count.
                            Text(
                                text = "\uD83D\uDC46 \u53CC\u51FB\u78B0\u676F",
                                fontSize = 9.sp,
                                color = Color.White.copy(alpha = 0.75f)
                            )
                        }
                        // Photo count indicator (top-right)
                        val photoCount = status.photoUrls.size
                        // The count comes from photoUrls, not photoUrl, and appears only when the
                        // list holds at least two entries. For example, three URLs show the count
                        // 3, while one or zero URLs show no badge.
                        if (photoCount > 1) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(6.dp)
                                    .background(
                                        Color.Black.copy(alpha = 0.6f),
                                        RoundedCornerShape(10.dp)
                                    )
                                    .padding(horizontal = 6.dp, vertical = 2.dp)
                            ) {
                                Text(
                                    text = "\uD83D\uDCF7$photoCount",
                                    fontSize = 10.sp,
                                    color = Color.White,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                        // Expire time badge (top-left)
                        status.expireTime?.let { formatExpiry(it) }?.let { expiryText ->
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .padding(6.dp)
                                    .background(
                                        colors.statusWarning.copy(alpha = 0.85f),
                                        RoundedCornerShape(10.dp)
                                    )
                                    .padding(horizontal = 6.dp, vertical = 2.dp)
                            ) {
                                // Reached only when expireTime is non-null and formatExpiry also
                                // returns non-null. If either is null, the top-left corner of the
                                // image stays empty.
                                Text(
                                    text = expiryText,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    color = colors.textOnPrimary
                                )
                            }
                        }
                    }
                }
                // This section is composed even when there is no photo, so a card without a photo
                // still shows its text, distance and author row.
                Column(
                    modifier = Modifier.padding(horizontal = 7.dp, vertical = 6.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // VIP + Drunk level badges row
                    val levelBadge = status.drunkLevel?.let { getBadge(it) }
                    // The row and its 4dp bottom padding exist only if there is something to put
                    // in it. With vipLevel 0 and a null drunkLevel, or a getBadge result of null,
                    // nothing is added.
                    if (status.vipLevel > 0 || levelBadge != null) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(bottom = 4.dp)
                        ) {
                            if (status.vipLevel > 0) {
                                VipBadge(status.vipLevel, colors)
                                // The spacer follows the VIP badge only, so a card with just the
                                // mood badge has no leading gap.
                                Spacer(modifier = Modifier.width(4.dp))
                            }
                            if (levelBadge != null) {
                                // MoodBadge receives the pair's second element before its first.
                                MoodBadge(levelBadge.second, levelBadge.first, colors)
                            }
                        }
                    }

                    // Content text (or mood fallback if content is empty)
                    val displayText = status.content.ifEmpty { status.mood?.ifEmpty { null } }
                    // displayText is content when content is non-empty. Otherwise it is mood, but
                    // only if mood is non-null and non-empty. For example, content "" with mood ""
                    // gives null, because the inner ifEmpty turns the empty mood into null, and no
                    // text is drawn.
                    if (displayText != null) {
                        Text(
                            text = displayText,
                            fontSize = 13.sp,
                            color = colors.textPrimary,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Normal,
                            modifier = Modifier.padding(bottom = 6.dp),
                            lineHeight = 20.sp
                        )
                    }

                    // Distance
                    val dist = status.distance
                    // Both the flag and a non-null distance are required. The local copy lets dist
                    // be passed to formatDistance as non-null.
                    if (showDistance && dist != null) {
                        Text(
                            text = "\uD83D\uDCCD ${formatDistance(dist)}",
                            fontSize = 11.sp,
                            color = colors.textSecondary.copy(alpha = 0.7f),
                            modifier = Modifier.padding(bottom = 4.dp)
                        )
                    }

                    // Bottom row: avatar + nickname + interaction bar
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The avatar is fixed at 20dp, so the row height follows the text and the
                        // interaction bar.
                        AvatarImage(
                            url = status.avatarUrl,
                            size = 20.dp
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // weight(1f) gives the nickname all the width the avatar and interaction
                        // bar leave over. A long name is cut to one ellipsized line instead of
                        // pushing the bar off the right edge.
                        Text(
                            text = status.nickname,
                            fontSize = 11.sp,
                            color = colors.textSecondary,
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // Reading value during composition subscribes this scope to both states,
                        // so each animation step recomposes the row and passes fresh numbers down.
                        val fraction = fractionState.value
                        val animColor = colorState.value
                        // Click handler that also updates dialogState
                        val onComment = remember(onClick) {
                            {
                                // The flag is set before onClick runs, so onClick already sees
                                // dialogState as true. The lambda is rebuilt only when onClick
                                // changes identity.
                                dialogState.value = true
                                onClick()
                            }
                        }
                        // InteractionBar gets the status, the expanded flag, the current fraction
                        // and color, the wrapped comment callback and the two action callbacks, in
                        // that positional order.
                        InteractionBar(
                            status,
                            expanded,
                            fraction,
                            animColor,
                            onComment,
                            onPrimaryAction,
                            onSecondaryAction,
                            colors
                        )
                    }
                }
            }

            // Overlay drawn while removedState is set
            if (removedState.value) {
                // Because it is composed after the column, the overlay draws over the whole card
                // for as long as removedState stays true. This class never resets the flag.
                ChuggingParticles(colors)
            }

            // Taken-down banner at top-right of the card
            if (soldOut) {
                val soldOutShape = RoundedCornerShape(6.dp)
                // The banner is aligned to the outer Box, not the image Box, so it appears at the
                // top-right whether or not the card has a photo.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .background(colors.statusError, soldOutShape)
                        .padding(horizontal = 6.dp, vertical = 3.dp)
                ) {
                    // The label text is fixed. Only its background color and text color come from
                    // the theme.
                    Text(
                        "\u5DF2\u4E0B\u67B6",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = colors.textOnPrimary
                    )
                }
            }
        }
    }
}
