/*
 * Builds the profile tab in Jetpack Compose. ProfileScreen reads ProfileViewModel's uiState and
 * events, then passes plain values and click callbacks down to stateless pieces: the header, the
 * statistics row, the VIP banner, the menu sections and the logout card. Each piece reads its
 * palette from LocalThemeColors.current, except StatItem, which receives colors from
 * StatisticsRow. Menu rows are described by MenuItemData lists, and each row draws either a
 * caller-supplied trailing composable or a default chevron. The only local state is the pending
 * expiry-dialog day count, which the view model's events set and the dialog's buttons clear; the
 * profile is reloaded on each resume.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel

import app.compose.widgets.OfflineBanner
import app.dialog.ConfirmDialog
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import app.theme.SpacingScale
import app.theme.Spacing
import app.theme.TinySpacing
import app.ui.components.AvatarImage
import app.vip.ui.VipBadge

import com.alderex.ui.profile.ProfileViewModel

/**
 * The whole card is clickable and calls onLogout directly; nothing here asks for confirmation, so
 * any confirmation step has to happen inside the caller's callback.
 */
@Composable
fun LogoutButton(onLogout: () -> Unit) {
    val colors = LocalThemeColors.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(onClick = onLogout),
        shape = RoundedCornerShape(Spacing.large),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        Text(
            text = "退出登录",
            color = colors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Emits the section title and the card as two sibling nodes with no container of its own, so they
 * stack vertically only because ProfileScreen calls it inside a Column. An empty items list still
 * draws an empty card under the title.
 */
@Composable
fun MenuSectionCard(title: String, items: List<MenuItemData>) {
    val colors = LocalThemeColors.current
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
        color = colors.textSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(Spacing.large),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        Column {
            // Rows appear in list order, and each MenuItem is 52 dp tall, so a five-item card
            // holds 260 dp of rows.
            items.forEach { MenuItem(it) }
        }
    }
}

/**
 * Stateless header: all data and callbacks come from the caller. onAvatarClick defaults to a
 * no-op, so the avatar circle stays clickable but does nothing when no callback is passed.
 */
@Composable
fun ProfileHeader(
    avatar: String?, nickname: String, signature: String,
    vipLevel: Int, isLoading: Boolean,
    onSettingsClick: () -> Unit, onEditClick: () -> Unit, onAvatarClick: () -> Unit = {}
) {
    val colors = LocalThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(colors.profileGradientStart, colors.profileGradientEnd)))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // This outer 80 dp box is not clipped, so the badge drawn at its bottom-end corner
                // overlaps the circular avatar instead of being cut to the circle shape.
                Box(modifier = Modifier.size(80.dp)) {
                    Box(
                        modifier = Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .background(colors.textOnPrimary.copy(alpha = 0.2f))
                            .border(3.dp, colors.textOnPrimary.copy(alpha = 0.6f), CircleShape)
                            .clickable(onClick = onAvatarClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // Whenever isLoading is true, the spinner replaces the avatar image
                        // entirely rather than drawing over it.
                        if (isLoading) CircularProgressIndicator(modifier = Modifier.size(28.dp), color = colors.textOnPrimary, strokeWidth = 2.dp)
                        else AvatarImage(avatar, 80.dp)
                    }
                    // The badge shows only for positive levels; a vipLevel of zero or below leaves
                    // the avatar unmarked.
                    if (vipLevel > 0) { Box(modifier = Modifier.align(Alignment.BottomEnd)) { VipBadge(vipLevel, Modifier, false) } }
                }
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) gives this column all the width left after the 80 dp avatar, the
                // spacers and the 36 dp settings button. That bounded width lets the single-line
                // nickname and signature ellipsize instead of pushing the button off screen.
                Column(modifier = Modifier.weight(1f).padding(top = 2.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = nickname,
                            color = colors.textOnPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = signature,
                        color = colors.textOnPrimary.copy(alpha = 0.75f),
                        fontSize = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // clickable comes before padding, so the padded area of the pill is part of
                    // the touch target.
                    Box(
                        modifier = Modifier
                            .background(colors.textOnPrimary.copy(alpha = 0.2f), RoundedCornerShape(Spacing.large))
                            .border(1.dp, colors.textOnPrimary.copy(alpha = 0.4f), RoundedCornerShape(Spacing.large))
                            .clickable(onClick = onEditClick)
                            .padding(horizontal = 14.dp, vertical = 5.dp)
                    ) { Text("编辑资料", color = colors.textOnPrimary, fontSize = 12.sp) }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // align(Alignment.Top) is the RowScope alignment; it keeps the settings button at
                // the top of the row even when the text column is taller than the avatar.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(colors.textOnPrimary.copy(alpha = 0.2f), CircleShape)
                        .align(Alignment.Top)
                        .clickable(onClick = onSettingsClick),
                    contentAlignment = Alignment.Center
                ) { Text("⚙️", fontSize = 18.sp) }
            }
        }
    }
}

