/*
 * Drives the who-viewed screen through one uiState holder on the view model, writing each stage as
 * a copy of the current value. Because of that, fields other than isLoading, viewers and
 * errorMessage survive every update.
 */
package app.profile.ui

import android.util.Log
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.ui.profile.WhoViewedViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 从接口加载"谁看过我"列表并更新 UI 状态。
 *
 * 状态流转：
 * 1. 先把 isLoading 置为 true、清空 errorMessage，让 UI 显示加载态；
 * 2. 调接口拉数据；
 * 3. 成功则写入 viewers 列表、isLoading=false；
 * 4. 失败（非 2xx/业务失败或抛异常）则写入错误文案、isLoading=false。
 */
class LoadViewersCoroutine(
    private val viewModel: WhoViewedViewModel
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        // uiState.value is read again at each write rather than kept as a snapshot, so changes
        // made between steps are preserved.
        viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true, errorMessage = null)
        try {
            val response = viewModel.userApi.getProfileViewers()
            val body = response.body()
            // A list is produced only if the HTTP call succeeded, a body exists and isSuccess()
            // holds. A successful body with null data becomes an empty list, so the screen shows
            // zero viewers instead of an error.
            val list = if (response.isSuccessful && body != null && body.isSuccess()) body.data ?: emptyList() else null

            if (list != null) {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isLoading = false,
                    viewers = list
                )
            } else {
                // The quoted text is passed to ErrorHelper as the default message for this failed
                // or unsuccessful response.
                val msg = ErrorHelper.errorMessageOrDefault(response, "加载失败，请下拉刷新重试")
                // viewers is not touched here, so a list loaded earlier stays in the state
                // alongside the new error message.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isLoading = false,
                    errorMessage = msg
                )
            }
        } catch (exception: Exception) {
            // Any Exception from the request or from reading the response lands here and is logged
            // under the view model's tag before the message is built.
            Log.e("WhoViewedViewModel", "loadViewers 异常", exception)
            val exceptionMessage =ImageCompressor.INSTANCE.errorMessageOf("加载失败，请下拉刷新重试", exception)

            // As in the failure branch, viewers keeps its previous value and only the loading flag
            // and error message change.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoading = false, errorMessage = exceptionMessage)
        }
    }
}
