/*
 * Draws the party form and its cards. CreatePartyScreen collects the view model's state for the
 * invite mode and form, and its createSuccess events through SnackbarEventCollector, which writes
 * remembered texts and flags. An AlertDialog and a real-name snackbar effect read those flags and
 * clear them. The Scaffold holds the title and back button in its top bar and
 * CreatePartyScreenContent in its body. The internal composables below are the form's building
 * blocks: a gradient banner, a rounded card wrapper, the invite-mode card with its tab row and
 * summary line, and the participant stepper.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.ui.party.CreatePartyViewModel

/**
 * The create-party screen: a top bar, the form in CreatePartyScreenContent, and the view model's
 * events through SnackbarEventCollector (created -> onCreated, failures as a snackbar, the VIP
 * quota prompt as a dialog whose confirm opens the VIP screen, the real-name prompt as a snackbar whose
 * action opens the verification).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePartyScreen(
    onNavigateBack: () -> Unit,
    onCreated: (Long) -> Unit,
    onPickFriends: () -> Unit,
    onLocationClick: () -> Unit,
    onOpenVip: () -> Unit,
    viewModel: CreatePartyViewModel,
    onRealNameAuth: () -> Unit = {},
) {
    val theme = WhereDrunkColors.LocalThemeColors.current
    val state = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // These five states link the event collector, which is handed them and sets them, with the
    // dialog and the real-name effect below, which read and reset them.
    val message = remember { mutableStateOf("") }
    val title = remember { mutableStateOf("") }
    val confirmText = remember { mutableStateOf<String?>(null) }
    val vipPromptVisible = remember { mutableStateOf(false) }
    val realNameRequired = remember { mutableStateOf(false) }
    // Keyed on the view model, so createSuccess is collected once for this instance, and the
    // collection is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.createSuccess.collect(SnackbarEventCollector(snackbarHostState, onCreated, {}, message, title, confirmText, vipPromptVisible, realNameRequired))
    }
    // Both buttons and an outside tap clear the flag first; only confirm also opens VIP. A null
    // confirmText shows an empty label.
    if (vipPromptVisible.value) {
        AlertDialog(
            onDismissRequest = { vipPromptVisible.value = false },
            title = { Text(title.value) },
            text = { Text(message.value) },
            confirmButton = { TextButton(onClick = { vipPromptVisible.value = false; onOpenVip() }) { Text(confirmText.value ?: "") } },
            dismissButton = { TextButton(onClick = { vipPromptVisible.value = false }) { Text("取消") } },
        )
    }
    // The server refuses a party from an unverified user: RealNameRequiredEvent sets the flag, and the
    // prompt is CreatePartyStateObserver's: a snackbar whose 去验证 opens the verification.
    LaunchedEffect(realNameRequired.value) {
        // showSnackbar suspends until the bar is dismissed or its action is tapped, and only the
        // action opens the verification.
        if (realNameRequired.value) {
            val res = snackbarHostState.showSnackbar(message = "创建酒局需要实名认证，是否前往验证？", actionLabel = "去验证", withDismissAction = true)
            if (res == SnackbarResult.ActionPerformed) onRealNameAuth()
            // Resetting the flag lets the next refusal rerun this effect; if it stayed true,
            // setting true again would not change the key.
            realNameRequired.value = false
        }
    }
    // One gradient of the two primary colours serves as both brushes the content takes.
    val accentBrush = Brush.linearGradient(listOf(theme.primary, theme.primaryVariant))
    // The content is built from the theme, the invite mode, the view model, its state and the two
    // picker callbacks, then called with the scaffold's padding so the form sits below the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CreatePartyTitle(theme) },
                navigationIcon = { IconButton(onClick = onNavigateBack) { BackIconButton(theme) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = theme.topBarBg),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = theme.background,
    ) { padding ->
        CreatePartyScreenContent(accentBrush, theme, state.value.inviteMode, accentBrush, {}, viewModel, state, onPickFriends, onLocationClick)(padding, currentComposer, 0)
    }
}

/** The banner at the top of the form, over the header brush. */
@Composable
internal fun CreateBannerCard(headerBrush: Brush) {
    // Clipping before the background rounds the gradient's corners; the padding then insets the
    // two texts inside it.
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(headerBrush).padding(20.dp)) {
        Text("🍻 发起酒局", color = androidx.compose.ui.graphics.Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("邀请好友一起喝一杯", color = androidx.compose.ui.graphics.Color.White, fontSize = 13.sp)
    }
}

/** A white card holding an emoji badge, a title and the card's content. */
@Composable
internal fun FormCard(emoji: String, title: String, theme: AppThemeColors, content: @Composable ColumnScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(theme.surface)) {
        // The badge is tinted with the primary colour at 12% alpha.
        FormCardContent2(SolidColor(theme.primary.copy(alpha = 0.12f)), theme, title, emoji, content)
    }
}

/**
 * The invite mode: tab 0 invites a group, tab 1 friends (the view model's inviteMode: setGroup sets 0, setSelectedFriends 1). onModeChange gets the tapped
 * tab's index; the friends tab lists the picked names and opens the picker.
 */
@Composable
internal fun InviteModeCard(
    pageIndex: Int,
    onModeChange: (Any) -> Unit,
    theme: AppThemeColors,
    accentBrush: Brush,
    presetGroupId: Long?,
    presetGroupName: String?,
    selectedFriendIds: List<*>,
    selectedFriendNames: List<*>,
    onRemoveFriend: () -> Unit,
    onPickFriends: () -> Unit,
) {
    FormCard(emoji = "📨", title = "邀请方式", theme = theme) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Index 0 is the group tab and 1 the friends tab. The selected tab is drawn with the
            // accent brush and textOnPrimary, and a tap hands its index to onModeChange.
            listOf("邀请群聊", "邀请好友").forEachIndexed { index, label ->
                val selected = index == pageIndex
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(8.dp))
                        .background(if (selected) accentBrush else SolidColor(theme.divider))
                        .clickable { onModeChange(index) }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                ) { Text(label, color = if (selected) theme.textOnPrimary else theme.textPrimary, fontSize = 13.sp) }
            }
        }
        // In group mode the preset name shows only when there is a preset id, and otherwise
        // "未选择群聊". Any other mode lists the picked names, for example ["A", "B"] as "A、B", or
        // shows "选择好友" when no ids are picked.
        val text = if (pageIndex == 0) presetGroupName?.takeIf { presetGroupId != null } ?: "未选择群聊"
            else if (selectedFriendIds.isEmpty()) "选择好友" else selectedFriendNames.joinToString("、")
        // The line calls onPickFriends whichever tab is selected.
        Text(text, color = theme.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp).clickable(onClick = onPickFriends))
    }
}

/** The participant limit: minus, the count and plus; the setter keeps it within 2..50. */
@Composable
internal fun ParticipantsSelectRow(count: Int, onCountChange: (Int) -> Unit, brush: Brush, callbacks: AppThemeColors) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each box sends count plus its step. The middle box has step 0 and is not clickable, and
        // no clamping happens here, so at a count of 2 the minus box sends 1.
        listOf("−" to -1, "$count" to 0, "+" to 1).forEach { (label, step) ->
            Box(
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp))
                    .background(if (step == 0) SolidColor(callbacks.surface) else brush)
                    .clickable(enabled = step != 0) { onCountChange(count + step) },
                contentAlignment = Alignment.Center,
            ) { Text(label, color = if (step == 0) callbacks.textPrimary else callbacks.textOnPrimary, fontSize = 16.sp) }
        }
    }
}
