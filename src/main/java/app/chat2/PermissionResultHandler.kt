/*
 * Reacts to a media attachment result by its concrete type: save the message's media, prompt for a
 * VIP upgrade, or show a snackbar. Two public constructors fix the private kind to 0 or 1 by
 * argument order alone. The upgrade dialog is driven by writing three caller-owned text states and
 * then raising showUpgradeDialog, all from the current VIP level. Saves launch on the repository's
 * scope, snackbars on the supplied scope.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel

internal class PermissionResultHandler private constructor(
    private val kind: Int,
    private val message: MessageEntity?,
    private val scope: CoroutineScope,
    private val viewModel: ChatViewModel,
    private val vipLevelState: State<ChatUiState>,
    private val statusText: MutableState<String>,
    private val hintText: MutableState<String>,
    private val buttonText: MutableState<String>,
    private val showUpgradeDialog: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState
) : (Attachment) -> Unit {
    /**
     * View-model-first argument order gives kind 0, which resets the view model's toast flags on a
     * handled result and needs a non-null message to save.
     */
    constructor(
        viewModel: ChatViewModel,
        message: MessageEntity?,
        scope: CoroutineScope,
        vipLevelState: State<ChatUiState>,
        statusText: MutableState<String>,
        hintText: MutableState<String>,
        buttonText: MutableState<String>,
        showUpgradeDialog: MutableState<Boolean>,
        snackbarHostState: SnackbarHostState
    ) : this(0, message, scope, viewModel, vipLevelState, statusText, hintText, buttonText, showUpgradeDialog, snackbarHostState)

    /**
     * Message-first argument order gives kind 1, which skips the save when the message is null and
     * leaves the toast flags untouched.
     */
    constructor(
        message: MessageEntity?,
        scope: CoroutineScope,
        viewModel: ChatViewModel,
        vipLevelState: State<ChatUiState>,
        statusText: MutableState<String>,
        hintText: MutableState<String>,
        buttonText: MutableState<String>,
        showUpgradeDialog: MutableState<Boolean>,
        snackbarHostState: SnackbarHostState
    ) : this(1, message, scope, viewModel, vipLevelState, statusText, hintText, buttonText, showUpgradeDialog, snackbarHostState)

    override operator fun invoke(permission: Attachment) = onPermissionResult(permission)

    /**
     * Any attachment that is neither SelfBubbleStyle nor LimitedBubbleStyle falls through with no
     * effect.
     */
    private fun onPermissionResult(permission: Attachment) {
        // In both kinds, a burn-after-read message's media (BurnBubbleStyle) is ignored.
        if (kind == 0) {
            if (permission is SelfBubbleStyle) {
                // Throws NullPointerException if this kind-0 handler was built with a null
                // message.
                val target = message!!
                val repository = viewModel.messageRepository
                // Launched on the repository's scope, so cancelling the caller's scope does not
                // cancel the save.
                repository.scope.launch { SaveMediaAction(repository, target).run(this) }
                viewModel.resetToastFlags()
                return
            }
            if (permission is LimitedBubbleStyle) {
                viewModel.resetToastFlags()
                // Below level 2 the dialog is shown: level 0 gets the open wording and level 1 the
                // upgrade wording, e.g. myVipLevel 1 picks the second hint and button text. Level
                // 2 or higher shows a snackbar instead.
                if (vipLevelState.value.myVipLevel < 2) {
                    statusText.value = "媒体保存"
                    hintText.value = if (vipLevelState.value.myVipLevel < 1) "开通V2及以上VIP即可保存图片和视频" else "升级至V2微醺或V3尽欢即可保存图片和视频"
                    buttonText.value = if (vipLevelState.value.myVipLevel < 1) "去开通" else "去升级"
                    showUpgradeDialog.value = true
                } else {
                    scope.launch { UnsupportedMediaSnackbar(snackbarHostState).show() }
                }
                return
            }
        } else if (permission is SelfBubbleStyle) {
            if (message != null) {
                val repository = viewModel.messageRepository
                repository.scope.launch { SaveMediaAction(repository, message).run(this) }
            }
            return
        } else if (permission is LimitedBubbleStyle) {
            if (vipLevelState.value.myVipLevel < 2) {
                statusText.value = "媒体保存"
                hintText.value = if (vipLevelState.value.myVipLevel < 1) "开通V2及以上VIP即可保存图片和视频" else "升级至V2微醺或V3尽欢即可保存图片和视频"
                buttonText.value = if (vipLevelState.value.myVipLevel < 1) "去开通" else "去升级"
                showUpgradeDialog.value = true
            } else {
                // Same case as kind 0, but kind 1 uses PermissionSnackbarShower rather than
                // UnsupportedMediaSnackbar.
                scope.launch { PermissionSnackbarShower(snackbarHostState) }
            }
            return
        }
    }
}
