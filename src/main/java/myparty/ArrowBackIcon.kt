/*
 * Draws the automirrored back arrow, which flips in right-to-left layouts.
 */
package myparty

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class ArrowBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }

    /**
     * The class holds no state, so one shared instance can serve every caller.
     */
    companion object {
        @JvmField
        val instance = ArrowBackIcon()
    }
}
