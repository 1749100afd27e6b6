/*
 * Binds the quick-party title field to the form state. Every edit goes to the caller's
 * onValueChange. A non-null titleError turns on error styling and shows the message below the
 * field.
 */
package app.party.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppThemeColors
import app.chat2.PartyTagContent

/**
 * 快速组局表单中的标题输入框。
 */
@Composable
private fun QuickPartyFormField(
    formState: QuickPartyUiState,
    palette: AppThemeColors,
    onValueChange: (String) -> Unit
) {
    // 标题字段：有错误时显示红框与错误文案。
    val title = formState.title
    // A null titleError means the title is valid, and any non-null value switches the field into
    // error mode.
    val titleError = formState.titleError
    // Containers stay transparent. The border uses the palette's primary color when focused and
    // the divider color otherwise.
    OutlinedTextField(
        value = title,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { QuickPartyTitlePlaceholder(palette) },
        isError = titleError != null,
        supportingText = titleError?.let { { PartyTagContent(it, palette, type = 2) } },
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedBorderColor = palette.primary,
            unfocusedBorderColor = palette.divider
        )
    )
}
