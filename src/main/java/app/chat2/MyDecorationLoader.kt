/*
 * Fetches a decoration through getMyDecoration and passes non-null response data to the manager's
 * onTyping callback, with null as the second argument. Unsuccessful responses are ignored, and any
 * thrown Exception is only logged with a warning.
 */
package app.chat2

import android.util.Log

internal suspend fun MyDecorationLoader(viewModel: ChatSessionManager) {
    try {
        val resp = viewModel.apiService.getMyDecoration()
        if (resp.isSuccessful) {
            val deco = resp.body()?.data
            if (deco != null) {
                viewModel.onTyping.invoke(deco, null)
            }
        }
    } catch (e: Exception) {
        Log.w("WD_DECO", "loadMyDecoration failed", e)
    }
}
