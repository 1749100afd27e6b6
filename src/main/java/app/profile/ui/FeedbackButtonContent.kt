/*
 * Fills a button's row content with either a small progress spinner or the submit label, switching
 * on the loading flag so the same button shows progress while a submission is pending. As a
 * RowScope extension it can only be called inside a Row-based content slot.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** 提交按钮内容：loading 为 true 时显示 loading，否则显示「提交反馈」文案。 */
@Composable
 fun RowScope.FeedbackButtonContent(loading: Boolean) {
    if (loading) {
        // The 20dp size and 2dp stroke keep the spinner close to label height, and the onPrimary
        // color matches text drawn on a primary-colored button.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "提交反馈",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
