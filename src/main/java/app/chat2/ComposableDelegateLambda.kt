package app.chat2

import androidx.compose.runtime.Composable
import app.favorites.ShareGroupPickerItem
import com.alderex.data.remote.model.ConversationInfo

class ComposableDelegateLambda(
    val info: ConversationInfo,
    val content: () -> Unit,
    val flags: Int,
    val mode: Int,
) {

    @Composable
    operator fun invoke() {
        // Any nonzero mode uses ShareGroupPickerItem, with the same info and callback. The group picker row
        // (GroupPickerItem, which no file declares) is the share picker's too, as in ListItemContent2.
        if (mode == 0)
            ShareGroupPickerItem(info, content)
        else
            ShareGroupPickerItem(info, content)
    }
}
