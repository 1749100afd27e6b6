/*
 * Draws a back arrow that mirrors itself in right-to-left layouts, with a localized content
 * description for accessibility.
 */
package app.status.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

/** 返回按钮图标 */
object BackIconComposable {
    /**
     * The invoke operator lets callers write BackIconComposable() in composition.
     */
    @Composable
    operator fun invoke() = Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
}
