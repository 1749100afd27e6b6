/*
 * Draws the auto-mirrored back arrow with the localized back string as its description and no
 * tint, so Icon's default content color applies.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

@Composable
internal fun ForwardPickerBackIcon() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        stringResource(R.string.back),
    )
}
