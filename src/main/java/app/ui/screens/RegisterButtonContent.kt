/*
 * Draws the inside of the register button from the form state: a 24 dp spinner in the on-primary
 * text colour while submitting, otherwise the localized register label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R
import app.theme.AppThemeColors

@Composable
fun RowScope.RegisterButtonContent(state: RegisterFormState, colors: AppThemeColors) {
    // Only one of the two is emitted.
    if (state.isSubmitting) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = colors.textOnPrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text(text = stringResource(R.string.register), style = MaterialTheme.typography.titleMedium)
    }
}
