/*
 * Lays out the help and feedback screen as one vertically scrolling column of three titled parts:
 * FAQ, contact, and a feedback form. The form is fed from the UI state and wired to the view
 * model.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.ui.profile.HelpFeedbackViewModel

internal class HelpFeedbackContent(
    private val viewModel: HelpFeedbackViewModel,
    private val state: State<HelpFeedbackUiState>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The scaffold padding is applied before verticalScroll so it stays outside the scrolling
        // area. The 16dp by 8dp padding after it scrolls with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionTitle("\u2753 常见问题")
            Spacer(modifier = Modifier.height(8.dp))
            FaqSection()
            Spacer(modifier = Modifier.height(24.dp))
            SectionTitle("\uD83D\uDCEC 联系我们")
            Spacer(modifier = Modifier.height(8.dp))
            ContactSection()
            Spacer(modifier = Modifier.height(24.dp))
            SectionTitle("\uD83D\uDCAC 意见反馈")
            Spacer(modifier = Modifier.height(8.dp))
            // Reading state.value here subscribes this composition, so new text or a change in
            // isSubmitting recomposes the form. The callback and action wrappers are rebuilt on
            // each recomposition.
            FeedbackSection(
                state.value.feedbackText,
                state.value.isSubmitting,
                HelpFeedbackCallback(viewModel),
                HelpFeedbackAction(viewModel, 0)
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
