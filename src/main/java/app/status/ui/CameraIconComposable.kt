/*
 * Draws a 32 dp camera icon for the take-photo action, with a localized content description.
 */
package app.status.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

/** 拍照按钮的相机图标 */
object CameraIconComposable {
    /**
     * The size is fixed here and not taken as a parameter, and the invoke operator lets callers
     * write CameraIconComposable() in composition.
     */
    @Composable
    operator fun invoke() = Icon(
            imageVector = Icons.Default.CameraAlt,
            contentDescription = stringResource(R.string.status_take_photo),
            modifier = Modifier.size(32.dp)
        )
}
