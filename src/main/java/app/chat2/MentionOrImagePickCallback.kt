/*
 * Handles one of two picker results: a group member picked for an @-mention, or an image URI
 * picked for upload. In mention mode the member is added to the view model's mention list, then
 * the input text is replaced, and only then does ChatActionLambda3 run with false. In image mode
 * the URI's content type is resolved and the image is uploaded and sent.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import android.util.Log
import com.alderex.R
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.flow.update

internal class MentionOrImagePickCallback private constructor(
    private val mode: Int,
    private val context: Context,
    private val viewModel: ChatViewModel
) : Function1<Any?, Unit> {
    /**
     * Argument order alone picks the mode. The view model first gives mention mode 0, and the
     * context first gives image mode 1.
     */
    constructor(viewModel: ChatViewModel, context: Context) : this(0, context, viewModel)
    constructor(context: Context, viewModel: ChatViewModel) : this(1, context, viewModel)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val member = value as GroupMemberResponse?
                val inputState = viewModel.mentionInputState()
                val chatAction = ChatActionLambda3(viewModel, 22)
                // A null member means mention-all, taking the mention-all string and id -1. A
                // member with a blank nickname also takes that string but keeps its own user id.
                val displayName = member?.nickname?.takeIf { !it.isBlank() } ?: context.getString(R.string.im_mention_all)
                val userId = member?.userId ?: -1L
                val currentText = inputState.currentText()
                // Replace everything from the last '@' with the chosen mention
                val atIndex = currentText.lastIndexOf('@')
                val mentionText = "@$displayName "
                // For example, "hi @jo" with the name Ann becomes "hi @Ann ". Text that holds no
                // '@' gets the mention appended.
                val newText = if (atIndex >= 0) {
                    currentText.substring(0, atIndex) + mentionText
                } else {
                    currentText + mentionText
                }
                val mention = MentionedMember(userId, displayName, "@$displayName")
                // Each user is mentioned at most once
                inputState.mentions.update { list ->
                    if (list.any { it.userId == userId }) list else list + mention
                }
                inputState.onTextChange(newText)
                chatAction.invoke(false)
            }
            else -> {
                // A null URI leaves the input and overlays unchanged.
                val uri = value as Uri?
                if (uri != null) {
                    // An unresolvable content type defaults to image/jpeg, which is passed on as
                    // the upload's MIME type.
                    val mimeType = context.contentResolver.getType(uri) ?: "image/jpeg"
                    Log.d("WD_CRASH", "pickImageLauncher: uri=$uri, mimeType=$mimeType")
                    uploadAndSendImage(viewModel, context.contentResolver, uri, mimeType)
                    viewModel.resetOverlayFlags()
                }
            }
        }
    }
}
