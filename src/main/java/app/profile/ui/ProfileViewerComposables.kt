/*
 * Builds the profile-viewers screen and the pieces its list draws. profileViewerScreen collects
 * the view model's uiState and keeps three remembered states: the invite message, the sheet's
 * visibility and the chosen viewer. ViewerRow writes these states and the scaffold content reads
 * them. Two effects handle the one-off events and the load error. Every banner goes through
 * bannerRow, which adds a clickable action only when one is given, and formatRecentTime turns the
 * view window in hours into the text they show. While showUpgradeDialog is set, an AlertDialog
 * offers VIP.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.image.AvatarImage
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.remote.model.ProfileViewerVO
import com.alderex.ui.profile.ProfileViewerViewModel

/**
 * "谁看过我" (profile_viewers), written from the pieces it draws: the top bar (ScreenChromeLambda 0's back
 * button), ProfileViewerScaffoldContent (banner, pull-to-refresh list, invite sheet), the events
 * (SnackbarEventCollector2), the load error (ErrorSnackbarEffect) and the view model's upgrade dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun profileViewerScreen(onBack: () -> Unit, onUpgradeClick: () -> Unit, viewModel: ProfileViewerViewModel) {
    val colors = LocalThemeColors.current
    val uiState = viewModel.uiState.collectAsState()
    // Remembered so that the event collector, the error effect and the SnackbarHost all share one
    // host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // These three states are shared with ProfileViewerScaffoldContent and ViewerRow. A tap on 约TA
    // stores the viewer, clears the message and sets visibility to true, which opens the invite
    // sheet.
    val messageState = remember { mutableStateOf("") }
    val visibleState = remember { mutableStateOf(false) }
    val profileState = remember { mutableStateOf<ProfileViewerVO?>(null) }
    // Keyed on the view model, so the collector starts once for each view model and is cancelled
    // when the screen leaves composition.
    LaunchedEffect(viewModel) { SnackbarEventCollector2(viewModel, snackbarHostState) }
    // Keyed on the error value, so the effect restarts only when the error changes; the same error
    // twice in a row does not show again.
    LaunchedEffect(uiState.value.error) { ErrorSnackbarEffect(uiState, snackbarHostState) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("谁看过我", color = colors.textPrimary) },
                navigationIcon = { ScreenChromeLambda(onBack, colors, 0)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { padding ->
        ProfileViewerScaffoldContent(messageState, visibleState, onUpgradeClick, uiState, viewModel, colors, profileState)(padding)
    }
    // Drawn only while the state flag is true. Dismissing, confirming and cancelling all invoke
    // ProfileRefreshAction(viewModel, 1), and confirming then also calls onUpgradeClick.
    if (uiState.value.showUpgradeDialog) {
        AlertDialog(
            onDismissRequest = ProfileRefreshAction(viewModel, 1),
            title = { Text("开通VIP查看谁看过你") },
            text = { Text("当前可查看${formatRecentTime(uiState.value.viewWindowHours)}的部分访客，开通VIP查看更多") },
            confirmButton = { TextButton(onClick = { ProfileRefreshAction(viewModel, 1)(); onUpgradeClick() }) { Text("立即开通") } },
            dismissButton = { TextButton(onClick = ProfileRefreshAction(viewModel, 1)) { Text("取消") } },
        )
    }
}

/** The visible window as words: 24 -> "近24小时", 72 -> "近3天". */
fun formatRecentTime(hours: Int): String = if (hours >= 48 && hours % 24 == 0) "近${hours / 24}天" else "近${hours}小时"

/** The list's first line: how many viewers and the level they are shown for. */
@Composable
internal fun CountHeader(count: Int, levelName: String) {
    // The count is shown as given, so an empty list reads "共 0 位访客" followed by the level name.
    Text(
        text = "共 $count 位访客 · $levelName",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        color = LocalThemeColors.current.textPrimary,
    )
}

/** The window the list covers ("近3天访客"). */
@Composable
internal fun SubtitleRow(colors: AppThemeColors, text: String) {
    // Smaller, secondary-coloured text with a narrower vertical padding than CountHeader, so it
    // sits directly under the header.
    Text(text = text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), fontSize = 13.sp, color = colors.textSecondary)
}

/** The banner at the list's top: the level's window, and for free users the way to VIP. */
@Composable
internal fun vipAccessBanner(index: Int, viewWindowHours: Int, goToUpgrade: () -> Unit) {
    val colors = LocalThemeColors.current
    // An index of 0 or below gives the free-user text. For example, index 2 with 72 hours gives
    // "V2 会员可查看近3天的访客".
    val text = if (index <= 0) "开通VIP查看谁看过你" else "V$index 会员可查看${formatRecentTime(viewWindowHours)}的访客"
    // The 升级 action appears only for an index below 3, so from V3 on the banner shows no link and
    // goToUpgrade is never reached.
    bannerRow(text, if (index < 3) "升级" else null, goToUpgrade, colors)
}

