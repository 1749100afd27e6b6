/*
 * Provides content for a row-scoped slot, such as a button's: a 20 dp refresh icon, an 8 dp gap,
 * and the localized retake label in the theme's titleMedium style.
 */
package app.avatar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

object RetakeButtonLambda {
    val instance: @Composable RowScope.() -> Unit
        get() = {
        Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.avatar_retake), style = MaterialTheme.typography.titleMedium)
    }
}
