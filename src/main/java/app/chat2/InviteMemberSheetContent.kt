package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors

/**
 * Selection state is not kept here. Each toggle passes a new set to onInvite, and the caller must
 * pass it back as selectedIds or the checkbox will not change.
 */
@Composable
fun InviteMemberSheetContent(loading: Boolean, members: List<Long>, selectedIds: Set<Long>, onInvite: (Set<Long>) -> Unit) {
    // The fixed 360dp height keeps the sheet the same size in the loading, empty and list states.
    Box(modifier = Modifier.height(360.dp)) {
        // Loading wins over members, so the empty message shows only once loading is false.
        if (loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (members.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    "没有可邀请的酒友",
                    color = WhereDrunkColors.LocalThemeColors.current.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize(), content = ({ items(members) { memberId ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = ({
                        SimpleCheckbox(
                            checked = memberId in selectedIds,
                            onCheckedChange = { checked ->
                                val newIds = if (checked) selectedIds + memberId else selectedIds - memberId
                                onInvite(newIds)
                            }
                        )

                        // The label is built from the id alone, so 42 shows as "boozefriend_42".
                        Text(text = "boozefriend_$memberId", modifier = Modifier.padding(start = 8.dp))
                    })
                )
            } }))
        }
    }
}