/** Above the list for V1 and V2: the current window and an upgrade link. */
@Composable
internal fun vipUpgradeBanner(viewWindowHours: Int, onRefresh: () -> Unit) {
    // This banner always carries an action text, and a tap on it runs onRefresh.
    bannerRow("当前可查看${formatRecentTime(viewWindowHours)}的访客", "升级查看更多", onRefresh, LocalThemeColors.current)
}

/** Below the list for V1 and V2: more viewers with a higher level. */
@Composable
internal fun upgradeMoreBanner(index: Int, viewWindowHours: Int, onClick: () -> Unit, colors: AppThemeColors) {
    // For example, index 1 with 24 hours gives "V1 仅显示近24小时的访客", followed by the 升级会员 link.
    bannerRow("V$index 仅显示${formatRecentTime(viewWindowHours)}的访客", "升级会员", onClick, colors)
}

/** A banner of one line of the viewers' stats, with no action (ComposableDelegate's and ContentSlotLambda's other kinds). */
@Composable
internal fun viewerStatsBanner(text: String) {
    // A null action means bannerRow draws no clickable text, so the empty click lambda is never
    // called.
    bannerRow(text, null, {}, LocalThemeColors.current)
}

@Composable
private fun bannerRow(text: String, action: String?, onClick: () -> Unit, colors: AppThemeColors) {
    // Modifier order matters here. The first padding is an outer margin outside the clip, then the
    // clip and the 10% primary tint shape the box, and the second padding sits inside it.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(10.dp))
            .background(colors.primary.copy(alpha = 0.1f)).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the message take the leftover width, which keeps the action text at the
        // right edge.
        Text(text, modifier = Modifier.weight(1f), fontSize = 13.sp, color = colors.textPrimary)
        // Only the action text is clickable, not the whole banner.
        if (action != null) {
            Text(action, modifier = Modifier.clickable(onClick = onClick), fontSize = 13.sp, fontWeight = FontWeight.Bold, color = colors.primary)
        }
    }
}

/** One viewer: avatar, name, city and time; "约TA" opens the invite sheet for this viewer. */
@Composable
internal fun ViewerRow(
    viewer: ProfileViewerVO,
    vipLevel: Int,
    messageState: MutableState<String>,
    visibleState: MutableState<Boolean>,
    colors: AppThemeColors,
    profileState: MutableState<ProfileViewerVO?>,
    uiState: State<ProfileViewerUiState>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the width is fixed at 44 dp; with 22 dp corners the avatar is a circle when its
        // height is also 44 dp.
        AvatarImage(url = viewer.avatarUrl, contentDescription = viewer.nickname, modifier = Modifier.width(44.dp).clip(RoundedCornerShape(22.dp)))
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            // A null nickname falls back to a fixed placeholder name.
            Text(viewer.nickname ?: "微熺用户", fontSize = 15.sp, color = colors.textPrimary, maxLines = 1)
            // listOfNotNull drops a missing city or time. One present value shows alone, and two
            // missing values give an empty line.
            Text(listOfNotNull(viewer.city, viewer.viewTime).joinToString(" · "), fontSize = 12.sp, color = colors.textSecondary)
        }
        // A tap first stores the viewer, then clears any earlier message, then sets visibility, so
        // the sheet opens for this viewer with an empty field.
        Text(
            "约TA",
            modifier = Modifier.clip(RoundedCornerShape(14.dp)).background(colors.primary)
                .clickable { profileState.value = viewer; messageState.value = ""; visibleState.value = true }
                .padding(horizontal = 14.dp, vertical = 6.dp),
            fontSize = 13.sp,
            color = colors.textOnPrimary,
        )
    }
}

/** The invite sheet: the card over a dialog; sending closes it. */
@Composable
internal fun ProfileViewerDrinkSheet(
    profile: ProfileViewerVO,
    message: String,
    onMessageChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalThemeColors.current
    // The sending flag is remembered inside the sheet and set to true just before onConfirm runs.
    // The card receives it, and the flag starts over as false each time the sheet enters
    // composition.
    val sending = remember { mutableStateOf(false) }
    val brush = Brush.linearGradient(listOf(colors.primary, colors.primaryVariant))
    // Tapping outside the dialog or pressing back calls onDismiss, and the sending flag plays no
    // part in that.
    Dialog(onDismissRequest = onDismiss) {
        ProfileViewerDrinkCard(colors, message, onMessageChange, brush, { sending.value = true; onConfirm() }, profile, sending)()
    }
}

/** The invite message field's hint. */
@Composable
internal fun InviteMessagePlaceholder(colors: AppThemeColors) {
    // Uses the secondary colour so the hint reads as a placeholder and not as typed text.
    Text("说点什么吧（选填）", fontSize = 14.sp, color = colors.textSecondary)
}
