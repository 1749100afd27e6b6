/*
 * Holds one composable lambda, created once when the object initializes, that draws the
 * auto-mirrored back arrow with the localized back string as its description.
 */
package app.avatar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

object BackIconPreviewLambda {
    val instance: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
}
}
