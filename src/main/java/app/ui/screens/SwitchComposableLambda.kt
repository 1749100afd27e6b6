package app.ui.screens

import androidx.compose.runtime.Composable
import app.chat2.ChatErrorContent
import app.chat2.ErrorContent as ConversationListErrorContent
import app.chat2.TemporaryChatBanner
import app.mystatus.MyStatusErrorState
import app.party.ui.ErrorState
import app.social.ui.ErrorContent
import app.status.ui.FeedErrorState
import app.status.ui.SinglePhoto

/** Calls the composable chosen by [kind] with [text] and [content]. */
 class SwitchComposableLambda(
    private val text: String,
    private val content: () -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Kinds 0 to 9 map to the branches below. The constructor is public, so any other value,
        // including a negative one, renders SinglePhoto.
        when (kind) {
            0 -> AgreementScreen(text, content)
            1 -> ChatErrorContent(text, content)
            2 -> TemporaryChatBanner(text, content)
            3 -> ConversationListErrorContent(text, content)
            4 -> MyStatusErrorState(text, content)
            5 -> ErrorState(text, content)
            6 -> ErrorContent(text, content)
            7 -> ErrorContent(text, content)
            8 -> FeedErrorState(text, content)
            9 -> ErrorState(text, content)
            else -> SinglePhoto(text, content)
        }
    }
}
