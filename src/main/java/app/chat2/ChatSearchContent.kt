/*
 * Shows the chat search input field at full width, fed with the current query from state and wired
 * to the search view model through two adapter objects.
 */
package app.chat2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.theme.AppThemeColors
import com.alderex.ui.im.ChatSearchViewModel

class ChatSearchContent(
    val viewModel: ChatSearchViewModel,
    val focusRequester: FocusRequester,
    val theme: AppThemeColors,
    val state: State<ChatSearchUiState>
) {

    @Composable
    operator fun invoke() {
        // state.value is read during composition, so the field is recomposed with each new query.
        ChatSearchInputField(
            state.value.query,
            ViewModelCallbackAdapter(viewModel, 0),
            ViewModelActionWrapper(viewModel, 0),
            focusRequester,
            theme,
            Modifier.fillMaxWidth()
        )
    }
}
