/*
 * Draws four paged party lists: history, created, participating and pending invitations. Each tab
 * shows an empty-state view with a create action when its list is empty. Otherwise it lays rows
 * out in a LazyColumn, watches the scroll position and calls onLoadMore once the last visible row
 * is within two of the end, as long as more pages exist and none is loading. Rows arrive as Any,
 * and the private card helpers cast them to concrete model types before drawing. formatTime turns
 * ISO-like timestamps into a short label for the history rows.
 */
package myparty

import app.compose.widgets.EmptyStateView
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.HistoryPartyInfo
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PendingInvitationInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * History list: PartyHistoryCard draws the rows, so each item must be a HistoryPartyInfo or a
 * PartyInfo, and onPartyClick receives the tapped item unchanged.
 */
@Composable
fun HistoryTab(
    items: List<Any>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onPartyClick: (Any) -> Unit,
    onAction: () -> Unit = {}
) {
    // The empty check runs before the list state is remembered, so a list that empties and later
    // refills starts again at the top.
    if (items.isEmpty()) {
        EmptyStateView(
            icon = Icons.Default.Celebration, title = "还没有酒局", subtitle = "暂无历史记录", actionText = "创建酒局", onAction = onAction
        )
        return
    }

    val listState = rememberLazyListState()
    // 滚动接近列表末尾
    val shouldLoadMore by remember {
        // derivedStateOf reduces every scroll frame to one boolean, so the effect below reacts
        // only when that boolean flips.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // With 20 items and no spinner, totalItemsCount is 20, so the flag turns true once row
            // 18 is the last visible one; the spinner row counts toward the total while it is
            // shown, and an empty layout is read as index 0.
            lastVisible >= layoutInfo.totalItemsCount - 2
        }
    }

    // Keying on items.size restarts the effect when a page lands, so another page is requested at
    // once if the user is still near the end. The hasMore and isLoadingMore checks stop calls past
    // the last page and while a request is outstanding.
    LaunchedEffect(shouldLoadMore, items.size, hasMore, isLoadingMore) {
        if (shouldLoadMore && hasMore && !isLoadingMore) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        itemsIndexed(items) { index, party ->
            Column {
                PartyHistoryCard(party = party, onClick = { onPartyClick(party) })

                // There is no divider under the final row, so the list ends without a trailing
                // line.
                if (index < items.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        thickness = 0.5.dp,
                        color = WhereDrunkColors.LocalThemeColors.current.divider.copy(alpha = 0.35f)
                    )
                }
            }
        }

        // The spinner is an extra list item, appended only while a page is loading.
        if (isLoadingMore) {
            item { Box(Modifier.fillParentMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = WhereDrunkColors.LocalThemeColors.current.primary, strokeWidth = 2.dp) } }
        }
    }
}

/**
 * Created-parties list. It has the same empty view, paging trigger and divider rules as
 * HistoryTab, but rows go through PartyGameCard, which draws MyCreatedPartyInfo items with
 * MyCreatedPartyCard and casts anything else to ParticipatingPartyInfo.
 */
@Composable
fun MyCreatedTab(
    parties: List<Any>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onPartyClick: (Any) -> Unit,
    onAction: () -> Unit = {}
) {
    if (parties.isEmpty()) {
        EmptyStateView(
            icon = Icons.Default.Celebration, title = "还没有酒局", subtitle = "暂无发起的酒局", actionText = "创建酒局", onAction = onAction
        )
        return
    }

    val listState = rememberLazyListState()
    // 滚动接近列表末尾
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisible >= layoutInfo.totalItemsCount - 2
        }
    }

    LaunchedEffect(shouldLoadMore, parties.size, hasMore, isLoadingMore) {
        if (shouldLoadMore && hasMore && !isLoadingMore) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        itemsIndexed(parties) { index, party ->
            Column {
                PartyGameCard(party = party, onClick = { onPartyClick(party) })

                if (index < parties.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        thickness = 0.5.dp,
                        color = WhereDrunkColors.LocalThemeColors.current.divider.copy(alpha = 0.35f)
                    )
                }
            }
        }

        if (isLoadingMore) {
            item { Box(Modifier.fillParentMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = WhereDrunkColors.LocalThemeColors.current.primary, strokeWidth = 2.dp) } }
        }
    }
}

/**
 * Participating list. Its flow is identical to MyCreatedTab apart from the empty-state subtitle,
 * and it relies on PartyGameCard to choose the card by each row's runtime type.
 */
