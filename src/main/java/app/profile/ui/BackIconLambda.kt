/*
 * Singleton composable lambda that draws the auto-mirrored back arrow, which flips in
 * right-to-left layouts.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

/** Back arrow icon for the About screen. */
object BackIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The localized back string serves as the accessibility content description.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
    }
}
