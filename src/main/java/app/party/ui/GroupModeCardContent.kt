/*
 * Renders the inner content of the group-mode card and can only be called from inside a
 * ColumnScope. The caller supplies the theme colors, the loading flag, the group list and the
 * header brush. Each rendered group row sends its click back through onGroupClick with the full
 * GroupResponse. No state is kept here, so recomposing with new arguments is what switches the
 * body between spinner, hint and list.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.alderex.R
import com.alderex.data.remote.model.GroupResponse
import app.theme.AppThemeColors

// Card body of the group mode: header with icon and texts, a divider,
// then a loader, an empty hint or at most five groups.
@Composable
fun ColumnScope.GroupModeCardContent(
    colors: AppThemeColors,
    isLoading: Boolean,
    groups: List<GroupResponse>,
    backgroundBrush: Brush,
    onGroupClick: (GroupResponse) -> Unit,
) {
    // The 14dp padding applies on every side, and children stack from the top-start corner.
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The box is clipped before the background is drawn, so the brush fills only the
            // rounded 9dp shape; swapping the two modifiers would paint square corners.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(backgroundBrush),
                contentAlignment = Alignment.Center,
            ) {
                // The null contentDescription leaves the icon out of accessibility output, since
                // the title text beside it already names the card.
                Icon(
                    Icons.Default.Group,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = colors.textOnPrimary,
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.quick_party_group_mode),
                    color = colors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Alpha 0.7 dims the description below the title, while the empty-state hint uses
                // 0.5 and is fainter still.
                Text(
                    text = stringResource(R.string.quick_party_group_mode_desc),
                    color = colors.textSecondary.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // There are 10dp above the divider and 8dp below it, which separates the header from the
        // body.
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalDivider(
            thickness = 1.dp,
            color = colors.divider,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Branches are tested in order, so while isLoading is true the spinner shows even if old
        // groups are still in the list; the empty hint appears only once loading is false.
        when {
            isLoading -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = colors.primary,
                    )
                }
            }
            groups.isEmpty() -> {
                Text(
                    text = stringResource(R.string.quick_party_no_groups),
                    color = colors.textSecondary.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            else -> {
                // take(5) returns the whole list when it is shorter. For example, with 8 groups
                // the first 5 in list order are shown and the other 3 get no row on this card.
                for (g in groups.take(5)) {
                    // The row receives id, name and memberCount separately, but its click lambda
                    // captures this iteration's g and forwards the whole GroupResponse.
                    GroupSelectItem(g.id, g.name, g.memberCount, colors) { onGroupClick(g) }
                }
            }
        }
    }
}
