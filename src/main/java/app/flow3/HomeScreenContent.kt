package app.flow3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.chat2.ConversationListRoot
import app.compose.scope.ComposeUtils
import app.profile.ui.ProfileScreen
import app.social.ui.FriendListScreen
import app.status.ui.FeedScreen
import com.alderex.ui.home.HomeViewModel

/**
 * 首页脚手架内容：按当前选中的标签页渲染对应页面。
 */
internal class HomeScreenContent(
    private val onBack: Function0<Unit>,
    private val onTabSelect: Function1<Any?, Unit>,
    private val onTabReselect: Function1<Any?, Unit>,
    private val onCreateChat: Function0<Unit>,
    private val onSearch: Function0<Unit>,
    private val onMore: Function0<Unit>,
    private val onRefresh: Function0<Unit>,
    private val onClearUnread: Function0<Unit>,
    private val onConversationAction: Function3<Any?, Any?, Any?, Unit>,
    private val onItemLongPress: Function2<Any?, Any?, Unit>,
    private val onStatusOpen: Function0<Unit>,
    private val onSwipe: Function1<Any?, Unit>,
    private val onBanner: Function0<Unit>,
    private val onFeed: Function0<Unit>,
    private val onPost: Function0<Unit>,
    private val onLike: Function0<Unit>,
    private val onComment: Function0<Unit>,
    private val onShare: Function0<Unit>,
    private val onFollow: Function0<Unit>,
    private val onReport: Function0<Unit>,
    private val onBlock: Function0<Unit>,
    private val onMute: Function0<Unit>,
    private val onPin: Function0<Unit>,
    private val onDelete: Function0<Unit>,
    private val onEdit: Function0<Unit>,
    private val onPreview: Function0<Unit>,
    private val onLoadMore: Function0<Unit>,
    private val tabState: MutableIntState,
    private val homeState: State<*>,
    private val userState: MutableState<*>,
    private val viewModel: HomeViewModel,
    private val messageCount: MutableIntState,
    private val statusIndex: MutableIntState
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(values: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        if (dirty and 14 == 0) {
            dirty = dirty or if (composer.changed(values)) 4 else 2
        }

        if (dirty and 91 != 18 || !composer.skipping) {
            invokeComposable(composer) {
                TabContent(
                    modifier = Modifier.fillMaxSize().padding(bottom = values.calculateBottomPadding()),
                    composer = composer
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun TabContent(
        modifier: Modifier,
        composer: Composer
    ) {
        Box(modifier = modifier) {
            when (tabState.intValue) {
                0 -> {
                    val badgeCount = (homeState.value as HomeUiState).badgeCount
                    val statusInfo = userState.value as PublishStatusUi
                    val onStatusOpenAction = HomeViewModelAction(onStatusOpen, viewModel, 0)
                    val remembered = composer.rememberedValue()
                    val onDrinkingEndClick = (if (remembered === Composer.Empty) ComposeUtils.rememberHandler(7, userState, composer) else remembered) as () -> Unit

                    FeedScreen(
                        onBack = onBack,
                        onTabSelect = onTabSelect,
                        onTabReselect = onTabReselect,
                        onCreateChat = onCreateChat,
                        onSearch = onSearch,
                        onMore = onMore,
                        onRefresh = onRefresh,
                        onClearUnread = onStatusOpenAction,
                        onConversationAction = onClearUnread,
                        tabEvents = badgeCount,
                        statusInfo = statusInfo,
                        onDrinkingEndClick = onDrinkingEndClick
                    )
                }
                1 -> {
                    val changedInstance = composer.changedInstance(onConversationAction)
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered === Composer.Empty) {
                        remembered = ComposeLambda(target = onConversationAction, kind = 0)
                        composer.updateRememberedValue(remembered)
                    }

                    ConversationListRoot(
                        onMessage = remembered as (String, Long, String) -> Unit,
                        onDelete = onItemLongPress,
                        onTabSelect = onSearch,
                        onTabReselect = onMore,
                        onCreateChat = onCreateChat,
                        onRefresh = onRefresh,
                        onClearUnread = HomeViewModelAction(onStatusOpen, viewModel, 1),
                        tabEvents = (homeState.value as HomeUiState).badgeCount
                    )
                }
                2 -> {
                    FriendListScreen(
                        onBack = onCreateChat,
                        onCreateChat = onStatusOpen,
                        onTabSelect = onSwipe,
                        onTabReselect = onRefresh,
                        onSearch = onSearch,
                        onMore = onMore,
                        onVideoCall = onItemLongPress,
                        onVoiceCall = onMore,
                        tabEvents = (homeState.value as HomeUiState).badgeCount,
                        requestCount = messageCount.intValue
                    )
                }
                3 -> {
                    ProfileScreen(
                        onLogout = onBanner,
                        onEditClick = onFeed,
                        onChangePhoneClick = onPost,
                        onChangePasswordClick = onLike,
                        onMembershipClick = onComment,
                        onAutoReplyClick = onShare,
                        onSettingsClick = onFollow,
                        onStatsClick = onReport,
                        onAddFriendsClick = onBlock,
                        onNavigateToFriends = onClearUnread,
                        onNavigateToGroups = onMute,
                        onNavigateToTrends = onPin,
                        onFakeDataDebugClick = onDelete,
                        onEdit,
                        onPreview,
                        onConversationClick = onLoadMore,
                        requestCount = statusIndex.intValue
                    )
                }
                else -> {
                }
            }
        }
    }
}
