package app.flow3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class BadgedBoxTitle(private val titleHolder: AvatarUiState) {
    @Composable
    fun BoxScope.renderTitle() {
        // Color.Unspecified lets Text take its color from the style or surrounding content color.
        Text(titleHolder.title, color = Color.Unspecified, fontSize = 22.sp)
    }
}
