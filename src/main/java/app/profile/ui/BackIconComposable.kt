/*
 * Draws the auto-mirrored back arrow, which flips in right-to-left layouts, with the content
 * description "返回" for accessibility services.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackIconComposable : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
}
