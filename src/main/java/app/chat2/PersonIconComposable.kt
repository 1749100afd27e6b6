/*
 * Holds one shared composable lambda that draws the default Material person icon with a fixed
 * content description.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 酒友详情 Icon
 */
object PersonIconComposable {
    val content: @Composable () -> Unit = {
        Icon(Icons.Default.Person, "酒友详情")
    }
}
