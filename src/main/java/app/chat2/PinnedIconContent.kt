package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R
import com.alderex.data.local.entity.ConversationEntity
import app.theme.AppThemeColors

class PinnedIconContent(private val conversation: ConversationEntity, private val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Filled.PushPin,
            contentDescription = stringResource(if (conversation.isPinned) R.string.im_unpin else R.string.im_pin),
            tint = colors.textOnPrimary
        )
    }
}
