/*
 * Shows a full-width ChatActionBar of height 48 inside an animated-visibility scope, with content
 * built by ChatActionLambda3 from the view model and the value 1.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alderex.ui.im.ChatViewModel

class ChatBarAnimation(
    val viewModel: ChatViewModel,
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        ChatActionBar(
            modifier = Modifier.fillMaxWidth(),
            h = 48,
            content = ChatActionLambda3(viewModel, 1),
        )
    }
}
