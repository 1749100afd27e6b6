/*
 * Draws a Material 3 back-arrow icon labelled for accessibility; the auto-mirrored arrow flips in
 * right-to-left layouts.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** 返回图标 */
internal object BackIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}
