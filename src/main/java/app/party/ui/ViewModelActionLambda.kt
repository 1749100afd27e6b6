/*
 * Dispatches one click to one of twenty actions chosen by targetType. Values 0 to 19 each have a
 * branch, and every other value falls through to the VIP purchase branch. Inside the chosen
 * branch, receiver and argument are cast to the view model, callback, state or launcher that
 * branch expects, so a caller must pair each targetType with objects of matching types. Some
 * branches change view model state directly, some call callbacks, and others launch coroutines in
 * viewModelScope or in a passed scope.
 */
package app.party.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.activity.compose.ManagedActivityResultLauncher
import app.profile.ui.AppUpdateUiState
import app.status.ui.NearbyEvent2
import app.status.ui.PublishStatusUiState
import app.status.ui.Visibility
import app.status.ui.tabs
import app.vip.ui.NO_LEVEL
import app.vip.ui.PaymentProcessingMessageLambda
import app.vip.ui.VipUiState
import com.alderex.data.remote.model.BlacklistItem
import com.alderex.data.remote.model.CommentInfo
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.LikerInfo
import com.alderex.data.remote.model.NearbyUserInfo
import com.alderex.data.remote.model.OrderItem
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.data.remote.model.StoryUser
import com.alderex.data.remote.model.UserHomepage
import com.alderex.ui.party.PartyListViewModel
import com.alderex.ui.profile.AppUpdateViewModel
import com.alderex.ui.profile.ProfileViewerViewModel
import com.alderex.ui.status.FeedViewModel
import com.alderex.ui.status.NearbyViewModel
import com.alderex.ui.status.StatusDetailViewModel
import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shared click handler; [targetType] selects which action runs on [receiver] with [argument].
 */