/**
 * Gets ProfileViewModel through Hilt by default, so callers such as previews or tests can pass
 * their own model. Every navigation action is a callback that defaults to a no-op.
 */
@Composable
fun ProfileScreen(
    onEditProfileClick: () -> Unit = {}, onAvatarClick: () -> Unit = {}, onRealNameClick: () -> Unit = {},
    onDevicesClick: () -> Unit = {}, onFootprintClick: () -> Unit = {}, onMoreClick: () -> Unit = {},
    onAboutClick: () -> Unit = {}, onHelpClick: () -> Unit = {}, onSettingsClick: () -> Unit = {},
    onVipClick: () -> Unit = {}, onWineClick: () -> Unit = {}, onCollectClick: () -> Unit = {},
    onMomentsClick: () -> Unit = {}, onViewersClick: () -> Unit = {}, onStyleClick: () -> Unit = {},
    unreadCount: Int = 0, onLogout: () -> Unit = {}, tabIndex: Int = 0,
    model: ProfileViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen each time uiState emits, and every later read of state
    // in this body comes from that one value.
    val state by model.uiState.collectAsState()
    val isOffline = state.isOffline
    val scrollState = rememberScrollState()
    val colors = LocalThemeColors.current
    // Null means no reminder dialog is shown. remember keeps the value across recompositions but
    // not across configuration changes or leaving the composition, so a pending reminder is
    // dropped in those cases.
    var dialogDays by remember { mutableStateOf<Int?>(null) }

    // Days left before the membership expires; shows the renewal dialog
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collector starts once when the screen enters composition and is
        // cancelled when it leaves. Events of other types are ignored, and a newer reminder
        // overwrites a pending day count.
        model.events.collect { if (it is ShowVipExpiryReminder) dialogDays = it.remainingDays }
    }

    // Reload the profile whenever the screen resumes
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Adding the observer replays lifecycle events up to the current state. If the owner is
        // already resumed, loadProfile therefore runs at once, and it runs again on every later
        // resume.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) model.loadProfile()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed on dispose, and also when lifecycleOwner changes and the effect
        // restarts, so a screen that has left composition no longer triggers reloads.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    if (dialogDays != null) {
        // A blank level name falls back to the literal VIP in the message.
        val vipName = state.vipLevelName.ifBlank { "VIP" }
        // !! is needed because a delegated var cannot be smart-cast. Any value of 1 or less,
        // including 0 or negatives, picks the tomorrow wording; a value of 3, for example,
        // produces the message naming 3 days.
        val msg = if (dialogDays!! <= 1) "您的${vipName}会员将于明天到期，续费可继续享受专属权益"
        else "您的${vipName}会员将于 ${dialogDays} 天后到期，续费可继续享受专属权益"
        // Both buttons set dialogDays back to null, which removes the dialog from composition;
        // confirm calls onVipClick first and then clears the count.
        ConfirmDialog(
            title = "会员即将到期",
            message = msg,
            confirmText = "去续费",
            onConfirm = { onVipClick(); dialogDays = null },
            onDismiss = { dialogDays = null }
        )
    }

    // verticalScroll measures children with unbounded height, so nesting another vertically
    // scrolling layout inside this Column would fail to measure.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(scrollState)
    ) {
        // OfflineBanner takes isOnline first; the second flag is true only for a cached profile shown offline.
        OfflineBanner(!isOffline, state.profile != null && isOffline)

        // Reads of the profile are null-safe; when the profile is null, the header receives
        // placeholder nickname and signature texts and a null avatar URL.
        val p = state.profile
        val avatar = p?.avatarUrl

        ProfileHeader(avatar, p?.nickname ?: "未设置昵称",
            p?.signature ?: "这个人很懒，什么都没写~",
            state.vipLevel, state.isLoading, onSettingsClick, onEditProfileClick, onAvatarClick)

        Spacer(modifier = Modifier.height(SpacingScale.small))
        // The counts come from the ui state rather than from the profile, so the row renders even
        // when the profile is null.
        StatisticsRow(state.partyCount, state.footprintCount, state.favoriteCount)
        Spacer(modifier = Modifier.height(SpacingScale.small))

        // isVip is derived as vipLevel > 0, so the banner's level-specific subtitle appears only
        // for positive levels.
        VipEntryBanner(state.vipLevel > 0, state.vipLevel, state.vipLevelName, state.vipExpireTimeFormatted, onVipClick)

        // These lists are rebuilt on every recomposition, and the trailing lambdas read the
        // current state, so the tags follow state changes.
        MenuSectionCard("我的小聚", listOf(
            MenuItemData("🍺", "我的酒局", onWineClick),
            MenuItemData("📝", "我的动态", onMomentsClick),
            MenuItemData("👣", "我的足迹", onFootprintClick),
            MenuItemData("⭐", "我的收藏", onCollectClick),
            MenuItemData("👀", "谁看过我", onViewersClick, trailing = { VipMenuTag(state.vipLevel) })
        ))

        // The real-name row compares the flag with true, so a null profile shows the unverified
        // tag.
        MenuSectionCard("个人设置", listOf(
            MenuItemData("👤", "个人资料", onEditProfileClick),
            MenuItemData("🎨", "个性装扮", onStyleClick),
            MenuItemData("🔐", "实名认证", onRealNameClick, trailing = { RealNameTrailing(state.profile?.isRealNameVerified == true) }),
            MenuItemData("📱", "设备管理", onDevicesClick)
        ))

        MenuSectionCard("关于我们", listOf(
            MenuItemData("❓", "帮助与反馈", onHelpClick),
            MenuItemData("ℹ️", "关于小聚", onAboutClick)
        ))

        Spacer(modifier = Modifier.height(8.dp))
        LogoutButton(onLogout)
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Draws a number over a label in a column weighted to fill its own Row, followed by a 0.5 dp
 * vertical divider when show is true. colors must be passed in, because this function does not
 * read the theme local itself.
 */
@Composable
fun StatItem(value: Int, label: String, modifier: Modifier = Modifier, show: Boolean = false, colors: AppThemeColors) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "$value",
                color = colors.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(SpacingScale.extraSmall))
            Text(text = label, color = colors.textSecondary, fontSize = 11.sp)
        }
        if (show) Box(modifier = Modifier.width(0.5.dp).height(44.dp).align(Alignment.CenterVertically).background(colors.primary.copy(alpha = 0.2f)))
    }
}

