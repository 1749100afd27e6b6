/*
 * Holds two untyped values, an int and a variant number, and when invoked as a composable renders
 * one of twenty numbered screen pieces or a fallback order card. The values are cast to the
 * target's parameter types. Three secondary constructors build the variants whose arguments need
 * reordering: the topic tab row, the menu section card and the party-list tab row. Most branches
 * forward the Composer and the stored int, with bit 0 set through updateChangedFlags, as the
 * callee's changed flags. The two tab-row branches instead use the int as the selected tab index
 * and emit Tab items themselves.
 */
package app.composables

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FootprintResponse
import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.data.remote.model.HistoryPartyInfo
import com.alderex.data.remote.model.MerchantInfo
import com.alderex.data.remote.model.MoodStats
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.OrderItem
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PendingInvitationInfo
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.ui.party.PartyListViewModel
import app.ui.screens.TabTextLambda
import app.party.ui.PartyScope
import app.party.ui.InviteFriendSheetKt
import app.party.ui.ViewModelActionLambda
import app.party.ui.PartyListScreenKt
import app.party.ui.PartyDetailMerchantCardKt
import app.profile.ui.IndexedCallback
import app.profile.ui.ProfileScreenKt
import app.profile.ui.FootprintScreenKt
import app.status.ui.FeedStateKt
import app.status.ui.PhotoSectionKt
import app.status.ui.ChatTab
import app.status.ui.PoiSelectionSheetKt
import app.status.ui.TopicTabContent
import app.status.ui.FeedMoodAndTopics
import app.status.ui.TopicTab
import app.status.ui.FeedScreenKt
import app.status.ui.Visibility
import app.status.ui.ShareTargetSheetKt
import app.friends.ui.SearchUserScreenKt
import myparty.InvitationDetailScreenKt
import myparty.MyPartyCardsKt
import app.theme.AppThemeColors
import app.vip.ui.OrderListScreenKt
import app.vip.ui.OrderDetailScreenKt
import app.widgets.SelectionListKt
import kotlin.jvm.internal.Lambda

