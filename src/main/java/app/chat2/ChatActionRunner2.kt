/*
 * Packs a chat screen's Compose states, coroutine scope and location helpers into a reusable
 * no-argument callback. Each public constructor fixes a kind code and decides what the two untyped
 * slots, callbackOrState and argument, hold. invoke switches on that code and casts the slots
 * back. Kinds 0 and 1 start locating through ChatLocationPicker, and any other kind goes through
 * checkLocationPermission with a permission launcher. State values are read at each call, not at
 * construction.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.cache.LocationHelper
import app.cache.PoiSearcher
import androidx.activity.compose.ManagedActivityResultLauncher
import app.chat.ChatLocationPicker
import app.party.ui.checkLocationPermission
import com.alderex.R
import kotlinx.coroutines.CoroutineScope

/**
 * 聊天页面操作执行器
 *
 * 按 kind 分发：
 * - 0: 清空输入，金额不为 0 时以“当前位置”文本调用 requestLocationPermission
 * - 1: 以当前输入文本调用 requestLocationPermission
 * - 其他: 调用 checkLocationPermission
 */
class ChatActionRunner2 private constructor(
    /** 操作类型：0、1 或其他 */
    private val kind: Int,
    private val context: Context,
    /** kind 为 2 时是 Callback，否则是 MutableState */
    private val callbackOrState: Any,
    /** kind 为 2 时是 Array<String>，否则是 String */
    private val argument: Any,
    private val session: LocationHelper,
    private val inputState: MutableState<String>,
    private val amountState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val scope: CoroutineScope,
    private val locationHelper: PoiSearcher,
    private val errorState: MutableState<*>,
    private val draftState: MutableState<*>,
    private val sendingState: MutableState<*>,
    private val uploadState: MutableState<*>,
    private val resultState: MutableState<*>,
    private val stageState: MutableState<*>
) : () -> Unit {

    /**
     * Kind 2: the launcher and the permission array fill the untyped slots, matching the casts in
     * executeExportChat.
     */
    constructor(
        context: Context,
        callback: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        permissions: Array<String>,
        session: LocationHelper,
        inputState: MutableState<String>,
        amountState: MutableState<*>,
        loadingState: MutableState<*>,
        scope: CoroutineScope,
        locationHelper: PoiSearcher,
        errorState: MutableState<*>,
        draftState: MutableState<*>,
        sendingState: MutableState<*>,
        uploadState: MutableState<*>,
        resultState: MutableState<*>,
        stageState: MutableState<*>
    ) : this(
        2, context, callback, permissions, session, inputState, amountState, loadingState, scope,
        locationHelper, errorState, draftState, sendingState, uploadState, resultState, stageState
    )

    /**
     * Kind 1. It takes the same parameter types as the kind-0 constructor below but in a different
     * order: Context is second here, and the amount state is second there. So the order of
     * arguments at the call site picks the kind. pendingState and text fill the untyped slots.
     */
    constructor(
        inputState: MutableState<String>,
        context: Context,
        session: LocationHelper,
        amountState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        draftState: MutableState<*>,
        sendingState: MutableState<*>,
        uploadState: MutableState<*>,
        scope: CoroutineScope,
        text: String,
        resultState: MutableState<*>,
        stageState: MutableState<*>,
        pendingState: MutableState<*>,
        locationHelper: PoiSearcher
    ) : this(
        1, context, pendingState, text, session, inputState, amountState, loadingState, scope,
        locationHelper, errorState, draftState, sendingState, uploadState, resultState, stageState
    )

    constructor(
        inputState: MutableState<String>,
        amountState: MutableState<*>,
        context: Context,
        session: LocationHelper,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        draftState: MutableState<*>,
        sendingState: MutableState<*>,
        uploadState: MutableState<*>,
        resultState: MutableState<*>,
        scope: CoroutineScope,
        text: String,
        stageState: MutableState<*>,
        pendingState: MutableState<*>,
        locationHelper: PoiSearcher
    ) : this(
        0, context, pendingState, text, session, inputState, amountState, loadingState, scope,
        locationHelper, errorState, draftState, sendingState, uploadState, resultState, stageState
    )

    override fun invoke() {
        // Any code other than 0 and 1 takes the permission path; only the launcher constructor
        // sets such a code, namely 2.
        when (kind) {
            0 -> executeShareAudio()
            1 -> executeShareImage()
            else -> executeExportChat()
        }
    }

    private fun executeShareAudio() {
        // The input is cleared before the amount check, so it ends up empty even when nothing else
        // runs. An amount of 0 only clears the input; an amount of 12.5 clears it and then starts
        // locating. amountState must hold a non-null Number, or the cast below throws.
        inputState.value = ""
        // 金额为 0 时不继续
        if ((amountState.value as Number).toDouble() != 0.0) {
            // The last argument is the localized current-position text, the label of a fix without
            // an address.
            ChatLocationPicker.startLocating(
                context, session, loadingState.any(), errorState.any(), draftState.any(), sendingState.any(), uploadState.any(),
                resultState.any(), scope, argument as String, amountState.any(), stageState.any(),
                (callbackOrState as MutableState<*>).any(), locationHelper,
                context.getString(R.string.location_current_position)
            )
        }
    }

    /**
     * Passes the input text, as read at this moment, as the last argument. The states sit in
     * different positions than in the kind-0 call, so each one must stay where it is.
     */
    private fun executeShareImage() {
        ChatLocationPicker.startLocating(
            context, session, amountState.any(), loadingState.any(), errorState.any(), draftState.any(), sendingState.any(),
            uploadState.any(), scope, argument as String, resultState.any(), stageState.any(),
            (callbackOrState as MutableState<*>).any(), locationHelper, inputState.value
        )
    }

    private fun executeExportChat() {
        // Both casts are unchecked and hold only for instances built by the launcher constructor.
        checkLocationPermission(
            context, callbackOrState as ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, argument as Array<String>, session, inputState,
            amountState, loadingState, scope, locationHelper, errorState, draftState, sendingState,
            uploadState, resultState, stageState
        )
    }
}
