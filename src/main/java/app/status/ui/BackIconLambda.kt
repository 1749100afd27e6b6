/*
 * Draws a back-arrow icon whose accessibility label is read from a string resource.
 */
package app.status.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

@Composable
fun BackIconLambda() {
    // The auto-mirrored arrow flips direction automatically in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
}
