/*
 * Turns a one-argument callback value into a share request for the status held in
 * StatusDetailViewModel's uiState, and launches that request in the view model's scope. callbackId
 * 0 shares to a conversation and any other id shares to a user. Nothing is launched when no status
 * is loaded or when its id is null, zero or negative.
 */
package app.status.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.launch

    class ShareStatusCallback(private val viewModel: StatusDetailViewModel, private val callbackId: Int) : (Any?) -> Unit {
        private companion object {
            private val TAG = "StatusShare"
        }

        override fun invoke(value: Any?) {
            when (callbackId) {
                0 -> {
                    // Callers must pass a String for id 0, because any other type makes this cast
                    // throw.
                    val conversationId = value as String
                    val info = viewModel.uiState.value.status
                    if (info != null) {
                        info.id?.takeIf { it > 0L }?.let { id ->
                            Log.d(TAG, "分享状态到会话: statusId=$id, conversationId=$conversationId")
                            viewModel.viewModelScope.launch { viewModel.shareStatusCoroutine(id, conversationId) }
                        }
                    }
                }
                else -> {
                    // Accepts any Number, so an Int 42, for example, becomes 42L.
                    val targetUserId = (value as Number).toLong()
                    val info = viewModel.uiState.value.status
                    if (info != null) {
                        info.id?.takeIf { it > 0L }?.let { id ->
                            Log.d(TAG, "分享状态到用户: statusId=$id, targetUserId=$targetUserId")
                            viewModel.viewModelScope.launch { viewModel.shareStatusAction(id, targetUserId) }
                        }
                    }
                }
            }
        }
    }
