/*
 * Renders the optional description input of the party-creation form, followed by a live character
 * counter. The field is controlled: it shows `uiState.value.description` and sends each edit to
 * `viewModel.updateDescription`, so typed text appears only once the view model has written it
 * back into the state. The counter reads the same state value, so it always matches the field's
 * content.
 */
package app.party.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.ui.party.CreatePartyViewModel

/**
 * The `ColumnScope` receiver is required because the counter uses `Modifier.align(Alignment.End)`
 * to sit right-aligned under the field.
 */
@Composable
fun ColumnScope.FormCardContent(
    appColors: AppThemeColors,
    uiState: State<CreatePartyUiState>,
    viewModel: CreatePartyViewModel
) {
    // The height is fixed at 90dp whatever the text length, and the placeholder uses the dimmed
    // secondary colour.
    OutlinedTextField(
        value = uiState.value.description,
        onValueChange = viewModel::updateDescription,
        modifier = Modifier.fillMaxWidth().height(90.dp),
        shape = RoundedCornerShape(10.dp),
        placeholder = { Text("简单描述一下（选填）", color = appColors.secondary.copy(alpha = 0.5f), fontSize = 13.sp) },
        maxLines = 5,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = appColors.textPrimary, unfocusedTextColor = appColors.textPrimary,
            cursorColor = appColors.primary,
            focusedBorderColor = appColors.primary, unfocusedBorderColor = appColors.borderColor
        )
    )
    // Uses `String.length`, which counts UTF-16 units. For example, "派对" shows "2 / 200". The 200
    // is fixed text here, not read from state.
    Text(
        "${uiState.value.description.length} / 200",
        fontSize = 11.sp,
        color = appColors.secondary.copy(alpha = 0.5f),
        modifier = Modifier.align(Alignment.End).padding(top = 2.dp)
    )
}
