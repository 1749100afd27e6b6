/*
 * A fixed composable lambda that draws the auto-mirrored back arrow, which flips in right-to-left
 * layouts, and labels it with the localized back string for accessibility.
 */
package app.social.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

internal object BackIconLambda : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }
}
