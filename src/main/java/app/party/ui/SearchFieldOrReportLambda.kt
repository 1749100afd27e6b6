/*
 * Both functions read queryState. One decorates a text field, showing a hint while the query is
 * empty. The other draws the submit label, coloured primary only once text is entered.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

internal class SearchFieldOrReportLambda(
    private val mode: Int,
    private val queryState: MutableState<String>,
    private val colors: AppThemeColors
) {

    @Composable
    fun searchField(innerTextField: @Composable () -> Unit) {

        if (queryState.value.isEmpty()) {
            Text("搜索酒吧、餐厅、KTV...", color = colors.textSecondary, fontSize = 15.sp)
        }
        // The inner field is drawn after the hint, so it stays on top and receives input.
        innerTextField()
    }

    // ===== 提交按钮 =====

    @Composable
    fun reportButton(scope: RowScope) {

        Text(
                "提交举报",
                color = if (queryState.value.isNotEmpty()) colors.primary else colors.textSecondary
        )
    }
}
