/*
 * Draws the back-arrow icon in its auto-mirrored form, which flips in right-to-left layouts, with
 * a content description for accessibility.
 */
package app.ui.invitation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackArrowIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}
