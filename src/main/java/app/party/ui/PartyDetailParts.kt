package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.theme.AppThemeColors
import app.ui.screens.AppBarSlot
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.launch

// Parts of the party detail screen written from their callers (PartyDetailScreen, PartyDetailInfoCards):
// the top bar, the dialogs and the invitation header's two labels.

/** The gradient top bar: back (AppBarSlot 20) and the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PartyDetailTopBar(background: Brush, colors: AppThemeColors, onNavigateBack: () -> Unit) {
    TopAppBar(
        title = { PartyDetailTitleContent(colors)() },
        navigationIcon = { AppBarSlot(onNavigateBack, colors, 20)() },
        modifier = Modifier.background(background),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

/** Confirms leaving the party: closes the dialog, then runs [onConfirm]. */
@Composable
internal fun ExitDialogConfirmButton(onConfirm: (() -> Unit)?, onClose: () -> Unit) {
    TextButton(onClick = { onClose(); onConfirm?.invoke() }) { Text("确认退出") }
}

@Composable
internal fun DialogDismissButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("取消") }
}

@Composable
internal fun ExitDialogTitle() = Text("退出酒局")

@Composable
internal fun ExitDialogText() = Text("确定要退出这个酒局吗？")

/** Asks before the host cancels the party. */
@Composable
internal fun CancelPartyDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("确认取消") } },
        dismissButton = { DialogDismissButton(onClick = onDismiss) },
        title = { Text("取消酒局") },
        text = { Text("取消后参与者将收到通知，确定取消这个酒局吗？") },
    )
}

/** Opens the invite-friends sheet (PartyDetailAction 7) and closes the dialog. */
@Composable
internal fun InviteDialogConfirmButton(viewModel: PartyDetailViewModel, colors: AppThemeColors, onClose: () -> Unit) {
    TextButton(onClick = { onClose(); PartyDetailAction(viewModel, 7)() }) { Text("邀请好友", color = colors.primary) }
}

@Composable
internal fun InviteDialogTitle(colors: AppThemeColors) = Text("邀请好友", color = colors.textPrimary)

@Composable
internal fun InviteDialogText() = Text("从好友中选择要邀请的人")

/** The invitation header's status chip text (on the status colour). */
@Composable
internal fun InviteHeaderStatusText(colors: AppThemeColors, text: String) =
    Text(text, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = colors.textOnPrimary, fontSize = 12.sp)

/** The invitation header's tag of a VIP-exclusive party. */
@Composable
internal fun InviteHeaderVipText(colors: AppThemeColors) =
    Text("VIP专属", Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = colors.textOnPrimary, fontSize = 11.sp)
