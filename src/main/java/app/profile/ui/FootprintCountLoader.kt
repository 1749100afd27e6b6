/*
 * Fetches the footprint count through the view model's user API and turns any outcome other than
 * cancellation into an Int, logging each result under one tag.
 */
package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlin.coroutines.cancellation.CancellationException

internal class FootprintCountLoader(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke(): Int {
        return try {
            val response = viewModel.userApi.getFootprintCount()
            // The HTTP status and the body's own success flag must both hold, and a missing body
            // or null data still yields 0.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                val count = response.body()?.data ?: 0
                android.util.Log.d("ProfileViewModel", "\u8db3\u8ff9\u6570\u52a0\u8f7d\u6210\u529f: $count")
                count
            } else {
                android.util.Log.w("ProfileViewModel", "\u8db3\u8ff9\u6570\u63a5\u53e3\u8fd4\u56de\u5f02\u5e38: code=${response.code()}, body=${response.body()?.code}")
                0
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates instead of being swallowed
            // as 0 by the catch below.
            throw e
        } catch (e: Exception) {
            android.util.Log.e("ProfileViewModel", "\u8db3\u8ff9\u6570\u52a0\u8f7d\u5931\u8d25: ${e.message}", e)
            0
        }
    }
}
