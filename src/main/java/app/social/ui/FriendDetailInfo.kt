/*
 * Builds parts of a profile detail screen in Jetpack Compose, with each function taking its colors
 * from LocalThemeColors.current rather than from the Material color scheme. The functions keep no
 * state of their own: the caller passes in data such as FriendLevelInfo or UserHomepage plus
 * flags, and user actions leave only through the supplied lambdas. Inner content is handed off to
 * helper composables, so these functions mostly set up surfaces, spacing and conditional parts.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import app.ui.screens.ComposeHelpers.formatRelativeTime
import app.ui.components.AvatarImage
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.remote.model.FriendLevelInfo
import com.alderex.data.remote.model.UserHomepage

/**
 * Emits a section label and a Card as two siblings with no wrapping container, so how they stack
 * depends on the caller's parent layout, such as a Column.
 */
@Composable
fun FriendLevelCard(levelInfo: FriendLevelInfo, friendCount: Int, onEditClick: () -> Unit) {
    val colors = LocalThemeColors.current
    val typography = MaterialTheme.typography

    // Section label
    Text(
        text = "酒友等级",
        style = typography.labelSmall,
        color = colors.textSecondary,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 20.dp, bottom = 6.dp)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Arguments go positionally in the order friendCount, onEditClick, colors, levelInfo,
        // which differs from this function's own parameter order.
        FriendLevelContent(friendCount, onEditClick, colors, levelInfo)
    }
}

/**
 * The background is the badge color at 12% alpha, so each level shows a pale tint of the same hue
 * as its text.
 */
@Composable
fun LevelBadge(name: String, color: Color) {
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = color.copy(alpha = 0.12f)
    ) {
        // LevelBadgeText returns a function value, and the trailing parentheses invoke it inside
        // the Surface content.
        LevelBadgeText(name, color)()
    }
}

/**
 * isFriend only picks the icon and label, and both cases call the same onChatClick. isSending
 * disables the button, so further clicks are ignored until the caller clears the flag.
 */
@Composable
fun MessageActionSection(isSending: Boolean, isFriend: Boolean, onChatClick: () -> Unit) {
    val colors = LocalThemeColors.current
    val btnIcon = if (isFriend) {
        Icons.AutoMirrored.Filled.Chat
    } else {
        Icons.Default.PersonAdd
    }
    val btnLabel = if (isFriend) "发消息" else "添加酒友"

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // fillMaxWidth(0.6f) makes the button 60% of the row width, and Arrangement.Center centers
        // it.
        Button(
            onClick = onChatClick,
            shape = RoundedCornerShape(22.dp),
            modifier = Modifier
                .fillMaxWidth(0.6f),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.primary,
                contentColor = colors.textOnPrimary,
                disabledContainerColor = colors.primary.copy(alpha = 0.5f),
                disabledContentColor = colors.textOnPrimary.copy(alpha = 0.7f)
            ),
            enabled = !isSending
        ) {
            // The spinner is 18dp, the same size as the icon, which keeps the button's height
            // steady when its content switches.
            if (isSending) CircularProgressIndicator(Modifier.size(18.dp), color = colors.textOnPrimary, strokeWidth = 2.dp)
            else { Icon(btnIcon, contentDescription = null, modifier = Modifier.size(18.dp)); Spacer(Modifier.width(6.dp)); Text(btnLabel) }
        }
    }
}

@Composable
fun SelfProfileHint() {
    val colors = LocalThemeColors.current

    // Centers a rounded surface with horizontal margins, and the hint text inside gets the theme
    // colors passed in explicitly.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = colors.surface
        ) {
            SelfProfileHintText(colors)
        }
    }
}

/**
 * A non-empty nickname replaces the account name as the title, and the account name then appears
 * on a secondary line below it.
 */
@Composable
fun UserInfoSection(
    userInfo: UserHomepage,
    nickname: String? = null,
    onAvatarClick: (String) -> Unit = {}
) {
    val colors = LocalThemeColors.current
    val typography = MaterialTheme.typography

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 28.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Avatar
        Box(
            modifier = Modifier
                .size(100.dp)
                .border(3.dp, colors.primary, CircleShape)
                .clip(CircleShape)
                .background(colors.cardBg)
                .clickable { onAvatarClick(userInfo.avatarUrl ?: "") },
            contentAlignment = Alignment.Center
        ) {
            AvatarImage(
                url = userInfo.avatarUrl,
                size = 100.dp,
                contentDescription = "用户头像"
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Nickname
        val displayNickname = if (nickname.isNullOrEmpty()) userInfo.nickname else nickname
        // displayNickname falls back to userInfo.nickname when the given nickname is null or
        // empty.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                text = displayNickname,
                style = typography.titleLarge,
                color = colors.textPrimary,
                fontWeight = FontWeight.Bold
            )
            // Gender code 1 maps to a male symbol and 2 to a female symbol, and any other value
            // yields null, so nothing is drawn.
            val genderIcon = when(userInfo.gender) {1->"♂";2->"♀";else->null}
            // Code 1 uses the theme's statusInfo color, while code 2 uses a fixed pink ARGB value
            // that ignores the theme.
            val genderColor = when(userInfo.gender) { 1->colors.statusInfo;2->androidx.compose.ui.graphics.Color(0xFFFF80AB);else->androidx.compose.ui.graphics.Color.Transparent }
            if (genderIcon != null) {
                Text(
                    text = genderIcon,
                    color = genderColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Original nickname (if custom)
        if (!nickname.isNullOrEmpty()) {
            // This uses the same emptiness test as displayNickname, so the original name appears
            // exactly when the title shows the custom one.
            Text(
                text = "昵称：${userInfo.nickname}",
                style = typography.bodySmall,
                color = colors.textSecondary
            )
        }

        // isNullOrBlank also hides a signature made only of whitespace.
        if (!userInfo.signature.isNullOrBlank()) {
            // The signature is limited to two centered lines, and longer text ends with an
            // ellipsis.
            Text(
                text = userInfo.signature,
                style = typography.bodySmall,
                color = colors.textSecondary,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        // This line appears only when friendSince is present. formatRelativeTime turns the value
        // into relative text, shown at 70% of the secondary color's alpha.
        if (userInfo.friendSince != null) {
            Text(
                text = "成为酒友: " + formatRelativeTime(userInfo.friendSince),
                style = typography.labelSmall,
                color = colors.textSecondary.copy(alpha = 0.7f)
            )
        }
    }
}
