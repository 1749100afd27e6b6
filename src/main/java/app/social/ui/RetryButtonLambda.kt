/*
 * Supplies one shared row of content for a retry button: a refresh icon, an 8dp gap and the label
 * text. The private constructor means no instances are made; callers use only the companion's
 * INSTANCE lambda as a button's RowScope content.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RetryButtonLambda private constructor() {
    companion object {
        /**
         * As a val in the companion, every caller gets the same lambda object. The icon has no
         * content description, so the text beside it is the only label.
         */
        val INSTANCE: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text("重试")
        }
    }
}
