/*
 * Packs many unrelated Compose UI bodies and event callbacks into one two-argument function type,
 * so one class can stand in for each of them. The integer kind fixed at construction picks the
 * branch, and the two captured values are cast back to the types that branch expects. A kind
 * paired with the wrong captures fails with a ClassCastException when it is called, not when it is
 * built. The two-argument invoke is the entry point. Kinds 0–3 and 5–12 forward to the composable
 * invoke with a Composer and change flags. Kind 4, kind 13 and every other value treat their
 * arguments as event data: a pointer change, a comment id and text, or a payment channel and flag.
 */
package app.composables

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.foundation.DarkThemeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.FloatingActionButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.StringResources_androidKt
import androidx.lifecycle.viewModelScope
import com.alderex.MainActivity
import com.alderex.R
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.invitation.InvitationListViewModel
import com.alderex.ui.myparty.InvitationDetailViewModel
import com.alderex.ui.party.PartyListViewModel
import com.alderex.ui.status.StatusDetailViewModel
import com.alderex.ui.theme.ThemeViewModel
import com.alderex.ui.vip.VipViewModel
import app.vip.ui.CreateOrderAndPayCoroutine
import app.vip.ui.SelectPlanMessageLambda
import app.chat2.AccountSecurityContent
import app.chat2.StateToggleAction
import app.main.MainContent
import myparty.InvitationDetailAction
import app.myparty.ui.InvitationDetailComposables
import app.party.ui.PartyListActions
import app.party.ui.GroupComposables
import app.profile.ui.CounterResetLambda
import app.social.ui.ComposableLambdaHolder
import app.status.ui.AppSettingsOpener
import app.status.ui.ComposableLambdas
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.invitation.InvitationComposables
import app.ui.invitation.InvitationListUiState
import app.ui.invitation.BadgeContentLambda
import app.ui.invitation.ViewModelAction
import app.lambdas.NavBackStackEntry
import io.sentry.ISpan
import io.sentry.SpanStatus
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/** Compose content and callback lambdas sharing one class; [kind] picks the body, captures are held in [first] and [second]. */
class ComposeLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * Builds a kind 1 instance. The arguments arrive as entry then scope but are stored swapped,
     * with scope in first and entry in second, which is the order branch 1 reads them back.
     */
    constructor(entry: NavBackStackEntry, scope: AnimatedContentScope) : this(1, scope, entry)

    /**
     * Emits the UI for the current kind into the given composer. Only branch 2 passes the caller's
     * changed flags on; the others pass fixed flag values to the calls they make.
     */
    operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Kind 0 hands rendering to the form state's own content lambda, passing the
                // captured back-stack entry.
                val form = first as RegisterFormState
                val entry = second as NavBackStackEntry
                form.content.invoke(entry, composer, 8)
            }
            1 -> {
                val entry = second as NavBackStackEntry
                // The destination must be a ComposeDestination, or this cast throws. Its content
                // receives the animation scope so it can join the transition.
                val dest = entry.destination as ComposeDestination
                val scope = first as AnimatedContentScope
                dest.content.invoke(scope, entry, composer, 0x48)
            }
            2 -> {
                // Wraps the main content, built from the optional span and the activity, as a root
                // composable and runs it with the same composer and flags.
                val root: @Composable () -> Unit = {
                    com.alderex.MainContent(first as ISpan?, second as MainActivity)
                }
                (root as (Composer, Int) -> Unit)(composer, changed)
                Unit
            }
            3 -> {
                composer.startReplaceableGroup(30656794)
                val isPlain = first as MutableState<Boolean>
                val agreed = second as MutableState<Boolean>
                // The click action has no change keys, so it is built only on the first
                // composition and then reused. If different MutableState objects are captured
                // later, the remembered action keeps acting on the first pair.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = StateToggleAction(isPlain, agreed, 2)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                // The text button takes the remembered toggle as its onClick. All other styling is
                // left at its defaults, and the label comes from shared content.
                ButtonKt.TextButton(
                    onClick as () -> Unit,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    AccountSecurityContent.textButtonContent,
                    composer,
                    0x30000006,
                    0x1fe
                )
                Unit
            }
            5 -> {
                val uiState = first as State<InvitationListUiState>
                val vm = second as InvitationListViewModel
                // The tab actions are rebuilt on every composition rather than remembered. Tab 0
                // and tab 1 differ only in the index given to the view model action.
                val tab0 = ViewModelAction(vm, 0)
                // A tab shows as selected only when the state's selectedTab equals its index. If
                // selectedTab is 2, neither tab is highlighted.
                TabKt.Tab_wqdebIU(
                    0 == uiState.value.selectedTab, tab0, null, false,
                    InvitationComposables.firstTabContent,
                    null, 0L, 0L, null, composer, 0x6000, 0x1ec
                )
                val tab1 = ViewModelAction(vm, 1)
                TabKt.Tab_wqdebIU(
                    1 == uiState.value.selectedTab, tab1, null, false,
                    InvitationComposables.secondTabContent,
                    null, 0L, 0L, null, composer, 0x6000, 0x1ec
                )
                Unit
            }
            6 -> {
                val scRef = first as String
                val friend = second as FriendInfo
                // A blank reference, including one made only of whitespace, falls back to a fixed
                // placeholder label. Any other text is shown unchanged.
                val scene = if (!scRef.isBlank()) {
                    scRef
                } else {
                    "此地点"
                }
                val name = friend.displayName
                // The confirmation text combines the scene label with the friend's display name.
                TextKt.Text__4IGK_g(
                    "确定要将「$scene」分享给 $name 吗？",
                    null, 0L, 0L, null,
                    null, null, 0L,
                    null, null, 0L,
                    0, false, 0, 0,
                    null, null, composer, 0x0, 0x0, 0x1fffe
                )
                Unit
            }
            7 -> {
                val scRef = first as String
                val conversation = second as ConversationInfo
                // This uses the same blank-or-placeholder rule as kind 6, so both confirmations
                // read alike.
                val scene = if (!scRef.isBlank()) {
                    scRef
                } else {
                    "此地点"
                }
                // Kind 7 differs from kind 6 only in where the name comes from: the conversation's
                // target nickname here, a friend's display name there.
                val name = conversation.targetNickname
                TextKt.Text__4IGK_g(
                    "确定要将「$scene」分享给 $name 吗？",
                    null, 0L, 0L, null,
                    null, null, 0L,
                    null, null, 0L,
                    0, false, 0, 0,
                    null, null, composer, 0x0, 0x0, 0x1fffe
                )
                Unit
            }
            8 -> {
                val vm = first as InvitationDetailViewModel
                val inv = second as MutableState<Boolean>
                // The button's container color is the theme's error color, and its other colors
                // are left at the defaults. The click goes to the detail action built from the
                // view model and the captured Boolean state.
                ButtonKt.Button(
                    InvitationDetailAction(vm, inv, 1),
                    null,
                    false,
                    null,
                    ButtonDefaults.buttonColors_ro_MJ88(
                        MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getError_0d7_KjU(),
                        0L,
                        0L,
                        0L,
                        composer,
                        ButtonDefaults.`$stable` shl 0xc,
                        0xe
                    ),
                    null,
                    null,
                    null,
                    null,
                    InvitationDetailComposables.buttonContent,
                    composer,
                    0x30000000,
                    0x1ee
                )
                Unit
            }
            9 -> {
                val wid = first as AppColors
                val vm = second as PartyListViewModel
                // The floating action button uses the captured palette's primary color for its
                // container and runs the party list action with index 0.
                FloatingActionButtonKt.FloatingActionButton_X_z6DiA(
                    PartyListActions(vm, 0),
                    null,
                    null,
                    wid.primary,
                    0L,
                    null,
                    null,
                    GroupComposables.fabContent,
                    composer,
                    0xc00000,
                    0x76
                )
                Unit
            }
            10 -> {
                // Reads the theme colors from the composition local, so the tab text follows
                // whichever palette is provided above this point.
                val c = composer.consume(LocalThemeColors)
                val selectedTab = first as MutableIntState
                val selectedProvince = second as MutableState<String>
                // The color animates over 250 ms. It moves toward primary when tab 0 is selected
                // and toward textSecondary otherwise, so switching tabs fades the label rather
                // than snapping it.
                val color: State<Color> = SingleValueAnimationKt.animateColorAsState_euL9pac(
                    if (selectedTab.intValue == 0) c.primary else c.textSecondary,
                    AnimationSpecKt.`tween$default`(250, 0, null, 6, null),
                    "region_tab0_color", null, composer, 0x1b0, 0x8
                )
                // The resource lookup runs only when no province is selected. Wrapping it in its
                // own group keeps the composition's slot layout the same whether or not that call
                // happens.
                composer.startReplaceableGroup(-1294093582)
                val p0 = selectedProvince.value
                val display = p0.ifEmpty {
                    StringResources_androidKt.stringResource(R.string.region_picker_province, composer, 0)
                }
                composer.endReplaceableGroup()
                // Shows the chosen province, or the localized prompt when the value is empty, in
                // the animated color and bodyMedium style.
                TextKt.Text__4IGK_g(
                    display,
                    null, color.value.unbox_impl(), 0L, null,
                    null, null, 0L,
                    null, null, 0L,
                    0, false, 0, 0,
                    null, MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).getBodyMedium(),
                    composer, 0x0, 0x0, 0xfffa
                )
                Unit
            }
            11 -> {
                val selectedTab = first as MutableIntState
                val pendingCount = second as State<Int>
                composer.startReplaceableGroup(-412196280)
                // composer.changed reports whether the MutableIntState object differs from the one
                // seen last time. Either that or an empty slot causes a new reset action to be
                // built.
                val keyChanged = composer.changed(selectedTab)
                var onFirstTab = composer.rememberedValue()
                if (keyChanged || onFirstTab === Composer.Empty) {
                    onFirstTab = CounterResetLambda(selectedTab, 1)
                    composer.updateRememberedValue(onFirstTab)
                }
                composer.endReplaceableGroup()
                // The first tab's label wraps the pending count as badge content. Because it reads
                // that State, the badge can update when the count changes.
                TabKt.Tab_wqdebIU(
                    0 == selectedTab.intValue,
                    onFirstTab as () -> Unit, null, false,
                    ComposableLambdaKt.composableLambda(composer, 1915512523, true, BadgeContentLambda(pendingCount, 2)),
                    null, 0L, 0L, null, composer, 0x6000, 0x1ec
                )
                composer.startReplaceableGroup(-412195602)
                val keyChanged1 = composer.changed(selectedTab)
                var onSecondTab = composer.rememberedValue()
                if (keyChanged1 || onSecondTab === Composer.Empty) {
                    // The second tab's action differs from the first only in the index 2 given to
                    // the reset action. It follows the same remember-or-rebuild rule.
                    onSecondTab = CounterResetLambda(selectedTab, 2)
                    composer.updateRememberedValue(onSecondTab)
                }
                composer.endReplaceableGroup()
                TabKt.Tab_wqdebIU(
                    1 == selectedTab.intValue,
                    onSecondTab as () -> Unit, null, false,
                    ComposableLambdaHolder.secondTabContent,
                    null, 0L, 0L, null, composer, 0x6000, 0x1ec
                )
                Unit
            }

            else -> {
                // From the two-argument invoke only kind 12 reaches this branch. It shows a button
                // whose action opens app settings using the captured context and dialog flag.
                val ctx = first as Context
                val showDialog = second as MutableState<Boolean>
                ButtonKt.Button(
                    AppSettingsOpener(ctx, showDialog, 1),
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdas.buttonContent,
                    composer,
                    0x30000000,
                    0x1fe
                )
                Unit
            }
        }
    }

    /**
     * Routes the call by kind: composable kinds forward to the Composer overload, and kinds 4, 13
     * and any other value act as event callbacks.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12 -> invoke(p1 as Composer, (p2 as Number).toInt())
            4 -> {
                val change = p1 as PointerInputChange
                // The pointer change is consumed before the size check, so it is used up even when
                // no progress is written.
                change.consume()
                val songIndex = first as MutableState<Int>
                val seekProgress = second as MutableFloatState
                // A non-positive divisor skips the update and avoids dividing by zero. For
                // example, with a value of 200, x = 50 gives 0.25 and x = 250 gives 1.25, which is
                // clamped to 1.
                if (songIndex.value > 0) {
                    seekProgress.floatValue = (change.position.x / songIndex.value).coerceIn(0f, 1f)
                }
            }
            13 -> {
                val id = (p1 as Number).toLong()
                val message = p2 as String
                val vm = first as StatusDetailViewModel
                val showCommentInput = second as MutableState<Boolean>
                // The comment is sent first, and then the input is hidden, whatever the outcome of
                // the send.
                vm.sendComment(id, message)
                showCommentInput.value = false
            }
            else -> {
                val channelCode = p1 as String
                val requireSeal = p2 as Boolean
                val ctx = first as Context
                // If the captured context is not an Activity, the call returns before the view
                // model is touched, so nothing is launched.
                val activity = ctx as? Activity ?: return
                val vm = second as VipViewModel
                val planId = vm.uiState.value.selectedPlanId
                if (planId != null) {
                    // The compare-and-set flips the flag from false to true only once. Later
                    // calls, while it stays true, start no further order.
                    if (vm.paymentStarted.compareAndSet(false, true)) {
                        vm.viewModelScope.launch(
                            block = CreateOrderAndPayCoroutine(
                                vm,
                                planId,
                                channelCode,
                                requireSeal,
                                activity,
                                null
                            )
                        )
                    }
                } else {
                    // With no plan selected, no order is made; instead a coroutine runs the
                    // select-plan message on the view model.
                    vm.viewModelScope.launch(block = SelectPlanMessageLambda(vm, null))
                }
            }
        }
    }

}
