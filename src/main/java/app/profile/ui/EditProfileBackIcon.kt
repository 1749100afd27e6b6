/*
 * Holds a back-arrow composable as a lambda value whose description comes from a string resource;
 * with no tint argument it takes the ambient content color.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

internal val EditProfileBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}
