package app.profile.ui

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * 加载我的酒局数
 */
class LoadPartyCountCoroutine(private val viewModel: com.alderex.ui.profile.ProfileViewModel) {

    suspend operator fun invoke(): Int {
        // Returns 0 instead of failing: HTTP errors, a missing body, an unsuccessful result and
        // exceptions other than cancellation all yield 0, as does null data.
        return try {
            val response = viewModel.partyApi.getMyPartyCount()
            val body = response.body()

            if (response.isSuccessful && body != null && body.isSuccess) {
                val count = body.data ?: 0
                Log.d("ProfileViewModel", "酒局数加载成功: $count")
                count
            } else {
                Log.w("ProfileViewModel", "酒局数接口返回异常: code=${response.code()}, body=${body?.code}")
                0
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ProfileViewModel", "酒局数加载失败: ${e.message}", e)
            0
        }
    }
}
