/*
 * Renders the appeal dialog body: an instruction line, a fixed-height text field bound to
 * reasonState, and a remaining-characters hint. The caller owns the reason state and computes
 * isCompleted and remainingChars. This composable only reads those two values and writes typed
 * text back into reasonState, which drives the next recomposition.
 */
package app.status.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 申诉弹窗内容：说明文字、理由输入框，以及字数不足时的剩余字数提示
 */
@Composable
internal fun AppealDialogContent(
    colors: AppThemeColors,
    reasonState: MutableState<String>,
    isCompleted: Boolean,
    remainingChars: Int
) {
    Column {
        Text("请详细说明申诉理由，平台会按规则核实处理", color = colors.textSecondary, fontSize = 13.sp)
        Spacer(Modifier.height(12.dp))
        // Each keystroke goes straight into reasonState, so the caller must derive isCompleted and
        // remainingChars from it again, because neither is computed here.
        OutlinedTextField(
            value = reasonState.value,
            onValueChange = { reasonState.value = it },
            modifier = Modifier.fillMaxWidth().height(120.dp),
            textStyle = TextStyle(color = colors.textPrimary, fontSize = 14.sp),
            placeholder = { AppealPlaceholder(colors) },
            maxLines = 5,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
                cursorColor = colors.primary,
                focusedBorderColor = colors.primary,
                unfocusedBorderColor = colors.textSecondary.copy(alpha = 0.3f)
            )
        )
        // The hint appears only while the reason is incomplete. For example, with isCompleted
        // false and remainingChars 3 it asks for 3 more characters, and it is dropped from the
        // layout once complete.
        if (!isCompleted) {
            Spacer(Modifier.height(4.dp))
            Text("还需输入 $remainingChars 个字", color = colors.textSecondary.copy(alpha = 0.6f), fontSize = 11.sp)
        }
    }
}
