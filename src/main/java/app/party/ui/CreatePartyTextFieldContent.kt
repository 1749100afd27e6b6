/*
 * Renders the title input of a party-creation form inside a Column. An outlined single-line field
 * shows `formState.value.title` and sends every edit to `viewModel.updateTitle`. When `titleError`
 * is non-null, the field is marked as an error and the message appears beneath it. A right-aligned
 * counter then shows the title length against 30. All values are read from `formState.value` while
 * composing, so a state change recomposes the field, the error and the counter together.
 */
package app.party.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors
import com.alderex.ui.party.CreatePartyViewModel

/**
 * Implements the ColumnScope content function type, so an instance can be passed where a Column
 * body lambda is expected.
 */
class CreatePartyTextFieldContent(
    private val palette: AppThemeColors,
    private val formState: State<CreatePartyUiState>,
    private val viewModel: CreatePartyViewModel,
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        // The body is built as a composable lambda and then invoked directly with the caller's
        // Composer. The ColumnScope `p1` is captured so the counter can use `align`.
        val body: @androidx.compose.runtime.Composable () -> Unit = {
        OutlinedTextField(
            value = formState.value.title,
            onValueChange = viewModel::updateTitle,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text("聚会主题 *", color = palette.textSecondary.copy(0.5f), fontSize = 15.sp)
            },
            isError = formState.value.titleError != null,
            supportingText = formState.value.titleError?.let {
                {
                    // This slot lambda exists only when `titleError` is non-null. With no error,
                    // `supportingText` is null and no supporting line is laid out.
                    Text(
                        it,
                        color = palette.statusError,
                        fontSize = 11.sp,
                    )
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = palette.textPrimary,
                unfocusedTextColor = palette.textPrimary,
                focusedBorderColor = palette.primary,
                unfocusedBorderColor = palette.divider,
                cursorColor = palette.primary,
            ),
        )
        Text(
            "${formState.value.title.length} / 30",
            modifier = with(p1) { Modifier.align(Alignment.End) }
                .padding(top = 2.dp),
            color = palette.textSecondary.copy(0.5f),
            fontSize = 11.sp,
        )
        }
        // Calls the body with `p2` and an Int of 0, so the composition runs on whatever Composer
        // the caller supplied.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer?, Int) -> Unit).invoke(p2, 0)
    }
}
