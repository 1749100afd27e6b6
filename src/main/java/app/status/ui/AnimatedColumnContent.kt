package app.status.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.ui.status.PublishStatusViewModel

/** AnimatedVisibility 内容 */
@Composable
fun AnimatedVisibilityScope.AnimatedColumnContent(
    viewModel: PublishStatusViewModel,
    uiState: State<PublishStatusUiState>,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(4.dp))
        // Passes null and 0 as the first two arguments. A tapped emoji is added to the text
        // (PublishInputLambda's emoji kind), unless it would pass 200 characters.
        PublishStatusComponents.emojiPickerPanel(null, 0, PublishInputLambda(viewModel, uiState))
    }
}
