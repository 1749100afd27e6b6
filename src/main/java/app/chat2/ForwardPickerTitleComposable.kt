/*
 * Shows the forward picker's title from the im_forward_select_target string resource in
 * medium-weight titleMedium type. As a stateless object, it can be invoked from any composable.
 */
package app.chat2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.alderex.R

object ForwardPickerTitleComposable {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.im_forward_select_target),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
