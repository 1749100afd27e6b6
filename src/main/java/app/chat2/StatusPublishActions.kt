/*
 * Collects the click handlers of the status-publishing screen into one callable: the mode chosen
 * at construction picks the branch in invoke, and the arguments sit in untyped slots that each
 * branch casts back. Modes 0, 1, 4 and 5 run inline: choosing a picked Uri, turning a progress
 * ratio into a position, starting a place search and capturing a photo. Modes 2 and 3 delegate to
 * tryOpenCamera and requestLocationAccess. Any other mode launches SheetHideAndInvoke in owner's
 * coroutine scope. flag is the only typed slot and is the shared MutableState in every mode.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.coroutine.utils.requestLocationAccess
import app.coroutine.utils.tryOpenCamera
import app.status.ui.LocationPrompt
import app.status.ui.PoiSearchCallback
import app.status.ui.PublishLambda
import app.status.ui.PublishStatusUiState
import app.ui.components.AvatarCallback
import app.vip.ui.SheetHideAndInvoke
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor

/**
 * 发布动态相关的点击处理，按 mode 分派到各个动作
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class StatusPublishActions : () -> Unit {
    /**
     * Either fixed by the constructor (0, 5 or 6) or passed in by the caller. Only 0 to 5 have
     * their own branch; every other value takes the sheet path.
     */
    private val mode: Int
    /**
     * owner, handler, holder and extra change meaning with the mode. owner, for example, is the
     * onUri callback in mode 0, a Context in modes 2 to 4, the photo callback in mode 5 and a
     * CoroutineScope in mode 6.
     */
    private val owner: Any?
    private val handler: Any?
    private val holder: Any?
    private val extra: Any?
    private val flag: MutableState<Any?>

    /**
     * The mode comes from the caller, and owner must be a Context. A slot that does not suit the
     * chosen mode fails with ClassCastException in invoke.
     */
    constructor(
        context: Context,
        handler: Any?,
        holder: Any?,
        extra: Any?,
        flag: MutableState<Any?>,
        mode: Int
    ) {
        this.mode = mode
        this.owner = context
        this.handler = handler
        this.holder = holder
        this.extra = extra
        this.flag = flag
    }

    /**
     * Mode 5 puts the Context in handler, the photo callback in owner and the capture-in-progress
     * guard in flag.
     */
    constructor(
        context: Context,
        executor: Executor,
        isCapturing: MutableState<Any?>,
        imageCaptureState: MutableState<Any?>,
        onPhotoTaken: (Any?) -> Unit
    ) {
        this.mode = 5
        this.handler = context
        this.extra = executor
        this.flag = isCapturing
        this.holder = imageCaptureState
        this.owner = onPhotoTaken
    }

    /**
     * Mode 6 hands the scope, sheet state and two-argument confirm callback to SheetHideAndInvoke,
     * together with flag and holder.
     */
    constructor(
        scope: CoroutineScope,
        sheetState: SheetState,
        onConfirm: (Any?, Any?) -> Unit,
        flag: MutableState<Any?>,
        holder: MutableState<Any?>
    ) {
        this.mode = 6
        this.owner = scope
        this.extra = sheetState
        this.handler = onConfirm
        this.flag = flag
        this.holder = holder
    }

    /**
     * The mode comes from the caller; owner may be any object and extra must be a State, which
     * fits the casts in modes 1 and 4.
     */
    constructor(
        owner: Any?,
        handler: Any?,
        extra: State<*>,
        flag: MutableState<Any?>,
        holder: MutableState<Any?>,
        mode: Int
    ) {
        this.mode = mode
        this.owner = owner
        this.handler = handler
        this.extra = extra
        this.flag = flag
        this.holder = holder
    }

    /**
     * Mode 0 gives a direct Uri precedence over a fallback Uri that travels with an index.
     */
    constructor(
        onUri: (Uri) -> Unit,
        onUriAt: (Uri, Int) -> Unit,
        uriState: MutableState<Any?>,
        fallbackUriState: MutableState<Any?>,
        indexState: MutableIntState
    ) {
        this.mode = 0
        this.owner = onUri
        this.handler = onUriAt
        this.flag = uriState
        this.holder = fallbackUriState
        this.extra = indexState
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                // If uriState is set, onUri gets it. Otherwise a set fallback goes to onUriAt with
                // the current index, and if both are null nothing is called.
                val source: Uri? = flag.value as Uri?
                val data: Uri? = (holder as MutableState<Any?>).value as Uri?
                if (source != null) {
                    (owner as (Uri) -> Unit).invoke(source)
                } else if (data != null) {
                    (handler as (Uri, Int) -> Unit).invoke(data, (extra as MutableIntState).intValue)
                }
            }

            1 -> {
                val player = owner as g3.s_2
                val duration = com.google.gson.internal.d_2.j((player as g3.h0_2).z(), 1L)
                // The position is progress times duration, truncated to Long: a progress of 0.25
                // with a duration of 8000 gives 2000, which is passed to g together with 5.
                val progress = handler as MutableFloatState
                // 按进度比例计算跳转位置
                val position = (progress.floatValue * duration).toLong()
                (player as x2.g_2).g(5, position)
                (extra as MutableFloatState).floatValue = progress.floatValue
                // extra then mirrors the progress, flag becomes false and the Int in holder goes
                // up by one, for example from 3 to 4; holder must hold an Int or the cast throws.
                flag.value = false
                val counter = holder as MutableState<Any?>
                counter.value = (counter.value as Int) + 1
            }

            // This only forwards the slots to tryOpenCamera, in the order owner, handler, holder,
            // extra, flag.
            2 -> tryOpenCamera(
                owner as Context,
                handler as c.m_2<Uri>,
                holder as State<Any?>,
                extra as c.m_2<Uri>,
                flag
            )

            // This only forwards the slots to requestLocationAccess, with the permission-name
            // array in extra.
            3 -> requestLocationAccess(
                owner as Context,
                handler as PublishStatusViewModel,
                holder as c.m_2<Array<String>>,
                extra as Array<String>,
                flag
            )

            4 -> {
                // When cd.n_2.y holds for the location name and both j1.a calls, with the fine and
                // coarse location permission names, return nonzero, only holder is set true. The
                // method then returns, so no search runs and flag is not set.
                if (cd.n_2.y(((extra as State<*>).value as PublishStatusUiState).locationName)) {
                    val context = owner as Context
                    if (i9.j1.a(context, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
                        i9.j1.a(context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                    ) {
                        (holder as MutableState<Any?>).value = true
                        return
                    }
                }
                val model = handler as PublishStatusViewModel
                val uiState = model.uiState
                val location = uiState.value as PublishStatusUiState
                // The keyword search runs only when the name was edited and this text from
                // cd.n_2.X is non-empty; otherwise the nearby path below is used.
                val editable = cd.n_2.X(location.locationName).toString()
                val list = emptyList<Any?>()
                if (location.isLocationNameEdited && editable.length > 0) {
                    // Both search paths set isSearching and clear earlier results before the
                    // request. Their PoiSearchCallback pairs differ only in number: 4 and 5 for
                    // keyword search, 2 and 3 for nearby search.
                    model.isSearching.value = true
                    model.searchResults.value = list
                    // Missing coordinates become 0.0, so an edited name without a known position
                    // still searches around (0.0, 0.0).
                    val lat = location.latitude ?: 0.0
                    val lng = location.longitude ?: 0.0
                    model.publishEventBus.searchByKeyword(
                        editable, lat, lng,
                        PoiSearchCallback(model, 4),
                        PoiSearchCallback(model, 5)
                    )
                } else {
                    val state = uiState.value as PublishStatusUiState
                    val lat = state.latitude
                    val lng = state.longitude
                    // A nearby search needs both coordinates; if either is missing, LocationPrompt
                    // is launched in the view model's scope instead.
                    if (lat != null && lng != null) {
                        model.isSearching.value = true
                        model.searchResults.value = list
                        model.publishEventBus.searchNearby(
                            lat,
                            lng,
                            PoiSearchCallback(model, 2),
                            PoiSearchCallback(model, 3)
                        )
                    } else {
                        model.viewModelScope.launch(block = LocationPrompt(model, null))
                    }
                }
                // This runs on every path past the early return, whichever search or prompt was
                // started.
                flag.value = true
            }

            // flag is the capture guard: a tap while it is true is ignored, and it is set true at
            // once so that a second tap during a capture does nothing. Both onSuccess and onError
            // receive flag.
            5 -> if (!(flag.value as Boolean)) {
                flag.value = true
                val context = handler as Context
                val imageCapture = (holder as MutableState<Any?>).value as x.u0_2?
                val executor = extra as Executor
                val onSuccess = AvatarCallback(owner as (Any?) -> Unit, flag, 2)
                val onError = PublishLambda(3, context, flag)
                // A null capture object goes straight to onError with an IllegalStateException,
                // without touching the file system.
                if (imageCapture == null) {
                    Log.e("StatusCamera", "takePhoto: imageCapture is null, cannot take photo")
                    onError.invoke(IllegalStateException("相机未就绪，请稍后重试"))
                } else {
                    try {
                        val photoDir = File(context.cacheDir, "status_photos")
                        // A failed mkdirs only logs; the existence check below then falls back to
                        // cacheDir.
                        if (!photoDir.exists() && !photoDir.mkdirs()) {
                            Log.w(
                                "StatusCamera",
                                "Failed to create photoDir: ${photoDir.absolutePath}, using cacheDir as fallback"
                            )
                        }
                        // File names change once per second, so two captures within the same
                        // second get the same name in the same folder.
                        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                            .format(Date())
                        // 如果无法创建子目录，直接使用cacheDir
                        val photoFile = if (photoDir.exists()) {
                            File(photoDir, "STATUS_$timestamp.jpg")
                        } else {
                            File(context.cacheDir, "STATUS_$timestamp.jpg")
                        }
                        Log.d("StatusCamera", "Taking photo, output: ${photoFile.absolutePath}")
                        // CameraCaptureCallback gets the target file and both callbacks. Anything
                        // thrown while preparing or starting the capture is passed to onError
                        // through the catch.
                        imageCapture.I(
                            l.q_2(photoFile).f(),
                            executor,
                            CameraCaptureCallback(photoFile, onSuccess, onError, 1)
                        )
                    } catch (e: Exception) {
                        Log.e("StatusCamera", "Unexpected error in takePhoto: ${e.message}", e)
                        onError.invoke(e)
                    }
                }
            }

            else -> (owner as CoroutineScope).launch(
                block = SheetHideAndInvoke(
                    extra as SheetState,
                    handler as (Any?, Any?) -> Unit,
                    flag,
                    holder as MutableState<Any?>,
                    null
                )
            )
        }
    }
}
