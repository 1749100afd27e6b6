/*
 * Decorates a text field by stacking optional fallback text and the inner field, start-aligned, in
 * a full-width box.
 */
package app.status.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.StatusDetailColors

/** 占位文本装饰 */
internal class TextFieldPlaceholderDecorator(
    private val hint: String,
    private val colors: StatusDetailColors,
) {
    @Composable
    fun Content(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The fallback text is drawn only when hint is empty, and it sits beneath
            // innerTextField, which is composed after it.
            if (hint.isEmpty()) {
                Text(text = "说点什么...", color = colors.textTertiary, fontSize = 14.sp)
            }
            innerTextField()
        }
    }
}
