/*
 * Shows the invitation form in a modal bottom sheet. It passes the invitee, message, callbacks and
 * theme colours through to InvitationSheetContent. The caller owns the sheet state and the message
 * text; onDismiss runs whenever the sheet asks to close.
 */
package app.coroutine.utils

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.status.ui.InvitationSheetContent
import app.theme.WhereDrunkColors.LocalThemeColors as LocalAppColors
import com.alderex.data.remote.model.LikerInfo

/**
 * 邀请请求底部弹窗
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvitationBottomSheet(
    invitee: LikerInfo,
    message: String,
    onMessageChange: (String) -> Unit,
    onSend: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: (() -> Unit)? = null,
    sheetState: SheetState
) {
    val colors = LocalAppColors.current
    // Remembered across recompositions, and reset when this composable leaves composition. Nothing
    // here writes it; it is handed to InvitationSheetContent.
    val isSending = remember { mutableStateOf(false) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // The arguments are positional, so their order must match InvitationSheetContent's
        // parameter list.
        InvitationSheetContent(
            invitee,
            message,
            onMessageChange,
            onSend,
            colors,
            onCancel,
            isSending
        )
    }
}