@Composable
fun ParticipatingTab(
    parties: List<Any>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onPartyClick: (Any) -> Unit,
    onAction: () -> Unit = {}
) {
    if (parties.isEmpty()) {
        EmptyStateView(
            icon = Icons.Default.Celebration, title = "还没有酒局", subtitle = "暂无参与的酒局", actionText = "创建酒局", onAction = onAction
        )
        return
    }

    val listState = rememberLazyListState()
    // 滚动接近列表末尾
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisible >= layoutInfo.totalItemsCount - 2
        }
    }

    LaunchedEffect(shouldLoadMore, parties.size, hasMore, isLoadingMore) {
        if (shouldLoadMore && hasMore && !isLoadingMore) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        itemsIndexed(parties) { index, party ->
            Column {
                PartyGameCard(party = party, onClick = { onPartyClick(party) })

                if (index < parties.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        thickness = 0.5.dp,
                        color = WhereDrunkColors.LocalThemeColors.current.divider.copy(alpha = 0.35f)
                    )
                }
            }
        }

        if (isLoadingMore) {
            item { Box(Modifier.fillParentMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = WhereDrunkColors.LocalThemeColors.current.primary, strokeWidth = 2.dp) } }
        }
    }
}

/**
 * Pending invitations. A tap reports the invitation id, and whether it is a party invitation, to
 * onInvitationClick instead of passing the row object back.
 */
@Composable
fun PendingTab(
    invitations: List<Any>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onInvitationClick: (Long, Boolean) -> Unit,
    onAction: () -> Unit = {}
) {
    if (invitations.isEmpty()) {
        EmptyStateView(
            icon = Icons.Default.Celebration, title = "还没有酒局", subtitle = "暂无待处理的邀请", actionText = "创建酒局", onAction = onAction
        )
        return
    }

    val listState = rememberLazyListState()
    // 滚动接近列表末尾
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisible >= layoutInfo.totalItemsCount - 2
        }
    }

    LaunchedEffect(shouldLoadMore, invitations.size, hasMore, isLoadingMore) {
        if (shouldLoadMore && hasMore && !isLoadingMore) {
            onLoadMore()
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        itemsIndexed(invitations) { index, invitation ->
            Column {
                InvitationCard(invitation = invitation, onViewDetail = onInvitationClick)

                // Unlike in the other tabs, a divider follows every invitation including the last,
                // and it is slightly thicker and more opaque.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    thickness = 0.575.dp,
                    color = WhereDrunkColors.LocalThemeColors.current.divider.copy(alpha = 0.50f)
                )
            }
        }

        if (isLoadingMore) {
            item { Box(Modifier.fillParentMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(24.dp), color = WhereDrunkColors.LocalThemeColors.current.primary, strokeWidth = 2.dp) } }
        }
    }
}

/**
 * Shortens an ISO-like timestamp for display. Text in the form yyyy-MM-ddTHH:mm:ss becomes MM-dd
 * HH:mm. Both formats use the default locale and time zone, so no time shift is applied.
 */
fun formatTime(timeStr: String): String {
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // parse(String) reads from the start and ignores trailing characters, so a value with
        // fractional seconds or a zone suffix still parses. Text that does not match from the
        // start throws ParseException.
        val date = sdf.parse(timeStr)
        if (date != null) {
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
        } else {
            timeStr.take(16).replace("T", " ")
        }
    } catch (e: Exception) {
        // Fallback for unparseable input: the first 16 characters, which in the ISO shape are the
        // date plus hours and minutes, with the T separator turned into a space. Shorter strings
        // are kept whole.
        timeStr.take(16).replace("T", " ")
    }
}

/** A created or joined party's card, by the row's type. */
@Composable
private fun PartyGameCard(party: Any, onClick: () -> Unit) = when (party) {
    is MyCreatedPartyInfo -> MyCreatedPartyCard(party, onClick)
    else -> ParticipatingPartyCard(party as ParticipatingPartyInfo, onClick)
}

/** A history row: a history entry's card, or a party's title, place and time. */
@Composable
private fun PartyHistoryCard(party: Any, onClick: () -> Unit) {
    // Anything that is neither a HistoryPartyInfo nor a PartyInfo fails the cast below with
    // ClassCastException, so callers may supply only these two types.
    if (party is HistoryPartyInfo) return HistoryPartyCard(party, onClick)
    val info = party as PartyInfo
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(info.title, fontWeight = FontWeight.Medium)
        // listOfNotNull drops a null locationName, leaving only the time; otherwise place and time
        // are joined with a middle dot.
        Text(listOfNotNull(info.locationName, formatTime(info.scheduledTime)).joinToString(" · "), fontSize = 12.sp)
    }
}

/** A pending invitation's card; a tap opens it by id, telling a party invitation from a drinking one. */
@Composable
private fun InvitationCard(invitation: Any, onViewDetail: (Long, Boolean) -> Unit) {
    // The cast throws ClassCastException for any row that is not a PendingInvitationInfo.
    val info = invitation as PendingInvitationInfo
    // The flag is true only when type equals the exact lowercase string party; any other value is
    // passed as false.
    PendingInvitationCard(info) { onViewDetail(info.id, info.type == "party") }
}
