/*
 * Renders the body of a report dialog. It shows a prompt, one tappable row per reason and, once a
 * reason is chosen, an optional free-text field with a character counter. The selection and the
 * typed text live in MutableState objects owned by the caller. The caller can read them when the
 * dialog is confirmed, and the rows recompose from those same values. The dialog does no
 * validation of its own, and an empty selected string means that no reason has been chosen yet.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun ReportDialogContent2(
    palette: AppThemeColors,
    reasons: List<String>,
    selectedReason: MutableState<String>,
    inputText: MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = "请选择举报原因：",
            color = palette.textSecondary,
            fontSize = 13.sp
        )
        // Rows are matched to the selection by string equality, so two identical reason strings
        // would both highlight together. An empty reasons list leaves only the prompt on screen.
        reasons.forEach { reason ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (selectedReason.value == reason) palette.primary.copy(alpha = 0.12f)
                        else Color.Transparent
                    )
                    .clickable { selectedReason.value = reason }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text colour uses the same equality check as the row background, so the
                // highlight and the text colour always switch together.
                Text(
                    text = reason,
                    color = if (selectedReason.value == reason) palette.primary else palette.textPrimary,
                    fontSize = 14.sp
                )
            }
        }
        // A tap on a row only ever sets a reason and never clears it. So once the field appears it
        // stays visible unless the caller resets selectedReason to an empty string.
        if (selectedReason.value.isNotEmpty()) {
            // Each edit is written straight into the caller's state. The maxLines value caps the
            // field at four visible lines, and minLines keeps it two lines tall even when empty.
            OutlinedTextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = androidx.compose.ui.text.TextStyle(
                    color = palette.textPrimary,
                    fontSize = 13.sp
                ),
                placeholder = { Text("补充说明（选填）", color = palette.textSecondary, fontSize = 13.sp) },
                maxLines = 4,
                minLines = 2,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = palette.textPrimary,
                    unfocusedTextColor = palette.textPrimary,
                    focusedContainerColor = palette.surface,
                    unfocusedContainerColor = palette.surface,
                    focusedBorderColor = palette.primary,
                    unfocusedBorderColor = palette.divider,
                    cursorColor = palette.primary
                ),
                shape = RoundedCornerShape(8.dp)
            )
            // The counter shows the current length over 200, so 37 typed characters show as
            // "37/200". align(End) is available because this Text sits inside the Column's scope.
            Text(
                text = "${inputText.value.length}/200",
                color = palette.textSecondary,
                fontSize = 11.sp,
                modifier = Modifier.align(Alignment.End)
            )
        }
    }
}
