/*
 * Renders the back button's label as a RowScope invoke operator, so it can only be called inside a
 * Row; the text is white at 85% alpha.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alderex.R

/**
 * 状态相机页返回按钮的文字内容。
 */
internal object BackButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.back),
            color = Color.White.copy(alpha = 0.85f),
        )
    }
}
