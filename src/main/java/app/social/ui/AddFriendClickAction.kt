/*
 * Click handler that starts one of three coroutines in the view model's scope, depending on where
 * the add came from and whether a remark was given. Scan-origin clicks with a null or blank remark
 * run ScanInvalidQrCodeSuspend. Scan-origin clicks with a remark run addFriendDirectRequest2. All
 * other clicks call sendFriendRequest with the nickname.
 */
package app.social.ui

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope

import com.alderex.ui.social.ScanAddFriendViewModel

import kotlinx.coroutines.launch

internal class AddFriendClickAction(
    private val fromScan: Boolean,
    private val viewModel: ScanAddFriendViewModel,
    private val friendId: Long,
    private val remark: String?,
    private val nickname: String,
    private val levelState: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        // The level is read when the click happens, so any change made to levelState before the
        // tap reaches the request.
        val level = levelState.intValue;
        if (fromScan) {
            val remark = this.remark;
            if (remark == null || remark.isBlank()) {
                this.viewModel.viewModelScope.launch {
                    ScanInvalidQrCodeSuspend(viewModel);
                };
            } else {
                this.viewModel.viewModelScope.launch {
                    addFriendDirectRequest2(viewModel, friendId, level, remark);
                };
            }
        } else {
            this.viewModel.viewModelScope.launch {
                viewModel.sendFriendRequest(level, friendId, nickname);
            };
        }
    }
}
