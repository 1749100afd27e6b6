/*
 * A function object that holds the chosen place and target; the picker invokes it with no
 * arguments. It checks the coordinates, then launches the send in the view model's scope. The send
 * therefore outlives this call and keeps running after the picker is cleared.
 */
package app.favorites

import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 把选中的地点分享给好友（targetType 为 0）或会话；坐标无效时发出错误提示。
 * 无论结果如何都会清空 [showPicker]。
 */
class ShareLocationAction(
    private val viewModel: ShareLocationPickerViewModel,
    private val target: Any,
    private val latitude: Double,
    private val longitude: Double,
    private val name: String,
    private val address: String,
    private val showPicker: MutableState<Any?>,
    private val targetType: Int
) : () -> Unit {
    override fun invoke() {
        when (targetType) {
            // The else branch takes every other targetType, not only 1. target must be FriendInfo
            // for 0 and ConversationInfo otherwise, or the cast throws ClassCastException.
            0 -> {
                // 分享给好友
                val friend = target as com.alderex.data.remote.model.FriendInfo
                val userId = friend.userId
                if (!ShareLocationPickerViewModel.isValidLocation(latitude, longitude)) {
                    // tryEmit does not suspend, so the error can be sent from this non-suspending
                    // invoke.
                    viewModel.events.tryEmit(ShowError("位置信息异常，请重新选择地点"))
                } else {
                    viewModel.viewModelScope.launch {
                        // The suspend lambda is called with the launched coroutine's scope as its
                        // argument.
                        SendLocationMessageSuspendLambda(viewModel, userId, latitude, longitude, name, address)(this)
                    }
                }
                // Runs right after launch returns, before the send finishes.
                showPicker.value = null
            }
            else -> {
                // 分享到会话
                val conv = target as com.alderex.data.remote.model.ConversationInfo
                if (!ShareLocationPickerViewModel.isValidLocation(latitude, longitude)) {
                    viewModel.events.tryEmit(ShowError("位置信息异常，请重新选择地点"))
                } else {
                    viewModel.viewModelScope.launch {
                        viewModel.sendLocation(conv, latitude, longitude, name, address)
                    }
                }
                showPicker.value = null
            }
        }
    }
}
