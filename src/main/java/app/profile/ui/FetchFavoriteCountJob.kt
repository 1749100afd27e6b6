/*
 * Returns a suspend block, run inside the caller's coroutine scope, that reads the total favorite
 * count through viewModel's favoriteApi.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

fun fetchFavoriteCount(viewModel: ProfileViewModel): suspend CoroutineScope.() -> Int = {
    // 从 API 获取收藏总数，请求失败或出错时为 0
    try {
        val response = viewModel.favoriteApi.getTotalFavoriteCount()
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.isSuccess) body.data ?: 0 else 0
        } else 0
    } catch (e: CancellationException) { throw e } catch (_: Exception) { 0 }
}
