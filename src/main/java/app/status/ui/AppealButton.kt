/*
 * Renders the appeal dialog's submit button and fills it with AppealButtonContent. The button is
 * clickable only while not submitting and while the reason is valid.
 */
package app.status.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.theme.AppThemeColors

/**
 * 申诉对话框的提交按钮。
 * 正在提交或理由无效时禁用。
 *
 * @param submitting 提交中
 * @param reasonValid 理由是否有效
 */
@Composable
internal fun AppealButton(
    submitting: Boolean,
    reasonValid: Boolean,
    onReasonChange: (String) -> Unit,
    reasonState: MutableState<String>,
    colors: AppThemeColors,
) {
    // Keyed on all four inputs, so a new click action is built whenever the flags, callback or
    // reason state change.
    val showEmoji = remember(submitting, reasonValid, onReasonChange, reasonState) {
        ExpandToggleAction(submitting, reasonValid, onReasonChange, reasonState)
    }
    TextButton(
        onClick = showEmoji,
        enabled = !submitting && reasonValid,
    ) {
        AppealButtonContent(submitting, colors, reasonValid)
    }
}
