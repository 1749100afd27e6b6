/*
 * Provides a composable that draws a 32 dp camera icon, with the localized take-photo string as
 * its content description; the getter builds a new lambda on each read.
 */
package app.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

object CameraIconLambda {
    val instance: @Composable () -> Unit
        get() = {
        Icon(
            imageVector = Icons.Default.CameraAlt,
            contentDescription = stringResource(R.string.avatar_take_photo),
            modifier = Modifier.size(32.dp)
        )
    }
}
