/*
 * Draws the auto-mirrored back arrow icon, labelled with the back string resource, as a reusable
 * composable lambda object. The arrow flips in right-to-left layouts.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

private object BackIconLambda : (@Composable () -> Unit) {
    @Composable override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }
}