class ViewModelActionLambda(
    private val targetType: Int,
    private val receiver: Any,
    private val argument: Any
) : () -> Unit {
    override fun invoke() {
        when (targetType) {
            0 -> {
                // Switch tab: show the cached list for the tab, then reload silently
                val vm = receiver as PartyListViewModel
                val tab = argument as PartyScope
                val current = vm.state.value
                // Tapping the tab already shown does nothing: there is no state change and no
                // refresh.
                if (current.currentTab != tab) {
                    val cached = current.tabCache[tab] ?: emptyList()
                    // Example: with 3 parties cached for the new tab, the list shows them at once
                    // with isLoading false. With none cached, parties is empty and isLoading is
                    // true. In both cases paging restarts at page 1 and the search keyword is
                    // cleared.
                    vm.state.update { state ->
                        state.copy(
                            currentTab = tab,
                            isLoading = cached.isEmpty(),
                            isLoadingMore = false,
                            parties = cached,
                            page = 1,
                            hasMore = true,
                            searchKeyword = ""
                        )
                    }
                    // Called only after the state already holds the new tab and page 1.
                    vm.refresh(true)
                }
            }
            1 -> {
                val vm = receiver as PartyListViewModel
                val partyId = (argument as PartyInfo).id
                // The party's tap: its detail opens (the first commit's PartyListRefreshAction).
                vm.viewModelScope.launch(block = PartyListRefreshAction(vm, partyId).invoke)
            }
            2 -> {
                // The receiver is a group-tap callback, and only the group's id is passed on.
                val callback = receiver as (Long) -> Unit
                val groupId = (argument as GroupResponse).id
                callback(groupId)
            }
            3 -> {
                val vm = receiver as ProfileViewerViewModel
                // Filters are reset before the homepage reload runs.
                vm.resetFilters()
                val loadHomepage = argument as () -> Unit
                loadHomepage()
            }
            4 -> {
                val vm = receiver as AppUpdateViewModel
                val isChecking = argument as State<AppUpdateUiState>
                // No new check launches while one is marked as running, so repeated taps during a
                // check start nothing.
                if (!isChecking.value.isChecking) {
                    vm.viewModelScope.launch { vm.checkForUpdate() }
                }
            }
            5 -> {
                val callback = receiver as (SearchUserResult) -> Unit
                val user = argument as SearchUserResult
                callback(user)
            }
            6 -> {
                val callback = receiver as (BlacklistItem) -> Unit
                val item = argument as BlacklistItem
                callback(item)
            }
            7 -> {
                val homepage = receiver as UserHomepage
                val log = argument as (String) -> Unit
                val url = homepage.avatarUrl
                // log runs only for a non-null, non-empty avatarUrl; otherwise the tap does
                // nothing.
                if (!url.isNullOrEmpty()) log(url)
            }
            8 -> {
                val callback = receiver as (String, Long?) -> Unit
                // The first callback argument is always the fixed "drinking" string. The Long may
                // be null and is passed on unchanged.
                callback("drinking", argument as Long?)
            }
            9 -> {
                val callback = receiver as (LikerInfo) -> Unit
                callback(argument as LikerInfo)
            }
            10 -> {
                val callback = receiver as (Visibility) -> Unit
                callback(argument as Visibility)
            }
            11 -> {
                val vm = receiver as FeedViewModel
                // vm.refresh() runs first, on the calling thread. The forced reload then runs in
                // the caller-supplied scope, so it stops if that scope is cancelled.
                vm.refresh()
                (argument as CoroutineScope).launch { vm.loadFeed(forceRefresh = true) }
            }
            12 -> {
                val vm = receiver as FeedViewModel
                val currentTab = argument as MutableIntState
                // An index outside tabs, such as 99 or -1, makes getOrNull return null, and the
                // key falls back to "recommend".
                val key = tabs.getOrNull(currentTab.intValue)?.key ?: "recommend"
                vm.refreshIfCurrentTopic(key)
            }
            13 -> {
                val callback = receiver as (StoryUser) -> Unit
                callback(argument as StoryUser)
            }
            14 -> {
                val vm = receiver as NearbyViewModel
                val userId = (argument as NearbyUserInfo).userId
                // The user's detail page opens (the screen collects the event).
                vm.viewModelScope.launch { vm.eventChannel.emit(NearbyEvent2.OpenUserDetail(userId)) }
            }
            15 -> {
                // At most 9 photos can be picked
                val viewModel = receiver as ManagedActivityResultLauncher<String, *>
                val photoState = argument as State<PublishStatusUiState>
                // Example: with 8 photos selected the launcher starts; with 9 or more the tap does
                // nothing.
                if (photoState.value.selectedPhotos.size < 9) {
                    viewModel.launch(AppResources.checkNotificationPermission())
                }
            }
            16 -> {
                val selectedMode = receiver as String
                val showDropdown = argument as MutableState<String>
                // Copies the receiver string into the argument state, so readers of that state
                // recompose with the new mode.
                showDropdown.value = selectedMode
            }
            17 -> {
                val vm = receiver as StatusDetailViewModel
                val userId = argument as CommentInfo
                // Only marks the comment as pending deletion in uiState; nothing is removed here.
                vm.uiState.update { state ->
                    state.copy(commentToDelete = userId)
                }
            }
            // Puts the argument string on the system clipboard as plain AnnotatedString text.
            18 -> {
                (receiver as ClipboardManager).setText(AnnotatedString(argument as String))
            }
            19 -> {
                val viewModel = receiver as (String) -> Unit
                val order = argument as OrderItem
                // Only the order number reaches the callback, not the whole OrderItem.
                viewModel(order.orderNo)
            }
            else -> {
                val vm = receiver as VipViewModel
                val selectedLevel = argument as State<VipUiState>
                NO_LEVEL
                // The level is read from the passed State at tap time, so the sheet targets
                // whatever level is selected at that moment.
                val selectedLevelId = selectedLevel.value.selectedLevel
                // The purchase sheet opens for the level only when neither isPaying nor
                // paymentStarted is set. Otherwise the payment-in-progress message shows.
                if (!vm.uiState.value.isPaying && !vm.paymentStarted.get()) {
                    vm.uiState.update { state -> state.copy(showPurchaseSheet = true, purchaseTargetLevel = selectedLevelId) }
                } else {
                    // The message runs in viewModelScope, and the selected level is not stored in
                    // this case.
                    vm.viewModelScope.launch { PaymentProcessingMessageLambda(vm)() }
                }
            }
        }
    }
}
