/*
 * Serves as a callback for the publish screen in one of two modes: appending a picked emoji to the
 * post text, or adding picked photo URIs. Both modes read current values from the composed UI
 * state and change them only through the view model.
 */
package app.status.ui

import android.net.Uri
import androidx.compose.runtime.State
import app.compose.scope.ComposeUtils
import com.alderex.ui.status.PublishStatusViewModel

class PublishInputLambda private constructor(
    private val kind: Int,
    private val uiState: State<PublishStatusUiState>,
    private val viewModel: PublishStatusViewModel,
) : (Any?) -> Unit {
    /**
     * Argument order alone selects the mode: state first gives photo mode (kind 1), view model
     * first gives emoji mode (kind 0).
     */
    constructor(uiState: State<PublishStatusUiState>, viewModel: PublishStatusViewModel) : this(1, uiState, viewModel)
    constructor(viewModel: PublishStatusViewModel, uiState: State<PublishStatusUiState>) : this(0, uiState, viewModel)

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val emoji = arg as String
                val newContent = ComposeUtils.concat(uiState.value.content, emoji)
                // Over-limit text is dropped whole, not truncated; for example, 199 characters
                // plus a two-character emoji string leaves the content unchanged.
                if (newContent.length <= 200) {
                    viewModel.updateContent(newContent)
                }
            }
            else -> {
                val uris = arg as List<*>
                if (uris.isNotEmpty()) {
                    // Keeps the total at 9 photos; for example, with 7 already selected only the
                    // first 2 new URIs are added.
                    val remaining = 9 - uiState.value.selectedPhotos.size
                    for (uri in (uris as List<Uri>).take(remaining)) {
                        viewModel.addImage(uri)
                    }
                }
            }
        }
    }
}
