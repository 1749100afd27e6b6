/*
 * Composable RowScope content that shows the permission_go_settings string in white; it is an
 * object because it captures nothing, so all callers share one instance.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alderex.R

object GoSettingsTextLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            stringResource(R.string.permission_go_settings),
            color = Color.White
        )
    }
}
