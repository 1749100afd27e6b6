/*
 * Shows a horizontally scrolling row of story avatars on the top bar's background, with a thin
 * divider under it. StoriesBar picks between four animated placeholders while loading and one
 * StoryBubble per story otherwise, and sends the tapped story back through onStoryClick.
 * StoryBubble draws a ring whose width and color depend on isRead, the avatar centered inside it,
 * a dot for unread stories and a one-line nickname. StoryBubblePlaceholder pulses the alpha of two
 * divider-colored shapes shaped like a bubble and its label.
 */
package app.status.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.data.remote.model.StoryUser
import app.ui.components.AvatarImage
import app.theme.AppThemeColors
import app.theme.SpacingScale

// ──────────────────────────────────────────────
// Stories Bar
// ──────────────────────────────────────────────

@Composable
fun StoriesBar(
    stories: List<StoryUser>,
    isLoading: Boolean,
    onStoryClick: (StoryUser) -> Unit,
    appColors: AppThemeColors,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors.topBarBg),
    ) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = SpacingScale.medium, vertical = SpacingScale.extraSmall),
            horizontalArrangement = Arrangement.spacedBy(SpacingScale.small),
        ) {
            // Loading takes priority: placeholders show even when stories is non-empty, and once
            // loading ends an empty list leaves an empty row with only the divider below.
            if (isLoading) {
                // The placeholder count is fixed at four and does not depend on how many stories
                // will arrive.
                items(4) {
                    StoryBubblePlaceholder(appColors = appColors)
                }
            } else {
                // No key is given, so items are identified by their position in the list.
                items(stories) { story ->
                    StoryBubble(
                        user = story,
                        onClick = { onStoryClick(story) },
                        appColors = appColors,
                    )
                }
            }
        }
        HorizontalDivider(thickness = 0.5.dp, color = appColors.divider)
    }
}

@Composable
fun StoryBubble(
    user: StoryUser,
    onClick: () -> Unit,
    appColors: AppThemeColors,
) {
    // Indication is null, so a tap shows no ripple; the interaction source is remembered so it
    // stays the same across recompositions.
    Column(
        modifier = Modifier
            .width(36.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 34dp box stacks the ring, the 28dp avatar and the dot, leaving (34 - 28) / 2 = 3dp
        // around the avatar: a 1.5dp unread ring leaves a 1.5dp gap, and a 1dp read ring leaves a
        // 2dp gap.
        Box(modifier = Modifier.size(34.dp), contentAlignment = Alignment.Center) {
            if (!user.isRead) {
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.5.dp,
                            color = appColors.primary,
                            shape = CircleShape,
                        ),
                )
            } else {
                // Read stories get a thinner ring in textSecondary at 30% alpha, so unread ones
                // stand out.
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = appColors.textSecondary.copy(alpha = 0.3f),
                            shape = CircleShape,
                        ),
                )
            }

            // The avatar is drawn after the ring, so it sits on top of it, and the nickname is
            // used as its accessibility description.
            AvatarImage(
                url = user.avatarUrl,
                size = 28.dp,
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape),
                contentDescription = user.nickname,
            )

            // Unread indicator dot
            if (!user.isRead) {
                // The dot sits at the top-end corner of the 34dp box. Its 1dp border in topBarBg
                // matches the bar background, which sets it apart from the ring.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(appColors.badge)
                        .border(1.dp, appColors.topBarBg, CircleShape),
                )
            }
        }

        Spacer(Modifier.height(SpacingScale.extraSmall))
        // At 8sp the nickname must fit the 36dp column, so longer names are cut to one line with
        // an ellipsis.
        Text(
            text = user.nickname,
            fontSize = 8.sp,
            color = appColors.textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun StoryBubblePlaceholder(appColors: AppThemeColors) {
    // Alpha eases from 0.3 to 0.7 over 800ms and then back again, so one full pulse takes 1600ms.
    // Each placeholder runs its own transition.
    val shimmerAlpha by rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "skeletonAlpha",
    )
    Column(
        modifier = Modifier.width(36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The placeholder circle is 32dp, slightly smaller than a real 34dp bubble.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(appColors.divider.copy(alpha = shimmerAlpha)),
        )
        Spacer(Modifier.height(SpacingScale.extraSmall))
        Box(
            modifier = Modifier
                .width(22.dp)
                .height(7.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(appColors.divider.copy(alpha = shimmerAlpha)),
        )
    }
}
