/*
 * Packs many small Compose UI pieces and two non-UI callbacks into one two-argument function
 * object, where an integer kind chooses the behaviour and three untyped slots hold the captured
 * values. The constructors fill the slots in different orders, so each branch must cast first,
 * second and third back to the types its creator supplied. Compose calls invoke(Composer, Int),
 * which for kinds 0–3 and 5–18 runs the composable invoke(). Kind 4 handles a pointer drag that
 * updates a progress fraction and a media player. Any other kind saves a bitmap as a JPEG and may
 * then call the replay integration's a().
 */
package app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import callbacks.CallbackAction
import clicks.ViewModelAction
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import com.alderex.ui.mystatus.MyStatusViewModel
import com.alderex.ui.party.PartyDetailViewModel
import com.alderex.ui.profile.SettingsViewModel
import com.alderex.ui.status.PublishStatusViewModel
import com.alderex.ui.status.StatusDetailViewModel
import components.PublishActionsContent
import components.StateLabel
import app.favorites.FavoriteLocation
import app.favorites.FavoriteStatusItem
import favorites.FavoritesComposables
import app.favorites.FavoritesTitleContent
import app.favorites.TopBarCountContent
import app.ui.invitation.InvitationComposables
import io.sentry.android.replay.ReplayIntegration
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.mystatus.MyStatusActionFunction
import app.mystatus.MyStatusUiState
import app.mystatus.PublicTabLabel
import app.mystatus.TemporaryTabLabel
import app.party.ui.ActionClickHandler
import player.MediaPlayerImpl
import app.profile.ui.ConfirmButtonLambda
import profile.ConfirmLabel
import profile.ProfileComposables
import app.profile.ui.ScreenChromeLambda
import profile.SettingsUiState
import profile.presetOptions
import app.status.ui.AppealTextContent
import app.status.ui.PublishTitleText
import app.status.ui.StatusDetailActionLambda
import app.theme.AppThemeColors
import theme.LocalAppColors
import widgets.ChatComposableSingletons
import app.chat2.ChatSearchBackIcon
import widgets.ColoredLabel
import app.chat2.StateToggleAction
import java.io.File
import java.io.FileOutputStream

