package app.profile.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alderex.ui.profile.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 设置页回调。
 *
 * 根据 kind 区分三种用途：
 *   - kind=0: 把状态置为 false 后在 viewModelScope 中启动协程
 *   - kind=1: 把状态置为 false 后在指定调度器上启动协程
 *   - kind=else: 读取状态中的短信验证码并启动协程提交
 *
 * @param viewModel SettingsViewModel
 * @param state 被复位或被读取的状态
 * @param kind 回调类别
 */
class SettingsActionLambda(
    private val viewModel: SettingsViewModel,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The state is reset before the coroutine is launched, so the UI changes even if
                // the launched work is slow.
                (state as MutableState<Any>).value = false
                viewModel.viewModelScope.launch { viewModel.sendVerificationCode() }
            }
            1 -> {
                (state as MutableState<Any>).value = false
                // loadSettings runs on Dispatchers.IO, off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadSettings(true) }
            }
            else -> {
                // Throws ClassCastException unless the state holds a String; for example, it fails
                // on the false written by kinds 0 and 1.
                val smsCode = state.value as String
                LogoutCoroutine(viewModel, smsCode)
            }
        }
    }
}
