/*
 * A parameterless composable object that draws the auto-mirrored back arrow tinted white and
 * labeled with the localized back string, for any slot that takes a composable lambda.
 */
package app.social.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alderex.R

/** 返回按钮图标 */
internal object ScanBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = Color.White
        )
    }
}