/**
 * Arity 2 fits the (Composer, Int) form Compose uses for composable lambdas, and also the (change,
 * delta) and (cache, timestamp) pairs of the non-UI kinds; the suppressed unchecked casts are how
 * each branch gets typed values back out of the untyped slots.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in both invoke methods; it is set once at construction, so an instance
     * always takes the same path.
     */
    @JvmField val kind: Int
    /**
     * What this slot holds depends on kind: most UI kinds put AppThemeColors here, while kinds 1,
     * 2, 4, 5, 7, 8, 12, 16 and the remaining kinds store other values.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int) {
        // General form: the arguments go into the slots in the order they are given.
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
    }

    /**
     * Stores colors in first even though it is the third argument, so callers can pass the theme
     * last while branches still read it from first.
     */
    constructor(secondValue: Any?, thirdValue: Any?, colors: AppThemeColors?, kind: Int) {
        this.kind = kind
        this.second = secondValue
        this.third = thirdValue
        this.first = colors
    }

    /**
     * Fixes kind to 16 and takes no colors, which is why that branch reads them from
     * LocalAppColors instead of a slot.
     */
    constructor(onBack: (() -> Unit)?, viewModel: PublishStatusViewModel?, uiState: State<*>?) {
        this.kind = 16
        this.third = onBack
        this.first = viewModel
        this.second = uiState
    }

    /**
     * Puts the click callback in third and the state in second, matching the branches that cast
     * third to a function.
     */
    constructor(firstValue: Any?, onClick: (() -> Unit)?, state: State<*>?, kind: Int) {
        this.kind = kind
        this.first = firstValue
        this.third = onClick
        this.second = state
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    public operator fun invoke() {
        // Kinds 4 and 18 have no case here and fall to else; the two-argument invoke never sends
        // kind 4 here, but it does send 18.
        when (kind) {
            0 -> {
                val colors = first as AppThemeColors
                val title = second as String
                val onBack = third as () -> Unit
                TopAppBar(
                    title = { AgreementTitleContent(colors, title).invoke(currentComposer, 0) },
                    navigationIcon = { BackNavigationIcon(onBack, colors, 0).invoke(currentComposer, 0) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colors.surface,
                        navigationIconContentColor = colors.onSurface,
                        titleContentColor = colors.onSurface,
                    ),
                )
            }
            1 -> {
                val registerState = first as RegisterUiState
                // Enabled only when the phone has exactly 11 characters, no countdown is running,
                // no code is being sent and the flag in second is true; for example, a countdown
                // of 30 keeps it disabled even with a full-length number.
                SendCodeButton(
                    registerState.countdownSeconds,
                    registerState.isSendingCode,
                    registerState.phone.length == 11 && registerState.countdownSeconds == 0 &&
                        !registerState.isSendingCode && (second as MutableState<Boolean>).value,
                    third as () -> Unit,
                )
            }
            2 -> {
                // A new ClickAction is built on every composition of this branch, so Button gets a
                // different callback instance each time.
                Button(
                    onClick = ClickAction(first as Context, second as MutableState<*>, third as MutableState<*>, 7, 0),
                    content = ChatComposableSingletons.buttonLabel,
                )
            }
            3 -> {
                val keyboardController = second as SoftwareKeyboardController?
                val onBack = third as () -> Unit
                // Keyed on the controller and the callback, so the CallbackAction is rebuilt only
                // when one of them changes.
                val onClick = remember(keyboardController, onBack) { CallbackAction(9, keyboardController, onBack) }
                val colors = first as AppThemeColors
                IconButton(onClick = onClick) {
                    ChatSearchBackIcon(colors).invoke(currentComposer, 0)
                }
            }
            5 -> {
                val text = first as MutableState<String>
                val onSend = second as (String) -> Unit
                val dialogState = third as MutableState<*>
                // Only text and onSend are keys; a different dialogState passed later is not
                // picked up while those two stay the same.
                val onClick = remember(text, onSend) { ClickAction(onSend, text, dialogState, 13, 0) }
                // isBlank treats text that is only whitespace as empty, so "   " leaves the button
                // disabled.
                TextButton(
                    onClick = onClick,
                    enabled = !text.value.isBlank(),
                    content = InvitationComposables.sendLabel,
                )
            }
            6 -> {
                val colors = first as AppThemeColors
                val onBack = third as () -> Unit
                // countState is not read here; it is handed to TopBarCountContent inside the
                // actions row.
                val countState = second as State<*>
                TopAppBar(
                    title = { FavoritesTitleContent(colors).invoke(currentComposer, 0) },
                    navigationIcon = { NavigationIconContent(17, onBack).invoke(currentComposer, 0) },
                    actions = { TopBarCountContent(colors, countState).invoke(this, currentComposer, 0) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colors.background,
                        navigationIconContentColor = colors.onSurface,
                        titleContentColor = colors.onSurface,
                    ),
                )
            }
            7 -> {
                // Kinds 7 and 8 differ only in the item type and the ClickAction code, 14 versus
                // 15; neither callback is remembered.
                TextButton(
                    onClick = ClickAction(first as MyFavoritesViewModel, second as FavoriteLocation, third as MutableState<*>, 14),
                    content = FavoritesComposables.removeLocationLabel,
                )
            }
            8 -> {
                TextButton(
                    onClick = ClickAction(first as MyFavoritesViewModel, second as FavoriteStatusItem, third as MutableState<*>, 15),
                    content = FavoritesComposables.removeStatusLabel,
                )
            }
            9 -> {
                val uiState = second as State<MyStatusUiState>
                val colors = first as AppThemeColors
                val viewModel = third as MyStatusViewModel
                // The first tab is selected when selectedTab is 0 and the second when it is 1, so
                // any other value leaves both unselected; the tabs send codes 1 and 2 to
                // MyStatusActionFunction.
                Tab(
                    selected = uiState.value.selectedTab == 0,
                    onClick = MyStatusActionFunction(viewModel, 1),
                    text = { PublicTabLabel(uiState).invoke(currentComposer, 0) },
                    selectedContentColor = colors.primary,
                    unselectedContentColor = colors.secondaryText,
                )
                Tab(
                    selected = uiState.value.selectedTab == 1,
                    onClick = MyStatusActionFunction(viewModel, 2),
                    text = { TemporaryTabLabel(uiState).invoke(currentComposer, 0) },
                    selectedContentColor = colors.primary,
                    unselectedContentColor = colors.secondaryText,
                )
            }
            10 -> {
                val colors = first as AppThemeColors
                TextButton(onClick = ActionClickHandler(second as PartyDetailViewModel, third as MutableState<*>, 1)) {
                    ColoredLabel(12, colors).invoke(this, currentComposer, 0)
                }
            }
            11 -> {
                val onConfirm = second as (String) -> Unit
                val text = third as MutableState<String>
                // Keyed only on onConfirm; the callback holds the text state object itself, so
                // later edits still reach it as long as the same MutableState is passed.
                val onClick = remember(onConfirm) { ConfirmButtonLambda(onConfirm, text, 2) }
                val options: List<*> = presetOptions
                val colors = first as AppThemeColors
                // Trimming first means "  a " enables the button and "   " does not.
                TextButton(onClick = onClick, enabled = text.value.trim().length > 0) {
                    ConfirmLabel(colors).invoke(this, currentComposer, 0)
                }
            }
            12 -> {
                val datePickerState = first as DatePickerState
                val selectedDate = second as MutableState<*>
                val dialogState = third as MutableState<*>
                // dialogState is not a key, so the first callback keeps its original dialog state
                // while the picker and date states stay the same.
                val onClick = remember(datePickerState, selectedDate) {
                    ClickAction(datePickerState, selectedDate, dialogState, 21, 0)
                }
                TextButton(onClick = onClick, content = ProfileComposables.confirmText)
            }
            13 -> {
                // A new ViewModelAction with code 19 is built on each composition; the button is
                // disabled while isBusy is true.
                val onClick = ViewModelAction(second as SettingsViewModel, 19)
                val uiState = third as State<SettingsUiState>
                val colors = first as AppThemeColors
                TextButton(onClick = onClick, enabled = !uiState.value.isBusy) {
                    StateLabel(colors, uiState, 3).invoke(this, currentComposer, 0)
                }
            }
            14 -> {
                val dialogState = second as MutableState<*>
                val composer = currentComposer
                // On the first composition at this slot the value is Composer.Empty, and
                // afterwards it is the stored callback, so the callback made with code 8 is reused
                // across recompositions, as a keyless remember would do.
                val remembered = composer.rememberedValue()
                // The helper stores the created callback in the composer itself
                val onClick = (if (remembered === Composer.Empty) {
                    com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2.n(8, dialogState, composer)
                } else {
                    remembered
                }) as () -> Unit
                val colors = first as AppThemeColors
                TextButton(onClick = onClick, enabled = !(third as State<SettingsUiState>).value.isBusy) {
                    ColoredLabel(21, colors).invoke(this, currentComposer, 0)
                }
            }
            15 -> {
                val dialogState = second as MutableState<*>
                val otherState = third as MutableState<*>
                // No keys are given, so the action keeps the two states captured on the first
                // composition even if different ones are passed later.
                val onClick = remember { StateToggleAction(dialogState, otherState, 6) }
                val colors = first as AppThemeColors
                TextButton(onClick = onClick) {
                    ColoredLabel(22, colors).invoke(this, currentComposer, 0)
                }
            }
            16 -> {
                // Colors come from the composition local because the constructor for kind 16
                // stores none.
                val colors = LocalAppColors.current
                val onBack = third as () -> Unit
                val viewModel = first as PublishStatusViewModel
                val uiState = second as State<*>
                TopAppBar(
                    title = { PublishTitleText(colors).invoke(currentComposer, 0) },
                    navigationIcon = { ScreenChromeLambda(onBack, colors, 9).invoke(currentComposer, 0) },
                    actions = { PublishActionsContent(viewModel, uiState, colors, 9).invoke(this, currentComposer, 0) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.surface),
                )
            }
            17 -> {
                val colors = first as AppThemeColors
                // A new StatusDetailActionLambda with code 1 is built on each composition,
                // capturing the view model and the callback from third.
                TextButton(onClick = StatusDetailActionLambda(second as StatusDetailViewModel, third as () -> Unit, 1)) {
                    AppealTextContent(5, colors).invoke(this, currentComposer, 0)
                }
            }
            else -> {
                // Used for kind 18 and any other unlisted kind: wraps the content from third in
                // the given color scheme and typography.
                MaterialTheme(
                    colorScheme = first as ColorScheme,
                    typography = second as Typography,
                    content = third as @Composable () -> Unit,
                )
            }
        }
    }

    /**
     * Entry point for Compose and for the pointer and replay callers; every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // p1 is the Composer and p2 the changed-flags integer that the composable calling form
            // passes on.
            0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 -> {
                // A composable lambda is compiled to a (Composer, Int) function
                val body: @Composable () -> Unit = { invoke() }
                (body as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
            }
            4 -> {
                val change = p1 as PointerInputChange
                (p2 as Number).toFloat()
                // Consuming the change keeps other pointer handlers from acting on this drag
                // event.
                change.consume()
                val scope = first as PointerInputScope
                // Skips a zero width, which would divide by zero and give an infinite or NaN
                // fraction; for example, x = 150 on an area 300 pixels wide gives 0.5, which is
                // passed to d_2.n with 0 and 1.
                if (scope.size.width > 0) {
                    // The stored value, not the raw ratio, is what the player receives, so both
                    // always agree.
                    val fraction = third as MutableFloatState
                    fraction.floatValue = com.google.gson.internal.d_2.n(
                        change.position.x / scope.size.width, 0.0f, 1.0f
                    )
                    (second as MediaPlayerImpl).setProgressFraction(fraction.floatValue)
                }
            }
            else -> {
                // Replay branch: saves the bitmap as a frame file, then decides whether to call
                // the integration's a().
                val cache = p1 as io.sentry.android.replay.i_2
                val timestamp = (p2 as Number).toLong()
                val bitmap = first as Bitmap
                val screen = (second as Ref.ObjectRef<String?>).element
                // Writes only when the directory from b() exists and the bitmap is not recycled,
                // since compressing a recycled bitmap throws.
                if (cache.b() != null && !bitmap.isRecycled) {
                    cache.b()?.mkdirs()
                    // The file is named after the timestamp, so 12345 gives 12345.jpg; a repeated
                    // timestamp hits the same name, createNewFile leaves that file in place, and
                    // FileOutputStream overwrites it.
                    val file = File(cache.b(), "$timestamp.jpg")
                    file.createNewFile()
                    // use closes the stream even if compress throws; 80 is the JPEG quality on a
                    // 0–100 scale.
                    FileOutputStream(file).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                        stream.flush()
                    }
                    // Each entry pairs the file with its timestamp and with the screen name from
                    // the ObjectRef, which may be null.
                    cache.g.add(io.sentry.android.replay.j_2(file, timestamp, screen))
                }
                val integration = third as ReplayIntegration
                // The remaining steps run only when l is an r_2; otherwise the frame is stored and
                // nothing more happens.
                if (integration.l is io.sentry.android.replay.capture.r_2) {
                    val options = integration.c
                    // When the status is DISCONNECTED, the limiter checks are skipped and a() is
                    // called directly.
                    if (options.connectionStatusProvider.b() != io.sentry.f0_2.DISCONNECTED) {
                        val limiter = integration.d?.n()
                        // When connected, a() runs only if b(All) or b(Replay) returns true; a
                        // null hub, a null limiter, or both checks false returns early.
                        if (limiter == null || !limiter.b(io.sentry.i_2.All)) {
                            val hub = integration.d ?: return Unit
                            val replayLimiter = hub.n()
                            if (replayLimiter == null || !replayLimiter.b(io.sentry.i_2.Replay)) {
                                return Unit
                            }
                        }
                    }
                    integration.a()
                }
            }
        }
        return Unit
    }
}
