/*
 * Shared composable lambda that draws the default lock icon; its content description is null, so
 * accessibility services treat it as decorative.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private class LockIconLambda {
    companion object {
        val lockIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null,
            )
        }
    }
}
