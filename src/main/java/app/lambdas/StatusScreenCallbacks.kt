/*
 * Bundles Compose screen callbacks into one class that holds four untyped captured values and an
 * index choosing the behaviour. The generic invoke casts those values per index, then either acts
 * directly or delegates. Indexes 3 and 8 go to the DisposableEffectScope overload, 4 and 5 go to
 * invokeDragProgress, and 7 and every unlisted index go to handleMessage. Each helper switches on
 * the same index again, so the index and the types passed as primary through quaternary must
 * match, or a cast throws ClassCastException at runtime.
 */
package app.lambdas

import activityresult.ResultLauncher
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.ui.screens.LoginUiState
import camerabind.BindCameraTask
import cameracore.CameraUseCase
import camerasetup.CameraProvider
import cameraview.PreviewView
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.party.FriendSelectViewModel
import com.alderex.ui.status.PublishStatusViewModel
import com.alderex.ui.status.StatusDetailViewModel
import composables.FriendRowContent
import composables.NoOpDisposeResult
import composables.ObserverDisposeResult
import composables.PlayerStateListener
import composables.StateAccessors
import effects.DisposeCallback
import friendselect.FeedItemKeySelector
import app.party.ui.FriendSelectUiState
import app.party.ui.LazyItemsLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import playback.SeekablePlayer
import player.VideoPlayer
import player.VideoPlayerImpl
import app.social.ui.ShowSnackbarEffect
import app.status.ui.LocationSettingsObserver
import app.status.ui.ShortReasonNotifier
import app.status.ui.StatusDetailUiState
import app.status.ui.SubmitAppealCoroutine
import app.theme.AppThemeColors
import util.ContextExecutors
import util.PermissionActions

