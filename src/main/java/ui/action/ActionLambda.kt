/*
 * Runs one UI action chosen by the integer `$dispatcher`, using the four captured values first to
 * fourth, whose types and meaning differ per branch. Each branch casts those fields to what it
 * expects, so a caller must pass them in that branch's order and types, or invoke throws
 * ClassCastException. Branches cover camera capture, opening message attachments, resetting a list
 * scroll, conversation and profile dialogs, joining text fields and toggling focus. Any selector
 * outside 0 to 11 hides a sheet in the scope from first and, on completion, runs PublishLambda
 * with third and fourth.
 */
package ui.action

import a6.e_2
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarErrorHandler
import app.avatar.AvatarUiState
import app.chat2.CameraCaptureCallback
import app.chat2.ConversationLoader
import app.chat2.ScrollToTopAction
import app.chat2.setMutableBoolean
import app.profile.ui.ProfileLoadTask
import app.status.ui.PublishLambda
import app.status.ui.SheetHider
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.ProfileViewerVO
import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.im.ChatViewModel
import com.alderex.ui.im.ConversationListViewModel
import com.alderex.ui.profile.ProfileViewerViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import k7.d_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import l.q_2
import app.work.f0_2
import r.j_2
import ui.action.h0_2
import ui.action.p_2
import ui.action.x_2
import x.u0_2

