/*
 * Sends a comment from the status detail screen. It acts only when sending is enabled, the input
 * is not blank and no send is running. It stores the trimmed text in the view model state, then
 * either submits it or reports why it did not. Finally it clears the input, the reply target and
 * the pending reply.
 */
package app.status.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StatusDetailCommentSend(
    private val enabled: Boolean,
    private val model: StatusDetailViewModel,
    private val input: MutableState<String>,
    private val uiState: State<StatusDetailUiState>,
    private val replyTo: MutableState<CommentInfo?>
) : () -> Unit {
override fun invoke() {
            if (enabled && input.value.isNotBlank() && !uiState.value.isSendingComment) {
                val commentContent = input.value.trim()
                model._uiState.update { it.copy(commentInput = commentContent) }

                val submission = model._uiState.value
                // Only a status with permission and a positive id can take a comment; in any other
                // case a notice coroutine is launched instead.
                val status = submission.status?.takeIf { it.hasPermission && it.id > 0 }

                if (status == null) {
                    model.viewModelScope.launch { StatusDetailCommentNotice(model) }
                } else {
                    val statusId = status.id
                    val content = submission.commentInput.trim()
                    if (content.isEmpty()) {
                        model.viewModelScope.launch { emitCommentEmptyPrompt(model) }
                    } else if (!model.favoriteInProgress.compareAndSet(false, true)) {
                        Log.w("StatusDetailVM", "评论发送中，忽略重复点击")
                    } else {
                        model.viewModelScope.launch { SubmitCommentAction(model, statusId, content, submission) }
                    }
                }

                // This cleanup runs on every branch, ignored duplicate clicks included.
                input.value = ""
                replyTo.value = null
                CommonUtils.setPendingReply(model, null)
            }
        }
}
