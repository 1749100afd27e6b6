/*
 * Wraps an outlined multiline text field as a callable object: invoke composes it from the
 * captured UI state, colours and edit callback.
 */
package app.party.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat2.ComposeLambda
import app.theme.AppThemeColors

public class OutlinedFieldLambda(
    private val state: QuickPartyUiState,
    private val colors: AppThemeColors,
    private val onValueChange: (String) -> Unit) {

    @Composable
    public operator fun invoke() {
        // The field is controlled: it shows state.description, and typing only calls
        // onValueChange, so text changes appear only when the caller updates that state.
        // Transparent containers let the parent background show, and the border switches from
        // divider to primary colour on focus.
        OutlinedTextField(
            value = state.description,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(110.dp),
            placeholder = { ComposeLambda(12, colors).invoke(currentComposer, 0) },
            maxLines = 5,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedBorderColor = colors.primary,
                unfocusedBorderColor = colors.divider
            )
        )
    }
}