// Shared action handler; `$dispatcher` selects which action runs with the captured values.
class ActionLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val `$dispatcher`: Int) : Lambda<Unit>(0), (() -> Unit) {
   /**
    * Takes no arguments; all inputs come from the constructor fields.
    */
   override fun invoke() {
      when (this.`$dispatcher`) {
         0 -> {
            val requests = listOf(this.first as f0_2)
            e_2(x_2(this.second as h0_2, this.third as String, 2, requests), this.fourth as p_2).run()
         }
         1 -> {
            // A null value means the camera use case is not bound yet, so nothing is captured and
            // the state is left unchanged.
            val imageCapture: u0_2? = (this.first as MutableState<*>).value as u0_2?
            if (imageCapture == null) {
               return
            }

            val model: AvatarViewModel = this.second as AvatarViewModel
            val context: Context = this.third as Context
            val executor: Executor = this.fourth as Executor
            val state: MutableStateFlow<AvatarUiState> = model.avatarState
            // Stops a second tap from starting another capture while one is in progress.
            if (state.value.isTakingPhoto) {
               return
            }

            // Retries until isTakingPhoto is set on exactly the value read, so a concurrent change
            // to other fields of AvatarUiState is not overwritten.
            do {
               val current: AvatarUiState = state.value
            } while (!state.compareAndSet(current, current.copy(isTakingPhoto = true)))

            val callback: AvatarErrorHandler = AvatarErrorHandler(model, context)
            // The capture is started on the main thread
            if (Looper.getMainLooper() != Looper.myLooper()) {
               d_2.v().execute(j_2(imageCapture, executor, callback, 2))
            } else {
               imageCapture.J(executor, callback, null, null)
            }
         }
         2 -> {
            val context: Context = this.first as Context
            val executor: Executor = this.second as Executor
            val captureState: MutableState<*> = this.third as MutableState<*>
            val photoState: MutableState<*> = this.fourth as MutableState<*>
            // With no camera bound, a toast is shown and no file or directory is created.
            val imageCapture: u0_2? = captureState.value as u0_2?
            if (imageCapture == null) {
               Toast.makeText(context, "相机未就绪，请稍后重试", 0).show()
               return
            }

            val photoDir: File = File(context.cacheDir, "chat_photos")
            // mkdirs runs only when the directory is missing; if creation fails a toast is shown
            // and the capture never starts.
            if (!photoDir.exists() && !photoDir.mkdirs()) {
               Toast.makeText(context, "照片缓存创建失败，请稍后重试", 0).show()
               return
            }

            // Seconds resolution: a capture at 14:05:09 yields a name ending _140509.jpg, after
            // the date part.
            val timestamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val photoFile: File = File(photoDir, "CHAT_" + timestamp + ".jpg")
            // The callback gets the same File and photoState the capture writes for.
            imageCapture.I(q_2(photoFile).f(), executor, CameraCaptureCallback(photoFile, photoState, context, 0))
         }
         3 -> {
            val message: MessageEntity = this.first as MessageEntity
            // IMAGE runs second, VOICE third and VIDEO fourth; any other message type does
            // nothing.
            when (message.messageType) {
               "IMAGE" -> (this.second as () -> Unit).invoke()
               "VOICE" -> (this.third as () -> Unit).invoke()
               "VIDEO" -> (this.fourth as () -> Unit).invoke()
               else -> {
               }
            }
         }
         // The scroll runs asynchronously in scope, while the flag and the counter are reset at
         // once without waiting for it.
         4 -> {
            val scope: CoroutineScope = this.first as CoroutineScope
            val listState: LazyListState = this.second as LazyListState
            val flagState: MutableState<Boolean> = this.third as MutableState<Boolean>
            val countState: MutableState<Int> = this.fourth as MutableState<Int>
            scope.launch(block = ScrollToTopAction(listState, null))
            setMutableBoolean(flagState, false)
            countState.value = 0
         }
         5 -> {
            val message = this.first as MessageEntity
            val serverId = message.serverId
            val localId = message.id
            // Prefer the server id; a local id is only used when it is purely numeric
            val messageId: Long? = if (!serverId.isNullOrEmpty()) serverId.toLongOrNull() else if (!localId.isNullOrEmpty() && localId.all { it.isDigit() }) localId.toLongOrNull() else null
            // Examples: serverId "123" gives 123; serverId "abc" gives null without trying the
            // local id; no serverId and local id "42" gives 42; a non-numeric local id gives null.
            // Null, zero and negative ids all take the toast branch.
            if (messageId != null && messageId > 0L) {
               (this.second as ChatViewModel).getTelegramAuth()
               (this.third as (Long) -> Unit).invoke(messageId)
            } else {
               Toast.makeText(this.fourth as Context, "消息尚未送达服务器，暂时无法转发", 0).show()
               (this.second as ChatViewModel).getTelegramAuth()
            }
         }
         6 -> {
            // Loading runs in the view model's scope; the dialog flag and the selection are
            // cleared immediately.
            val model: ConversationListViewModel = this.first as ConversationListViewModel
            val conversationId: String = (this.second as ConversationEntity).id
            model.viewModelScope.launch(block = ConversationLoader(model, conversationId, null))
            (this.third as MutableState<Boolean>).value = false
            (this.fourth as MutableState<Any?>).value = null
         }
         // Selects the profile from first, empties the message text and sets the dialog flag to
         // true.
         7 -> {
            (this.second as MutableState<ProfileViewerVO?>).value = this.first as ProfileViewerVO
            (this.third as MutableState<String>).value = ""
            (this.fourth as MutableState<Boolean>).value = true
         }
         // The text is read before launching, so later edits to the field do not reach the task.
         8 -> {
            val model: ProfileViewerViewModel = this.first as ProfileViewerViewModel
            val userId: Long = (this.second as ProfileViewerVO).userId
            val messageText: String = (this.third as MutableState<String>).value
            model.viewModelScope.launch(block = ProfileLoadTask(model, userId, messageText, null))
            (this.fourth as MutableState<Boolean>).value = false
         }
         // Joins the non-empty parts with single spaces, only when the first part is non-empty:
         // "A", "", "C" gives "A C", while an empty first part sends nothing at all.
         9 -> {
            val firstPart: MutableState<String> = this.second as MutableState<String>
            if (firstPart.value.length > 0) {
               val secondPart: MutableState<String> = this.third as MutableState<String>
               val thirdPart: MutableState<String> = this.fourth as MutableState<String>
               val builder: StringBuilder = StringBuilder()
               builder.append(firstPart.value)
               if (secondPart.value.length > 0) {
                  builder.append(" ").append(secondPart.value)
               }

               if (thirdPart.value.length > 0) {
                  builder.append(" ").append(thirdPart.value)
               }

               (this.first as (String) -> Unit).invoke(builder.toString())
            }
         }
         // When the flag is true focus is cleared; otherwise focus is requested and the third
         // callback runs.
         10 -> if ((this.fourth as MutableState<Boolean>).value) {
            (this.first as FocusManager).clearFocus()
         } else {
            (this.second as FocusRequester).requestFocus()
            (this.third as () -> Unit).invoke()
         }
         // Clears the fourth state first, then passes targetUserId for PRIVATE conversations and
         // the conversation id for every other type.
         11 -> {
            (this.fourth as MutableState<Any?>).value = null
            val conversation: ConversationEntity = this.first as ConversationEntity
            if (conversation.type == "PRIVATE") {
               (this.second as (Any?) -> Unit).invoke(conversation.targetUserId)
            } else {
               (this.third as (Any?) -> Unit).invoke(conversation.id)
            }
         }
         else -> (this.first as CoroutineScope).launch(block = SheetHider(this.second as SheetState, null)).invokeOnCompletion(PublishLambda(4, this.third as () -> Unit, this.fourth as MutableState<*>))
      }
   }
}
