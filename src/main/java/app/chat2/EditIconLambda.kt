/*
 * A singleton composable that draws the filled Material edit icon, described for accessibility as
 * "edit group name".
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object EditIconLambda {

    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Edit, "编辑群名")
    }
}
