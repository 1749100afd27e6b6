/*
 * Renders a transcription editor panel: a title row with a back icon, a divider, a body that shows
 * either a progress spinner or an editable text field, and a row of cancel and confirm buttons.
 * Every colour comes from the passed AppThemeColors. inputState.isTranscribing drives both the
 * body branch and whether confirm is enabled. The composable holds no state of its own and
 * forwards each user action to a callback, so the caller must feed edits from onTextChange back
 * into inputState.editedText for typing to appear.
 */
package app.chat2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.theme.Spacing

@Composable
fun TranscribeEditorLambda(
    transcribeState: AppThemeColors,
    onBackClick: () -> Unit,
    inputState: TranscribeEditState,
    onTextChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Horizontal 16.dp and vertical 12.dp padding frame every section at once, so the child rows
    // need no padding of their own.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // SpaceBetween pushes the title to the start edge and the back icon to the end edge,
        // whatever the panel width.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "语音转文字", color = transcribeState.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            IconButton(onClick = { onBackClick() }) {
                ImageIcon(null, transcribeState)
            }
        }
        HorizontalDivider(thickness = 0.5.dp, color = transcribeState.divider)
        Spacer(modifier = Modifier.height(12.dp))
        // The body stays between 80.dp and 160.dp tall in either branch, so the 28.dp spinner
        // still sits centred in at least 80.dp of space.
        Box(modifier = Modifier.fillMaxWidth().heightIn(min = 80.dp, max = 160.dp), contentAlignment = Alignment.Center) {
            // While transcribing, the text field is not composed at all, so the user cannot edit
            // until transcription finishes.
            if (inputState.isTranscribing) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), color = transcribeState.primary, strokeWidth = 2.5.dp)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = "转写中...", color = transcribeState.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
            } else {
                // The field is controlled: it shows only inputState.editedText and hands each
                // keystroke to onTextChange. It grows up to 5 lines and scrolls beyond that.
                OutlinedTextField(value = inputState.editedText, onValueChange = { onTextChange(it) }, modifier = Modifier.fillMaxWidth(), textStyle = MaterialTheme.typography.bodyMedium, placeholder = { TranscribePlaceholder(transcribeState) }, maxLines = 5, shape = RoundedCornerShape(Spacing.medium), colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = transcribeState.inputBackground, unfocusedContainerColor = transcribeState.inputBackground, focusedBorderColor = transcribeState.primary, unfocusedBorderColor = transcribeState.divider))
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Both buttons take weight(1f), so they split the width left after the 12.dp gap equally.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            OutlinedButton(onClick = { onCancelClick() }, modifier = Modifier.weight(1f), shape = RoundedCornerShape(22.dp), colors = ButtonDefaults.outlinedButtonColors(contentColor = transcribeState.textPrimary), border = BorderStroke(1.dp, transcribeState.borderColor), content = ChatComposables2.chatInputBar)
            // Confirm is disabled while transcribing, but cancel is not. The disabled state uses
            // primary at 40% alpha and text at 60%, so the button stays visibly the same control.
            Button(onClick = { onConfirmClick() }, modifier = Modifier.weight(1f), enabled = inputState.isTranscribing.not(), shape = RoundedCornerShape(22.dp), colors = ButtonDefaults.buttonColors(containerColor = transcribeState.primary, contentColor = transcribeState.textOnPrimary, disabledContainerColor = transcribeState.primary.copy(alpha = 0.4f), disabledContentColor = transcribeState.textOnPrimary.copy(alpha = 0.6f)), content = ChatComposables2.chatToolbar)
        }
    }
}
