package app.ui.screens

import androidx.compose.runtime.Composable
import app.chat2.ChatSearchNoResult
import app.profile.ui.SettingsSectionTitle
import app.profile.ui.TimelineMonthTitle
import app.profile.ui.formSectionTitle
import app.theme.AppThemeColors

private class LabeledComposableRouter(
    private val kind: Int,
    private val label: String,
    private val item: AppThemeColors,
) {
    @Composable
    operator fun invoke() {
        // The label is passed under whichever parameter name each target takes: text, title or
        // dateText. Kinds above 6 or below 0 render SettingsSectionTitle.
        when (kind) {
            0 -> AgreementParagraph(text = label, item = item)
            1 -> AgreementSectionTitle(title = label, item = item)
            2 -> AgreementTitle(title = label, item = item)
            3 -> AgreementUpdateDate(dateText = label, item = item)
            4 -> ChatSearchNoResult(text = label, item = item)
            5 -> formSectionTitle(title = label, item = item)
            6 -> TimelineMonthTitle(title = label, item = item)
            else -> SettingsSectionTitle(title = label, item = item)
        }
    }
}
