/*
 * Turns many small screen click handlers into one () -> Unit class. The three captured values and
 * a caseIndex are stored when the lambda is built. Each invoke() casts those values back to the
 * types its case expects and runs that case's body. The two secondary constructors only reorder
 * arguments into the captured1 and captured2 slots, so what a slot holds depends on both the case
 * and the constructor used. Most cases reset Compose state, call a view model or callback, or
 * launch a coroutine on a given scope.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.CampaignBanner
import com.alderex.data.remote.model.DecorationTemplate
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.data.remote.model.PendingInvitationInfo
import com.alderex.data.remote.model.PoiSelectionItem
import com.alderex.data.remote.model.UserHomepage
import com.alderex.data.remote.model.VenueInfo
import com.alderex.ui.decoration.DecorationViewModel
import com.alderex.ui.im.ChatViewModel
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import com.alderex.ui.party.QuickPartyViewModel
import com.alderex.ui.social.QrcodeViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.compose.scope.ComposeUtils.logWarning
import app.composables2.DecorationApplyJob
import app.composables2.DecorationUiState
import app.chat2.Attachment
import app.chat2.ScrollToTopCoroutine
import app.chat2.StatusShareData
import app.chat2.DeleteMessageJob
import app.chat2.ChatUiState
import app.chat2.GroupUiState
import app.status.ui.setBooleanState
import app.favorites.DeleteFavoriteJob
import app.favorites.DeleteFavoriteStatusJob
import app.favorites.FavoriteLocation
import app.favorites.FavoriteStatusItem
import app.party.ui.FavoriteVenue
import app.party.ui.FriendSelectUiState
import app.party.ui.QuickPartyStep
import app.party.ui.QuickPartyUiState
import app.profile.ui.RealNameAuthUiState
import app.social.ui.QrcodeUiState
import app.social.ui.QrcodeSaveTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * () -> Unit Lambda 实现，按 caseIndex 分派到各闭包体，
 * invoke() 里 cast 出捕获变量后执行。
 */
class ActionLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val caseIndex: Int,
) : () -> Unit {
    // 第一个 MutableState 存为 captured2，第二个存为 captured1
    constructor(
        state: MutableState<*>,
        captured0: Any?,
        state1: MutableState<*>,
        caseIndex: Int,
    ) : this(captured0, state1, state, caseIndex)

    // 后两个捕获值按 captured2、captured1 的顺序传入
    constructor(
        captured0: Any?,
        captured2: Any?,
        captured1: Any?,
        caseIndex: Int,
        @Suppress("UNUSED_PARAMETER") argumentOrder: Int,
    ) : this(captured0, captured1, captured2, caseIndex)

    /**
     * Each call casts the captured values again, so a slot holding the wrong type fails with
     * ClassCastException only when that case runs. Casts to generic types check just the raw
     * class, so a wrong type argument shows up later, where the value is used.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke() {
        // caseIndex is not range-checked. Values 0 to 28 each have their own branch, and every
        // other value, negatives included, falls to the else branch.
        when (caseIndex) {
            0 -> {
                val formState = captured0 as RegisterFormState
                @Suppress("UNCHECKED_CAST") val onRegister = captured1 as () -> Unit
                val agreedToTermsState = captured2 as State<Boolean>
                // Registration runs only when the form validates and the terms state is true at
                // click time. Otherwise the click does nothing here.
                if (formState.isValid() && agreedToTermsState.value) {
                    onRegister()
                }
            }
            1 -> {
                val decoration = captured0 as DecorationTemplate
                val uiState = captured2 as State<DecorationUiState>
                val viewModel = captured1 as DecorationViewModel
                // The comparison is strict, so a template whose minVipLevel equals the user's
                // vipLevel is usable. For example, minVipLevel 3 with vipLevel 2 is locked and
                // calls setProgress(3). With vipLevel 3 it launches DecorationApplyJob with the
                // template id on the view model's scope.
                val isLockedByVip = decoration.minVipLevel > uiState.value.vipLevel
                if (isLockedByVip) {
                    viewModel.setProgress( decoration.minVipLevel)
                } else {
                    viewModel.viewModelScope.launch(block = DecorationApplyJob(viewModel, decoration.id))
                }
            }
            2 -> {
                val showSenderSheet = captured2 as MutableState<Any?>
                val interactionState = captured0 as MutableState<Any?>
                val shownTabState = captured1 as MutableIntState
                // Resets three pieces of UI state in one click: the two nullable states go to null
                // and the int state in captured1 goes back to 0.
                showSenderSheet.value = null
                interactionState.value = null
                shownTabState.intValue = 0
            }
            3 -> {
                val loadingState = captured2 as MutableState<String>
                // Acts only from the "idle" value, so a later click after loading does nothing.
                // "loading" is overwritten with "loaded" before invoke returns.
                if (loadingState.value == "idle") {
                    loadingState.value = "loading"
                    val imageState = captured1 as MutableState<String>
                    val image = captured0 as String
                    imageState.value = image
                    loadingState.value = "loaded"
                }
            }
            4 -> {
                val viewModel = captured0 as ChatViewModel
                val uiStateFlow = captured2 as State<ChatUiState>
                val sttLauncher = captured1 as SoftwareKeyboardController?
                val isEmojiPanelVisible = uiStateFlow.value.showEmojiPanel
                // While the emoji panel is showing, only dismissMenu is called. Otherwise the
                // keyboard is hidden (when a controller was captured) and the emoji flag is
                // toggled while the attach panel is forced closed.
                if (isEmojiPanelVisible) {
                    viewModel.dismissMenu()
                } else {
                    sttLauncher?.hide()
                    val mutableState = viewModel.uiStateFlow
                    // update recomputes the lambda if the flow changes concurrently, so the toggle
                    // uses the flow's latest value rather than the State snapshot read above.
                    mutableState.update { current ->
                        current.copy(
                            showEmojiPanel = !current.showEmojiPanel,
                            showAttachPanel = false
                        )
                    }
                }
            }
            5 -> {
                val mediaRecorder = captured2 as MutableState<MediaRecorder?>
                val audioFile = captured0 as MutableState<File?>
                val isRecording = captured1 as MutableState<Boolean>
                val recorder = mediaRecorder.value
                // Nothing happens when no recorder is held, so a second call is a no-op.
                if (recorder != null) {
                    try {
                        // MediaRecorder.stop() can throw, for example when no audio was captured
                        // yet. The exception is swallowed so that release() and the state reset
                        // below still run.
                        recorder.stop()
                    } catch (_: Exception) {
                        // 停止失败时忽略
                    }
                    recorder.release()
                    mediaRecorder.value = null
                    isRecording.value = false
                    // The partial file is deleted and its reference cleared, so the recording is
                    // discarded, not kept.
                    audioFile.value?.delete()
                    audioFile.value = null
                }
            }
            6 -> {
                val coroutineScope = captured0 as CoroutineScope
                val m = captured1 as LazyListState
                val state = captured2 as MutableState<Boolean>
                // The scroll runs in a launched coroutine and is not awaited. The boolean state is
                // passed to setBooleanState with false right away, before scrolling ends.
                coroutineScope.launch(block = ScrollToTopCoroutine(m))
                setBooleanState(state, false)
            }
            7 -> {
                val context = captured0 as Context
                val hasNotificationPermission = captured2 as MutableState<Any?>
                val formattedAppVersion = captured1 as MutableState<String>
                // Both states are reset before leaving the app: one to null and the string to
                // empty. The intent opens the system settings page for this app, named by a
                // package URI built from the context's package name.
                hasNotificationPermission.value = null
                formattedAppVersion.value = ""
                // Exceptions from startActivity are not caught in this case.
                context.startActivity(
                    android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                )
            }
            8 -> {
                val message = captured1 as MessageEntity
                val confirmedCount = captured2 as MutableState<Boolean>
                val virtualStepPx = captured0 as ChatViewModel
                val messageManager = virtualStepPx.messageRepository
                // The delete is launched on the repository's own scope and not awaited.
                // clearNotice and the flag reset therefore happen at once, whatever the delete's
                // outcome.
                messageManager.scope.launch { DeleteMessageJob(messageManager, message.id)() }
                virtualStepPx.clearNotice()
                confirmedCount.value = false
            }
            9 -> {
                val pendingBurnMessageId = captured2 as MutableState<String?>
                // When no message id is pending, the burn is skipped, but both states are still
                // cleared at the end.
                val messageId = pendingBurnMessageId.value
                if (messageId != null) {
                    val viewModel = captured0 as ChatViewModel
                    val msg = viewModel.uiStateFlow.value.messages.find { it.id == messageId }
                    if (msg != null) {
                        val cache = viewModel.burnTimerManager
                        // Burning starts only for a message sent by someone else that is marked
                        // burn-after-read and not yet burned. Any running timer for it is
                        // cancelled first. The provider's result is cast to Number, so a
                        // non-numeric value throws.
                        if (msg.senderId != (cache.currentUserIdProvider() as Number).toLong() && msg.burnAfterRead && !msg.isBurned) {
                            cache.cancelTimer(msg.id)
                            cache.startBurn(msg.id)
                        }
                    }
                }
                (captured1 as MutableState<Any?>).value = null
                pendingBurnMessageId.value = null
            }
            10 -> {
                val member = captured0 as GroupMemberResponse
                val uiState = captured2 as State<GroupUiState>
                val onAvatarClick = captured1 as (Long) -> Unit
                // Clicking your own avatar does nothing. Any other member's id is passed to the
                // callback.
                if (member.userId != uiState.value.currentUserId) {
                    onAvatarClick(member.userId)
                }
            }
            11 -> {
                val attachment = captured2 as Attachment
                val onDismiss = captured1 as () -> Unit
                val onSelect = captured0 as (Attachment) -> Unit
                // The selection is reported before the dismiss callback runs.
                onSelect(attachment)
                onDismiss()
            }
            12 -> {
                val statusShareData = captured0 as StatusShareData?
                val statusId = statusShareData?.statusId
                val onShareClick = captured1 as (Long) -> Unit
                val content = captured2 as String
                // Only a positive id navigates. A null share object, a null id, or an id of 0 or
                // below logs a warning with the content instead.
                if (statusId != null && statusId > 0) {
                    onShareClick(statusId)
                } else {
                    logWarning("[StatusShare] statusId 无效，无法跳转: content=", content, "WD_IM")
                }
            }
            13 -> {
                val onSubmit = captured0 as (String) -> Unit
                val replyContent = captured2 as MutableState<String>
                // A whitespace-only reply is ignored and leaves the flag in captured1 untouched. A
                // submitted reply clears the text and sets that flag to false.
                val replyContentIsNotBlank = !replyContent.value.isBlank()
                if (replyContentIsNotBlank) {
                    onSubmit(replyContent.value)
                    replyContent.value = ""
                    (captured1 as MutableState<Boolean>).value = false
                }
            }
            14 -> {
                val viewModel = captured0 as MyFavoritesViewModel
                val deletePoiTarget = captured2 as MutableState<Any?>
                val item = captured1 as FavoriteLocation
                // The delete job is launched without waiting, and the target is cleared at once,
                // so the dialog closes even if the delete later fails.
                viewModel.viewModelScope.launch { DeleteFavoriteJob(viewModel, item.id).run() }
                deletePoiTarget.value = null
            }
            15 -> {
                val deleteStatusTarget = captured2 as MutableState<Any?>
                val item = captured1 as FavoriteStatusItem
                val viewModel = captured0 as MyFavoritesViewModel
                // Unlike case 14, both the status id and the favourite's own id are passed to the
                // job.
                viewModel.viewModelScope.launch { DeleteFavoriteStatusJob(viewModel, item.statusId, item.id).run() }
                deleteStatusTarget.value = null
            }
            16 -> {
                val state = captured2 as State<FriendSelectUiState>
                val selectedUserIds = captured1 as Set<Long>
                val onConfirm = captured0 as (List<Long>, List<String>) -> Unit
                // Names come only from friends present in the UI state. An id missing there still
                // goes into the id list but gets no name, so the two lists can differ in length
                // and are not index-aligned. Ids follow the Set's iteration order, while names
                // follow the friends list order.
                val selectedFriends = state.value.friends.filter { it.userId in selectedUserIds }
                onConfirm(selectedUserIds.toList(), selectedFriends.map { it.displayName })
            }
            17 -> {
                val showAddFavoritesDialog = captured1 as MutableState<Any?>
                val theme = captured0 as FavoriteVenue
                val locationInfo = captured2 as MutableState<VenueInfo?>
                // Builds a VenueInfo from the favourite's name, address and coordinates, with 0 as
                // the last argument. It becomes the chosen location, and the dialog state is
                // cleared.
                locationInfo.value = VenueInfo(
                    theme.name,
                    theme.address,
                    theme.lat,
                    theme.lng,
                    0
                )
                showAddFavoritesDialog.value = null
            }
            18 -> {
                val locationInfo = captured0 as VenueInfo
                val searchMode = captured1 as MutableState<Any?>
                val animatedConfirmedCount = captured2 as MutableState<VenueInfo?>
                // Stores the tapped venue as the selection and clears the state in captured1.
                animatedConfirmedCount.value = locationInfo
                searchMode.value = null
            }
            19 -> {
                val selectedLocation = captured2 as MutableState<VenueInfo?>
                val pendingPoiSelection = captured1 as MutableState<PoiSelectionItem?>
                val onConfirm = captured0 as (String, String, Double, Double) -> Unit
                val location = selectedLocation.value
                val poi = pendingPoiSelection.value
                // A chosen venue wins over a pending POI, and a null venue address is sent as an
                // empty string. When both are null, nothing is confirmed.
                if (location != null) {
                    onConfirm(location.locationName, location.locationAddress.orEmpty(), location.latitude, location.longitude)
                } else if (poi != null) {
                    onConfirm(poi.poiName, poi.poiAddress, poi.latitude, poi.longitude)
                }
            }
            20 -> {
                val state = captured2 as State<QuickPartyUiState>
                val viewModel = captured0 as QuickPartyViewModel
                val onNavigateBack = captured1 as () -> Unit
                // Back from FILL_FORM returns to SELECT_FRIENDS inside the flow. From any other
                // step, it leaves through onNavigateBack.
                if (state.value.step == QuickPartyStep.FILL_FORM) {
                    viewModel._uiState.update { it.copy(step = QuickPartyStep.SELECT_FRIENDS) }
                } else {
                    onNavigateBack()
                }
            }
            21 -> {
                val displayedText = captured0 as DatePickerState
                val selectedTab = captured1 as MutableState<Boolean>
                val showStartDateDialog = captured2 as MutableState<String>
                // For example, 0 millis formats to 1970年1月1日 because the formatter uses UTC.
                val selectedDateMillis = displayedText.selectedDateMillis
                if (selectedDateMillis != null) {
                    // The date is formatted in the default locale and in UTC, matching the
                    // picker's millis. Without a selected date the text is kept but the dialog
                    // still closes.
                    showStartDateDialog.value = SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(selectedDateMillis))
                }
                selectedTab.value = false
            }
            22 -> {
                val phoneState = captured1 as () -> Unit
                val focusManager = captured0 as FocusManager
                val state = captured2 as RealNameAuthUiState
                // Focus is cleared even when submission is then blocked. The state is a value
                // captured when the lambda was built, so canSubmit() checks that snapshot, not the
                // latest state.
                focusManager.clearFocus()
                if (state.canSubmit()) {
                    phoneState()
                }
            }
            23 -> {
                val profile = captured0 as UserHomepage
                val context = captured1 as () -> Unit
                val userInfo = captured2 as (UserHomepage) -> Unit
                // For friends, the no-argument callback in captured1 runs. Any other profile is
                // handed to the callback in captured2.
                if (profile.isFriend) {
                    context()
                } else {
                    userInfo(profile)
                }
            }
            24 -> {
                val invitation = captured0 as PendingInvitationInfo
                val onNavigateToPartyDetail = captured1 as (Long) -> Unit
                val on_multi_chat = captured2 as (String, Long) -> Unit
                // A "party" invitation without a partyId does nothing. Every other type is passed,
                // with the invitation id, to on_multi_chat.
                if (invitation.type == "party") {
                    val partyId = invitation.partyId
                    if (partyId != null) {
                        onNavigateToPartyDetail(partyId)
                    }
                } else {
                    on_multi_chat(invitation.type, invitation.id)
                }
            }
            25 -> {
                val viewModel = captured0 as QrcodeViewModel
                val context = captured1 as Context
                val uiState = captured2 as State<QrcodeUiState>
                // The URL and token are null when no qrcode info is loaded, and they are passed on
                // as null.
                viewModel.viewModelScope.launch {
                    QrcodeSaveTask(
                        viewModel,
                        context,
                        uiState.value.qrcodeInfo?.qrcodeUrl,
                        uiState.value.qrcodeInfo?.qrcodeToken
                    )
                }
            }
            26 -> {
                val onText = captured0 as (String) -> Unit
                val text = captured1 as String
                val message = captured2 as String
                // The captured2 string is appended directly after the captured1 string, with no
                // separator.
                onText(text + message)
            }
            27 -> {
                val banner = captured0 as CampaignBanner
                val ctaUrl = banner.ctaUrl
                var targetPartyId: Long? = null
                if (!ctaUrl.isNullOrEmpty()) {
                    // Finds "party/" followed by digits, optionally after one of two custom
                    // schemes and any path prefix. find() matches anywhere in the URL. For
                    // example, a URL ending in /party/42 gives 42, while digits too long for a
                    // Long give null.
                    val matcher = java.util.regex.Pattern.compile("(?:(?:xiaojuvip|wheredrunk)://)?(?:.*?/)?party/(\\d+)").matcher(ctaUrl)
                    targetPartyId = if (matcher.find()) matcher.group(1)?.toLongOrNull() else null
                }
                // With a party id and a non-null callback, the in-app route is taken and invoke
                // returns. Otherwise the URL is opened with ACTION_VIEW.
                if (targetPartyId != null) {
                    val it = captured1 as ((Long) -> Unit)?
                    if (it != null) { it(targetPartyId); return }
                }
                if (!banner.ctaUrl.isNullOrEmpty()) {
                    // Any failure to start the view activity, such as no app handling the URL, is
                    // swallowed.
                    try {
                        val ctaLaunchContext = captured2 as Context
                        ctaLaunchContext.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(banner.ctaUrl)))
                    } catch (_: Exception) {}
                }
            }
            28 -> {
                val f1 = captured0 as (PoiSelectionItem) -> Unit
                val f2 = captured1 as () -> Unit
                // Reports the captured POI, then runs the second callback.
                f1(captured2 as PoiSelectionItem)
                f2()
            }
            else -> {
                // The state is cleared before the callback receives the friend's user id.
                val on_open_CONV = captured2 as MutableState<Any?>
                val item = captured1 as FriendInfo
                val agreeState = captured0 as (Long) -> Unit
                on_open_CONV.value = null
                agreeState(item.userId)
            }
        }
    }
}
