/*
 * Turns one SocialUiEvent into its screen effect: a snackbar, a back navigation, a chat
 * navigation, or setting the state that opens a dialog. Snackbar branches suspend until the
 * snackbar leaves the screen, so a caller that handles events one after another waits on each.
 * Event types not listed match the else branch and do nothing.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/**
 * Handles one social UI event: shows snackbars, navigates back or to a chat, and opens dialogs
 * through the given states.
 */
suspend fun UiEventCollector(
    event: SocialUiEvent,
    onBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    onNavigate: (String, Long, String) -> Unit,
    realNameTitle: MutableState<String>,
    realNameMessage: MutableState<String>,
    realNameConfirmText: MutableState<String>,
    showRealNameDialog: MutableState<Boolean>,
    showVipUpgradeDialog: MutableState<Boolean>,
) {
    when (event) {
        is DeleteSuccess -> {
            onBack()
        }
        is BlockSuccess -> {
            snackbarHostState.showSnackbar("已拉黑该用户")
            // Back navigation runs only after the block confirmation snackbar has finished.
            onBack()
        }
        is ShowErrorMessage -> {
            snackbarHostState.showSnackbar(event.message)
        }
        is LevelUpdateSuccess -> {
            snackbarHostState.showSnackbar("等级修改成功")
        }
        is LevelUpgradeRequested -> {
            // For example, newLevel 3 puts "L3" in the message.
            snackbarHostState.showSnackbar("已发送升级到 L${event.newLevel} 的请求，等待对方确认")
        }
        is ConversationReady -> {
            onNavigate(event.conversationId, event.targetUserId, event.targetNickname)
        }
        is RemarkUpdateSuccess -> {
            snackbarHostState.showSnackbar("备注已更新")
        }
        is ReportSuccess -> {
            snackbarHostState.showSnackbar("举报已提交，我们会按规则核实处理")
        }
        is ShowVipUpgrade -> {
            showVipUpgradeDialog.value = true
        }
        is NeedRealNameAuth -> {
            // The three texts are written before the flag, so the dialog sees them as soon as it
            // opens.
            realNameTitle.value = event.title
            realNameMessage.value = event.message
            realNameConfirmText.value = event.confirmText
            showRealNameDialog.value = true
        }
        else -> {}
    }
}