class StatusScreenCallbacks(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val index: Int,
) : (Any?) -> Any? {

    /**
     * Index 3 attaches a listener to a player; any other index, which is 8 from the generic
     * invoke, registers a lifecycle observer. Each returns a result object holding what was
     * registered, together with its observer.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val mode = index
        when (mode) {
            3 -> {
                val viewModel = primary as VideoPlayer?
                if (viewModel == null) {
                    return NoOpDisposeResult()
                }
                // The player must be a VideoPlayerImpl to reach its listener list, so any other
                // VideoPlayer type fails at the cast below.
                val observer = PlayerStateListener(
                    secondary as MutableState<Boolean>,
                    tertiary as MutableState<Boolean>,
                    quaternary as MutableState<Boolean>,
                )
                (viewModel as VideoPlayerImpl).listeners.add(observer)
                return DisposeCallback(2, viewModel, observer)
            }
            else -> {
                val observer = LocationSettingsObserver(
                    secondary as Context,
                    tertiary as PublishStatusViewModel,
                    quaternary as MutableState<Boolean>,
                )
                // The result receives the same owner and observer instance that was registered
                // here.
                val lifecycleOwner = primary as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                return ObserverDisposeResult(lifecycleOwner, observer, 6)
            }
        }
    }

    override fun invoke(input: Any?): Any? {
        val mode = index
        when (mode) {
            // The shared BooleanRef is set to true before the clicked item is pushed onto the back
            // stack, so any code holding the same Ref reads true afterwards.
            0 -> {
                val commentItem = input as CommentGridItem
                (primary as Ref.BooleanRef).element = true
                (secondary as AddFriendUiState).addToBackStack(tertiary as NavDestination, quaternary as Bundle, commentItem, emptyList<Any>())
                return Unit
            }
            // Focus is always cleared; the captured action runs only when the login state reports
            // ready and the Boolean state is true.
            1 -> {
                (primary as FocusManager).clearFocus()
                val onLogin = secondary as LoginUiState
                val focusRequester = tertiary as () -> Unit
                val canLogin = quaternary as MutableState<Boolean>
                if (onLogin.isReady() && canLogin.value) {
                    focusRequester.invoke()
                }
                return Unit
            }
            // Registers a BindCameraTask as a provider listener on the context's main executor, so
            // binding the camera to the PreviewView happens when that listener fires, not inside
            // this call.
            2 -> {
                val previewView = input as PreviewView
                val context = primary as Context
                val cameraProvider = CameraProvider.obtain(context)
                val bindCameraUseCases = secondary as (Any) -> Unit
                val lifecycleOwner = tertiary as LifecycleOwner
                val onQrCodeScanned = quaternary as CameraUseCase
                val configChange = BindCameraTask(cameraProvider, bindCameraUseCases, lifecycleOwner, onQrCodeScanned, previewView, 3)
                cameraProvider.addListener(ContextExecutors.mainExecutor(context), configChange)
                return Unit
            }
            3 -> return invoke(input as DisposableEffectScope)
            4 -> {
                invokeDragProgress(input as Offset)
                return Unit
            }
            5 -> {
                invokeDragProgress(input as Offset)
                return Unit
            }
            // The item count, key selector, content-type selector and row content all read the
            // same friends list taken here from the UI state, so the count and the lambdas agree.
            6 -> {
                val lazyList = input as LazyListScope
                val items = (primary as State<FriendSelectUiState>).value.friends
                val groupMemberIds = secondary as Set<*>
                val viewModel = tertiary as AppThemeColors
                val friendSelectViewModel = quaternary as FriendSelectViewModel
                lazyList.items(
                    items.size,
                    LazyItemsLambda(FeedItemKeySelector.KEY, items, 0),
                    LazyItemsLambda(FeedItemKeySelector.CONTENT_TYPE, items, 1),
                    FriendRowContent(items, groupMemberIds, viewModel, friendSelectViewModel, 2),
                )
                return Unit
            }
            7 -> {
                handleMessage(input as String)
                return Unit
            }
            8 -> return invoke(input as DisposableEffectScope)
            // Handles a permission result. A grant calls PermissionActions.onGranted with the
            // context, launcher and state. A denial only sets the quaternary Boolean state to
            // true.
            9 -> {
                if (input as Boolean) {
                    PermissionActions.onGranted(primary as Context, secondary as ResultLauncher, tertiary as MutableState<Boolean>)
                } else {
                    (quaternary as MutableState<Boolean>).value = true
                }
                return Unit
            }
            else -> {
                handleMessage(input as String)
                return Unit
            }
        }
    }

    /**
     * Index 7 shows the message in a snackbar; any other index treats the message as an appeal
     * reason for the displayed status.
     */
    fun handleMessage(message: String) {
        val mode = index
        when (mode) {
            7 -> {
                (secondary as MutableState<Boolean>).value = true
                (tertiary as MutableState<Boolean>).value = false
                (primary as CoroutineScope).launch(block = ShowSnackbarEffect(quaternary as SnackbarHostState, message, null))
                return
            }
            else -> {
                val list = secondary as State<List<DrinkingStatusInfo>>
                // Chooses the status to act on. An empty list uses the detail state's status.
                // Otherwise it takes the pager's current page item and falls back to the detail
                // status when the page is out of range, for example page 3 of a 2-item list.
                val detailState = if (list.value.isEmpty()) {
                    (tertiary as State<StatusDetailUiState>).value.status
                } else {
                    val pagerState = primary as PagerState
                    val list2 = list.value
                    list2.getOrNull(pagerState.currentPage) ?: (tertiary as State<StatusDetailUiState>).value.status
                }
                if (detailState != null) {
                    val statusDetailViewModel = quaternary as StatusDetailViewModel
                    val id = detailState.id
                    // Reasons shorter than 10 characters after trimming only launch
                    // ShortReasonNotifier and submit nothing; for example, "  too short " trims to
                    // 9 characters.
                    if (message.trim().length < 10) {
                        statusDetailViewModel.viewModelScope.launch(block = ShortReasonNotifier(statusDetailViewModel, null))
                    } else {
                        // Update the UI state atomically, retrying if it changed concurrently.
                        var current: StatusDetailUiState
                        do {
                            current = statusDetailViewModel.uiState.value
                        } while (!statusDetailViewModel.uiState.compareAndSet(
                                current,
                                StatusDetailUiState.copyWith(current, 0L, false, null, null, null, false, null, 0, false, null, null,
                                    null, false, null, false, false, false, false, false, false, false, null, false,
                                    false, null, false, true, false, 402653183),
                            )
                        )
                        // The submit coroutine starts only after the state swap succeeds, and it
                        // receives the untrimmed message.
                        statusDetailViewModel.viewModelScope.launch(block = SubmitAppealCoroutine(statusDetailViewModel, id, message, null))
                    }
                }
                return
            }
        }
    }

    /**
     * Converts a horizontal offset into a fraction of a stored width, clamped to 0..1. Index 4
     * records that fraction; the other index also seeks the player.
     */
    fun invokeDragProgress(offset: Offset) {
        val mode = index
        when (mode) {
            4 -> {
                (primary as MutableState<Boolean>).value = true
                val itemIndex = secondary as MutableState<Int>
                StateAccessors.writeInt(0, itemIndex)
                val itemCount = tertiary as MutableState<Int>
                // Dividing only after the positive check avoids dividing by zero. An x of 150 over
                // 300 gives 0.5, and offsets left of 0 or past the width clamp to 0 or 1.
                if (StateAccessors.widthOf(itemCount) > 0) {
                    (quaternary as MutableFloatState).floatValue = (offset.x / itemCount.value).coerceIn(0.0f, 1.0f)
                }
                return
            }
            else -> {
                val widthState = secondary as MutableState<Int>
                if (StateAccessors.widthOf(widthState) > 0) {
                    val position = (offset.x / widthState.value).coerceIn(0.0f, 1.0f)
                    val player = primary as VideoPlayer
                    // The duration is floored at 1 before scaling, so 0.5 of 60000 seeks to 30000,
                    // while a zero or negative duration seeks to 0, or to 1 at fraction 1.
                    val seekTo = ((player as VideoPlayerImpl).durationMs().coerceAtLeast(1L) * position).toLong()
                    (player as SeekablePlayer).seekWithCommand(5, seekTo)
                    (tertiary as MutableFloatState).floatValue = position
                    val cnt = quaternary as MutableState<Int>
                    // Each seek bumps the quaternary counter by one, starting from the value
                    // StateAccessors.countOf returns.
                    cnt.value = StateAccessors.countOf(cnt) + 1
                }
                return
            }
        }
    }
}
