/*
 * Lays out a feedback form: a fixed-height text field, a right-aligned length counter and a
 * full-width submit button. The field is fully controlled: it shows the caller's text and reports
 * edits through onTextChange. The single isDisabled flag both disables the button and is passed on
 * as FeedbackButtonContent's loading parameter, so the caller uses it as an in-progress state.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// ---------------------------------------------------------------------------
//  Sub-composable: feedback text area + submit button
// ---------------------------------------------------------------------------

@Composable
private fun FeedbackSectionContent(
    text: String,
    onTextChange: (String) -> Unit,
    isDisabled: Boolean,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val primaryColor = MaterialTheme.colorScheme.primary
        // The outline colour at half alpha is the unfocused border; primary is reused for the
        // focused border and the button container.
        val outlineColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
        val surfaceColor = MaterialTheme.colorScheme.surface

        // Typed characters appear only after the caller feeds them back through text. The minLines
        // of 5 and maxLines of 8 fit inside the fixed 140dp height.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurface
            ),
            placeholder = {
                Text("请输入您的反馈内容...\n（建议详细描述您遇到的问题或建议）")
            },
            maxLines = 8,
            minLines = 5,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = primaryColor,
                unfocusedBorderColor = outlineColor,
                focusedContainerColor = surfaceColor,
                unfocusedContainerColor = surfaceColor,
            ),
        )
        // Character count
        val charCount = "${text.length}/1000"
        val charCountStyle = MaterialTheme.typography.labelSmall
        // The counter turns to the warning red from 950 characters upward, so 949 gives "949/1000"
        // in faded onSurfaceVariant and 950 gives "950/1000" in red. The 1000 appears only in the
        // label; any length limit is left to onTextChange.
        val charCountColor =
            if (text.length >= 950) Color(0xFFFF6B6B)
            else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        Text(
            text = charCount,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            color = charCountColor,
            textAlign = TextAlign.End,
            style = charCountStyle,
        )

        // Leaves a 12dp gap between the counter and the button.
        Spacer(modifier = Modifier.height(12.dp))

        // The disabled colours are derived from the enabled ones (primary at 50% and onPrimary at
        // 70%), so the button keeps its hue while isDisabled is true.
        Button(
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = !isDisabled,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = primaryColor,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = primaryColor.copy(alpha = 0.5f),
                disabledContentColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.7f),
            ),
        ) {
            // The same flag that disables the button selects the loading content inside it.
            FeedbackButtonContent(loading = isDisabled)
        }
    }
}
