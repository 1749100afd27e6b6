/*
 * Draws an 18dp search icon with a null content description, so accessibility services treat it as
 * decorative.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SearchIconLambda {
    @Composable
    operator fun invoke() = Icon(Icons.Default.Search, null, Modifier.size(18.dp))
}
