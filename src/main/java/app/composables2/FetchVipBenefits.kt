package app.composables2

import android.util.Log
import com.alderex.ui.decoration.DecorationViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/**
 * 从服务端获取 VIP 权益（含 vipLevel）。
 * 然后调用 reload() 刷新装饰列表。
 */
internal suspend fun fetchVipBenefits(viewModel: DecorationViewModel) {
    // A failure result from syncBenefits skips the update without logging; only thrown exceptions
    // are logged. reload() runs either way unless the coroutine is cancelled.
    try {
        viewModel.vipRepository.syncBenefits().onSuccess { benefits ->
            // 更新 vipLevel
            viewModel._uiState.update {
                it.copy(vipLevel = benefits.vipLevel)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 失败时 vipLevel 保持初始值 0（非 VIP）
        Log.w("DecorationVM", "Failed to fetch vip benefits, using default vipLevel=0", e)
    }
    // vipLevel 获取完成后再加载列表
    viewModel.reload()
}

class FetchVipBenefits(
    private val viewModel: DecorationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fetchVipBenefits(viewModel)
}
