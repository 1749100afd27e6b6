/*
 * Shows an outlined text field bound to a caller-owned string state, with a character counter
 * beneath it. Edits go through a MaxLengthSetter built from the limit and that state. The
 * singleLine flag sets the field's line count and keyboard action, and the hint supplies the
 * placeholder.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat2.PartyTagContent
import app.theme.AppThemeColors

@Composable
fun TextEditFieldContent(
    singleLine: Boolean,
    theme: AppThemeColors,
    maxLength: Int,
    textState: MutableState<String>,
    hint: String,
) {
    val value = textState.value
    val placeholderContent: @Composable () -> Unit = { PartyTagContent(hint, theme) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = remember(maxLength) { MaxLengthSetter(maxLength, textState) },
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else 4,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = theme.textPrimary,
                unfocusedTextColor = theme.textPrimary,
                cursorColor = theme.primary,
                focusedBorderColor = theme.primary,
                unfocusedBorderColor = theme.divider,
            ),
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = if (singleLine) ImeAction.Done else ImeAction.Default),
            placeholder = placeholderContent,
        )
        Text(
            text = "${textState.value.length}/$maxLength",
            color = theme.textSecondary.copy(alpha = 0.5f),
            fontSize = 11.sp,
            textAlign = TextAlign.End,
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        )
    }
}
