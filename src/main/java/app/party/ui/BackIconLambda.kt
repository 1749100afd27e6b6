/*
 * Holds one shared composable lambda that draws the auto-mirrored back arrow, so the arrow flips
 * in right-to-left layouts.
 */
package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

public object BackIconLambda {
    /**
     * Created once with the object; contentDescription reads R.string.back again at each
     * composition.
     */
    public val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }
}
