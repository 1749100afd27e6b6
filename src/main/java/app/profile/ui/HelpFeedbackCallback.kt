package app.profile.ui

import com.alderex.ui.profile.HelpFeedbackViewModel

/** HelpFeedbackContent's feedback field: each edit goes to the view model (no file held it). */
internal class HelpFeedbackCallback(private val viewModel: HelpFeedbackViewModel) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.onEvent(HelpFeedbackViewModel.UiEvent.OnFeedbackTextChange(text))
}
