/*
 * Fills a button's row with an 18dp group icon, an 8dp gap and a text label, placed in that order
 * by the caller's row.
 */
package myparty

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class GroupChatButtonContent {
    /**
     * The row scope is taken but not read, so the children are laid out by whatever row calls
     * this.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The icon has no content description; the text beside it is what accessibility services
        // read.
        Icon(
            imageVector = Icons.Default.Groups,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text("进入群聊")
    }

    companion object {
        @JvmField
        val instance = GroupChatButtonContent()
    }
}
