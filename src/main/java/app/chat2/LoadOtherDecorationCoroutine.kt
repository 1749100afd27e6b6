package app.chat2

import android.util.Log
import com.alderex.data.remote.model.UserDecoration
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the chat partner's decoration from the backend and passes it to
 * [ChatSessionManager.onTyping]; failures are only logged.
 */
class LoadOtherDecorationCoroutine(
    private val session: ChatSessionManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = session.apiService.getUserDecoration(session.partnerId)
            // Non-2xx responses and a null body or data are dropped without logging.
            if (response.isSuccessful) {
                val data: UserDecoration? = response.body()?.data
                if (data != null) {
                    session.onTyping.invoke(null, data)
                }
            }
        } catch (e: Exception) {
            // CancellationException is an Exception, so a cancelled request is also logged here
            // rather than rethrown.
            Log.w("WD_DECO", "loadOtherDecoration failed", e)
        }
    }
}
