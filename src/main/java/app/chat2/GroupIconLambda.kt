/*
 * Composable that draws the outlined Material Group icon, with a fixed Chinese content description
 * for accessibility services.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object GroupIconLambda {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.Group,
            contentDescription = "群详情",
        )
    }
}
