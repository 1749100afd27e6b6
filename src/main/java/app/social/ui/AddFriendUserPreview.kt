/*
 * Design-time preview that stacks a ScanEntryCard and a UserResultItem in a column with 16 dp
 * padding and a 16 dp gap between them.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alderex.data.remote.model.SearchUserResult

@Preview(showBackground = true)
@Composable
internal fun AddFriendUserPreview() {
    Column(modifier = Modifier.padding(16.dp)) {
        ScanEntryCard({ })
        Spacer(Modifier.height(16.dp))
        // The sample user has id 1 and a null third field, and its click handler is empty, like
        // the card's callback above.
        UserResultItem(
            SearchUserResult(userId = 1, nickname = "酒友小明", null, signature = "今朝有酒今朝醉"),
        ) { }
    }
}
