/*
 * Defines shared AnimatedContent transforms and string-key builders for friends and group
 * conversations. Each transform brings new content up from one full height below while fading it
 * in, and pushes old content up by its full height while fading it out. Passing clip = false lets
 * content draw outside the bounds while the size animates.
 */
package app.status.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo

// ── 垂直滑动过渡动画（自下而上） ────────────────────────────────────────────────
internal val ENTER_BOTTOM_FROM_BELOW: (AnimatedContentTransitionScope<*>.() -> ContentTransform) = {
        slideInVertically(
            initialOffsetY = { it }
        ) + fadeIn() togetherWith slideOutVertically(
            targetOffsetY = { -it }
        ) + fadeOut() using SizeTransform(clip = false)
    }
/**
 * Builds exactly the same transform as ENTER_BOTTOM_FROM_BELOW.
 */
internal val EXIT_DOWN: (AnimatedContentTransitionScope<*>.() -> ContentTransform) = {
        slideInVertically(
            initialOffsetY = { it }
        ) + fadeIn() togetherWith slideOutVertically(
            targetOffsetY = { -it }
        ) + fadeOut() using SizeTransform(clip = false)
    }
/**
 * The prefixes keep friend and group keys apart when ids match: userId 7 gives friend_7, while a
 * group with id 7 gives group_7.
 */
internal val getFriendKey: (FriendInfo) -> String = { "friend_${it.userId}" }
internal val getGroupKey: (ConversationEntity) -> String = { "group_${it.id}" }
