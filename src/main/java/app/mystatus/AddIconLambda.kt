/*
 * Draws the filled Add icon at 28 dp with a fixed content description, as a reusable composable
 * lambda. The private constructor leaves INSTANCE as the only instance, so every caller shares the
 * same object.
 */
package app.mystatus

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AddIconLambda private constructor() : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Icon(imageVector = Icons.Filled.Add, contentDescription = "发布动态", modifier = Modifier.size(28.dp))
    }

    companion object {
        @JvmField
        val INSTANCE: AddIconLambda = AddIconLambda()
    }
}
