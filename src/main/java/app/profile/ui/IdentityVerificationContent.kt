/*
 * Renders the identity section of a real-name form: a section header and two FormInputRow fields
 * for real name and ID number, separated by a thin divider. Field values and error texts are read
 * from RealNameAuthUiState, edits go back through onNameChange and onIdChange, and every colour
 * comes from the AppThemeColors passed as formState. The keyboard actions chain the fields: Next
 * on the name field moves focus down to the ID field.
 */
package app.profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun IdentityVerificationContent(
    formState: AppThemeColors,
    uiState: RealNameAuthUiState,
    onNameChange: (String) -> Unit,
    onIdChange: (String) -> Unit,
    focusManager: FocusManager,
    onSubmit: () -> Unit,
) {
    // Section header
    Text(
        "IDENTITY INFO · 身份信息",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(top = 12.dp, bottom = 6.dp),
        color = formState.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.5.sp,
    )

    // Form rows
    FormInputRow(
        label = "真实姓名",
        value = uiState.realName,
        placeholder = "请输入真实姓名",
        onValueChange = onNameChange,
        imeAction = ImeAction.Next,
        keyboardType = KeyboardType.Text,
        onImeAction = { focusManager.moveFocus(FocusDirection.Down) },
        appColors = formState,
        supportingText = uiState.nameError,
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 0.dp), thickness = 0.5.dp, color = formState.divider)
    // The ID field uses an Ascii keyboard. Its Done action clears focus first and then calls
    // onSubmit, so submitting from the keyboard releases focus before the submit logic runs.
    FormInputRow(
        label = "身份证号",
        value = uiState.idCardNo,
        placeholder = "请输入18位身份证号",
        onValueChange = onIdChange,
        imeAction = ImeAction.Done,
        keyboardType = KeyboardType.Ascii,
        onImeAction = {
            focusManager.clearFocus()
            onSubmit()
        },
        appColors = formState,
        supportingText = uiState.idCardError,
    )
}
