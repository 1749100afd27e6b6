/*
 * Renders one labelled heading or paragraph chosen by a numeric kind, handing the same label and
 * theme colours to whichever composable the kind selects.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.chat2.ChatSearchNoResult
import app.profile.ui.SettingsSectionTitle
import app.profile.ui.TimelineMonthTitle
import app.profile.ui.formSectionTitle
import app.theme.AppThemeColors

/**
 * The label is passed through unchanged, and only kind decides which composable renders it, so the
 * same text takes a different form for each kind.
 */
private class LabeledComposableRouter(
    private val kind: Int,
    private val label: String,
    private val item: AppThemeColors,
) {
    @Composable
    operator fun invoke() {
        // Each target takes the label first and the colours second. Kinds above 6 or below 0
        // render SettingsSectionTitle.
        when (kind) {
            0 -> AgreementParagraph(label, item)
            1 -> AgreementSectionTitle(label, item)
            2 -> AgreementTitle(label, item)
            3 -> AgreementUpdateDate(label, item)
            4 -> ChatSearchNoResult(label, item)
            5 -> formSectionTitle(label, item)
            6 -> TimelineMonthTitle(label, item)
            else -> SettingsSectionTitle(label, item)
        }
    }
}
