/*
 * Renders the party list screen body in one of three exclusive states read from uiState: a
 * centered spinner while loading, a centered error text with a tappable retry label, or a
 * LazyColumn filled by partyListInnerContent. In the list state, a circular gradient button may
 * sit over the list at the bottom end. Loading is checked first, so an errorMessage stays hidden
 * until isLoading is false. The list inputs (parties, sections, query, tab, counts and grid
 * sizing) pass through unchanged, and this function only chooses the state and draws the overlay.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun GroupPartyListContent(
    paddingValues: PaddingValues,
    uiState: State<GroupPartyListUiState>,
    onItemClick: (PartyInfo) -> Unit,
    onFabClick: (() -> Unit)?,
    onRetry: () -> Unit,
    colors: AppThemeColors,
    fabBrush: Brush,
    parties: List<PartyInfo>,
    sections: List<Pair<String, List<PartyInfo>>>,
    searchQuery: String,
    selectedTabIndex: Int,
    itemCount: Int,
    gridColumns: Int,
    gridSpacing: Int,
) {
    // background comes before padding in the chain, so the inset area left by paddingValues is
    // still filled with the theme background.
    Box(modifier = Modifier.fillMaxSize().background(colors.background).padding(paddingValues)) {
        when {
            // Reading uiState.value during composition subscribes this function to the state, so
            // it recomposes when loading, error or list data changes.
            uiState.value.isLoading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colors.primary
            )

            uiState.value.errorMessage != null -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The non-null assertion relies on the null check in this branch's condition
                    // just above.
                    Text(text = uiState.value.errorMessage!!, color = colors.textSecondary, fontSize = 14.sp)
                    Spacer(Modifier.height(12.dp))
                    // This label is the only clickable element in the error state; tapping it
                    // calls onRetry and clears nothing here.
                    Text(
                        text = "\u70b9\u51fb\u91cd\u8bd5",
                        color = colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier.clickable(onClick = onRetry)
                    )
                }
            }

            else -> {
                // The 80 dp bottom padding is more than the 72 dp the button takes from the bottom
                // edge (52 dp size plus 20 dp margin), so the last row can scroll out from under
                // it.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 80.dp)
                ) {
                    // The State holder itself is passed rather than its current value, together
                    // with onFabClick and fabBrush.
                    partyListInnerContent(
                        parties,
                        sections,
                        searchQuery,
                        selectedTabIndex,
                        onFabClick,
                        fabBrush,
                        colors,
                        itemCount,
                        gridColumns,
                        gridSpacing,
                        uiState,
                        onItemClick,
                    )
                }
                // FAB - shown when onFabClick is provided
                if (onFabClick != null) {
                    // Declared after the LazyColumn in the same Box, the button draws on top of
                    // the list. The shadow is applied before the clip so it is not cut off, and
                    // clickable follows the clip, which confines its ripple to the circle.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 20.dp, bottom = 20.dp)
                            .size(52.dp)
                            .then(
                                Modifier
                                    .shadow(4.dp, CircleShape)
                                    .clip(CircleShape)
                                    .background(fabBrush)
                            )
                            .clickable(onClick = onFabClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon's contentDescription is what accessibility services announce
                        // for this otherwise text-free button.
                        Icon(Icons.Default.Add, contentDescription = "\u53d1\u8d77\u9152\u5c40",
                            tint = colors.textOnPrimary, modifier = Modifier.size(26.dp))
                    }
                }
            }
        }
    }
}