/**
 * Three equal-weight cells split the width into thirds. Only the first two pass show = true, so
 * dividers appear between cells and not after the last one.
 */
@Composable
fun StatisticsRow(party: Int, foot: Int, coll: Int) {
    val colors = LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Brush.horizontalGradient(listOf(colors.primary.copy(alpha = 0.12f), colors.primary.copy(alpha = 0.06f))), RoundedCornerShape(Spacing.large)),
        verticalAlignment = Alignment.Top
    ) {
        StatItem(party, "酒局", modifier = Modifier.weight(1f), show = true, colors = colors)
        StatItem(foot, "足迹", modifier = Modifier.weight(1f), show = true, colors = colors)
        StatItem(coll, "收藏", modifier = Modifier.weight(1f), show = false, colors = colors)
    }
}

/**
 * With isVip true and expire non-null, the title joins lvName with the expiry text; with expire
 * null, the title uses the unlimited wording. lv 1 and 2 suggest the next tier, lv 3 shows the
 * top-tier line, and any other level shows a generic upgrade line. When isVip is false, both lines
 * switch to the join-membership texts and lv, lvName and expire are ignored.
 */
@Composable
fun VipEntryBanner(isVip: Boolean, lv: Int = 0, lvName: String, expire: String? = null, onClick: () -> Unit) {
    val colors = LocalThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(Spacing.large))
            .background(Brush.horizontalGradient(listOf(colors.surface, colors.surface)))
            .border(1.dp, colors.primary.copy(alpha = 0.3f), RoundedCornerShape(Spacing.large))
            .clickable(onClick = onClick)
    ) {
        // matchParentSize sizes this tint to the Box after the Row has been measured, so the
        // overlay covers the content area without changing its size; because it is declared first,
        // it draws beneath the Row.
        Box(modifier = Modifier.matchParentSize().background(Brush.horizontalGradient(listOf(colors.primary.copy(alpha = 0.12f), colors.secondary.copy(alpha = 0.08f)))))
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("👑", fontSize = 24.sp)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (isVip) "${lvName}会员 · ${if (expire != null) "有效期至 $expire" else "无限期"}" else "开通会员",
                    color = colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = if (isVip) when (lv) { 1 -> "升级微醺享更多特权 →"; 2 -> "升级尽欢享更多特权 →"; 3 -> "尊享最高等级特权"; else -> "升级会员享更多特权 →" } else "解锁会员享受更多特权",
                    color = colors.textSecondary,
                    fontSize = 11.sp
                )
            }
            Text(text = "›", color = colors.primary.copy(alpha = 0.5f), fontSize = 16.sp)
        }
    }
}

