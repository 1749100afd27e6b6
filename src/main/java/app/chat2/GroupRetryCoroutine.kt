/*
 * Pins or unpins a group conversation optimistically. The local row and UI state change first, and
 * then the server is asked. If the server call fails, both are rolled back and an error event is
 * emitted.
 */
package app.chat2

import app.error.ErrorHelper
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update

class GroupRetryCoroutine(
    private val `$this_setGroupPinned`: GroupViewModel,
    private val `$groupId`: String,
    private val `$isPinned`: Boolean,
) {
    suspend fun run() {
        // A pinned row gets the current time as its pin timestamp, while unpinning clears it to
        // null.
        `$this_setGroupPinned`.conversationDao.setPinned(`$groupId`, `$isPinned`, if (`$isPinned`) System.currentTimeMillis() else null)
        `$this_setGroupPinned`.uiState.update { state: GroupUiState -> state.copy(groupConversationIsPinned = `$isPinned`) }
        val result: kotlin.Result<Unit> = `$this_setGroupPinned`.imRepository.setPinned(`$groupId`, `$isPinned`)
        // A successful result returns here, so only a failure reaches the rollback below.
        val e = result.exceptionOrNull() ?: return
        `$this_setGroupPinned`.conversationDao.setPinned(`$groupId`, !`$isPinned`, if (!`$isPinned`) System.currentTimeMillis() else null)
        `$this_setGroupPinned`.uiState.update { it.copy(groupConversationIsPinned = !`$isPinned`) }
        `$this_setGroupPinned`.eventChannel.emit(ShowError2(ErrorHelper.errorMessageOf("操作失败，请重试", e)))
    }
}