// For most variants selectedIndex carries the caller's changed flags; only the tab rows use it as an index.
class PartyScreenContentLambda(
    val data: Any?,
    val callback: Any?,
    val selectedIndex: Int,
    val variant: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Stores the selection callback as data and the colors as callback, the order in which variant
     * 13 casts them back.
     */
    constructor(selectedIndex: Int, selectTopicTab: Function1<Int, Unit>, colors: AppThemeColors) :
        this(selectTopicTab, colors, selectedIndex, 13)

    /**
     * Swaps title and items so data holds the list and callback the title, as variant 10 expects;
     * here selectedIndex is forwarded as changed flags, not used as an index.
     */
    constructor(title: String, items: List<*>, selectedIndex: Int) :
        this(items, title, selectedIndex, 10)

    /**
     * Builds variant 8, with data as the scope-label pairs, callback as the view model and
     * selectedIndex as the highlighted tab.
     */
    constructor(tabs: List<*>, selectedIndex: Int, viewModel: PartyListViewModel) :
        this(tabs, viewModel, selectedIndex, 8)

    /**
     * The incoming changed argument is unused; every branch takes its flags, or its tab selection,
     * from the stored selectedIndex.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any variant other than 0–19, negatives included, reaches the else branch and renders an
        // order card, so the stored values must then fit that branch's casts or an exception is
        // thrown.
        when (variant) {
            // data is cast to List<*> and callback to Collection<*>; neither cast checks element
            // types.
            0 -> SelectionListKt.SelectionList(
                data as List<*>,
                callback as Collection<*>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            1 -> InvitationDetailScreenKt.InvitationDetailContent(
                data as PendingInvitationInfo,
                callback as Function2<Composer, Int, Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            2 -> MyPartyCardsKt.HistoryPartyCard(
                data as HistoryPartyInfo,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            3 -> MyPartyCardsKt.MyCreatedPartyCard(
                data as MyCreatedPartyInfo,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            4 -> MyPartyCardsKt.ParticipatingPartyCard(
                data as ParticipatingPartyInfo,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            5 -> InviteFriendSheetKt.FriendInviteRow(
                data as FriendForInviteInfo,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            6 -> PartyDetailMerchantCardKt.MerchantInfoCard(
                data as MerchantInfo,
                callback as AppThemeColors,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            7 -> PartyListScreenKt.EmptyPartyState(
                data as PartyScope,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            // One Tab is emitted per pair, in list order, and only the pair whose index equals
            // selectedIndex is selected, so an out-of-range index selects none, e.g. selectedIndex
            // 3 with three tabs.
            8 -> {
                // The cast to List<Pair<PartyScope, String>> is unchecked; a wrong element type
                // fails only when the loop destructures the pair.
                val tabs = data as List<Pair<PartyScope, String>>
                val viewModel = callback as PartyListViewModel
                // Each Tab's onClick is a ViewModelActionLambda built from variant 0, the view
                // model and that tab's scope. Its text is a TabTextLambda for the label, wrapped
                // by composableLambda under a fixed key with tracking on.
                tabs.forEachIndexed { index, (scope, label) ->
                    Tab(
                        selected = index == selectedIndex,
                        onClick = ViewModelActionLambda(0, viewModel, scope),
                        text = composableLambda(composer, -1954521457, true, TabTextLambda(label, 4))
                    )
                }
            }
            // Variants 9 to 12 write the flags as 1 or selectedIndex, which equals the
            // selectedIndex or 1 used by the other branches.
            9 -> FootprintScreenKt.FootprintCard(
                data as FootprintResponse,
                callback as AppThemeColors,
                composer,
                updateChangedFlags(1 or selectedIndex)
            )
            // callback goes first and data second, so the stored title becomes the first parameter
            // and the list the second.
            10 -> ProfileScreenKt.MenuSectionCard(
                callback as String,
                data as List<*>,
                composer,
                updateChangedFlags(1 or selectedIndex)
            )
            11 -> SearchUserScreenKt.SearchUserResultItem(
                data as SearchUserResult,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(1 or selectedIndex)
            )
            12 -> FeedMoodAndTopics.MoodStatsCard(
                data as MoodStats,
                callback as AppThemeColors,
                composer,
                updateChangedFlags(1 or selectedIndex)
            )
            // Tab entries come from the shared FeedScreenKt.topicTabs list, not from the stored
            // values, which hold only the selection callback and the colors.
            13 -> {
                val tabs = FeedScreenKt.topicTabs as List<TopicTab>
                val selectTopicTab = data as Function1<Int, Unit>
                val colors = callback as AppThemeColors
                tabs.forEachIndexed { index, tab ->
                    val selected = index == selectedIndex
                    // onClick is an IndexedCallback holding this tab's index, variant 2 and the
                    // shared callback. Content is a TopicTabContent for the tab and its selected
                    // state, and selected tabs use colors.accent while the others use
                    // colors.textSecondary.
                    Tab(
                        selected = selected,
                        onClick = IndexedCallback(index, 2, selectTopicTab),
                        selectedContentColor = colors.accent,
                        unselectedContentColor = colors.textSecondary,
                        content = composableLambda(composer, 399378724, true, TopicTabContent(tab, selected))
                    )
                }
            }
            14 -> FeedStateKt.EmptyFeedState(
                data as Visibility,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            15 -> PhotoSectionKt.singlePhoto(
                data as String,
                callback as Function1<String, Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            16 -> PoiSelectionSheetKt.PoiListItem(
                data as PoiSelectionItem,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            17 -> ShareTargetSheetKt.ConversationShareRow(
                data as ConversationEntity,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            // The in-projected Function1<in Int, Unit> cast accepts any one-argument function
            // whose parameter type is Int or a supertype of it.
            18 -> ShareTargetSheetKt.ShareTabRow(
                data as ChatTab,
                callback as Function1<in Int, Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            // Variant 19 and the else branch both take an OrderItem as data. Here, though,
            // callback must be a String, while the else branch expects a () -> Unit, so pairing
            // values with the wrong variant fails at the cast.
            19 -> OrderDetailScreenKt.PaymentInfoCard(
                data as OrderItem,
                callback as String,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
            else -> OrderListScreenKt.OrderCard(
                data as OrderItem,
                callback as Function0<Unit>,
                composer,
                updateChangedFlags(selectedIndex or 1)
            )
        }
    }
}