/**
 * Describes one menu row. When trailing is present it replaces the default chevron, so a trailing
 * composable must draw its own arrow, as RealNameTrailing and VipMenuTag do.
 */
data class MenuItemData(val emoji: String, val text: String, val onClick: () -> Unit, val trailing: @Composable() (() -> Unit)? = null)

@Composable
fun MenuItem(item: MenuItemData) {
    val colors = LocalThemeColors.current
    /**
     * clickable sits before the horizontal padding, so the full 52 dp row, padded edges included,
     * responds to taps.
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable(onClick = item.onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.emoji,
            fontSize = 20.sp,
            modifier = Modifier.width(32.dp),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = item.text,
            color = colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f)
        )
        // Trailing content is invoked inside this Row. That is why a trailing composable can emit
        // several sibling nodes and still lay them out horizontally after the weighted title.
        if (item.trailing != null) item.trailing.invoke() else Text(text = "›", color = colors.textSecondary.copy(alpha = 0.35f), fontSize = 14.sp)
    }
}

/**
 * Picks one of two tag styles based on verified, then always adds the spacer and chevron. It has
 * no container of its own and relies on MenuItem's Row to place these nodes side by side.
 */
@Composable
fun RealNameTrailing(verified: Boolean) {
    val colors = LocalThemeColors.current
    if (verified) {
        Box(
            modifier = Modifier
                .background(colors.statusSuccess.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                .padding(horizontal = 7.dp, vertical = 2.dp)
        ) { Text("已认证", color = colors.statusSuccess, fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }
    } else {
        Box(
            modifier = Modifier
                .background(colors.primary.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                .padding(horizontal = 7.dp, vertical = 2.dp)
        ) { Text("未认证", color = colors.primary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }
    }
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "›", color = colors.textSecondary.copy(alpha = 0.35f), fontSize = 14.sp)
}

/**
 * Positive levels show V followed by the number, so level 2 gives V2; a level of zero or below
 * shows VIP. Like RealNameTrailing, it emits sibling nodes that MenuItem's Row lays out
 * horizontally.
 */
@Composable
fun VipMenuTag(level: Int) {
    val colors = LocalThemeColors.current
    Box(
        modifier = Modifier
            .background(colors.primary.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
            .padding(horizontal = 7.dp, vertical = 2.dp)
    ) { Text(if (level > 0) "V$level" else "VIP", color = colors.primary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "›", color = colors.textSecondary.copy(alpha = 0.35f), fontSize = 14.sp)
}
