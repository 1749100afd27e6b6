/*
 * Shows a report dialog whose submit button hands the chosen reason and the typed detail to
 * onConfirm. Both values live in remembered mutable state that is passed to ReportDialogContent2,
 * while ReportDialogContent draws the title and gets an empty string when title is null.
 */
package app.coroutine.utils

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.status.ui.ReportDialogContent
import app.status.ui.ReportDialogContent2
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * 举报动态弹窗
 */
@Composable
fun ReportDialog(
    title: String? = "举报动态",
    onConfirm: (reportType: String, detail: String) -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalThemeColors.current
    // An empty string means no reason is chosen, and the submit button stays disabled until a
    // non-empty value is set here.
    val selectedReason = remember { mutableStateOf("") }
    val reportDetail = remember { mutableStateOf("") }
    val reasons = listOf(
        "色情低俗",
        "骚扰辱骂",
        "虚假信息",
        "冒充他人",
        "其他"
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton({ onConfirm(selectedReason.value, reportDetail.value) }, enabled = selectedReason.value.isNotEmpty()) { Text("提交", color = colors.statusError) }
        },
        dismissButton = {
            TextButton(onDismiss) { Text("取消", color = colors.textSecondary) }
        },
        title = {
            // 标题
            ReportDialogContent(colors, title ?: "")
        },
        text = {
            // 举报类型选择
            ReportDialogContent2(colors, reasons, selectedReason, reportDetail)
        }
    )
}
