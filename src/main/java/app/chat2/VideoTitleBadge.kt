/*
 * Shows the current title as white text in a rounded, 70%-opaque black pill. It is drawn within an
 * AnimatedVisibilityScope, so the caller's animated visibility decides when it appears.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class VideoTitleBadge(val titleState:  MutableState<String?>) {
  @Composable
  fun AnimatedVisibilityScope.invoke() {
    // Reading the state here makes the badge recompose when the title changes. A null title shows
    // an empty pill.
    val title = titleState.value ?: ""
    Box(
      modifier = Modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(20.dp))
        .padding(horizontal = 20.dp, vertical = 10.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      Text(text = title, color = Color.White, fontSize = 14.sp)
    }
  }
}
