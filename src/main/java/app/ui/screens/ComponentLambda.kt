/*
 * Packages a call to one of eleven composables as a (Composer, Int) function value that Compose
 * can invoke later. Each constructor fixes variant and stores its arguments in four untyped slots
 * (primary, secondary, option, owner), the action callback and two flag ints. invoke switches on
 * variant and casts each slot back to the type that composable expects. The slot a constructor
 * writes and the cast invoke applies must stay paired, because a mismatch only fails when the
 * lambda runs.
 */
package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import camera.AvatarScreen
import app.coroutine.utils.GroupDetail
import chat.GroupDetailItem
import chat.GroupScreen
import com.alderex.data.remote.model.CommentInfo
import com.alderex.ui.auth.AuthViewModel
import com.alderex.ui.camera.AvatarViewModel
import com.alderex.ui.im.GroupViewModel
import com.alderex.ui.myparty.MyPartyViewModel
import com.alderex.ui.social.QrcodeViewModel
import com.alderex.ui.vip.VipViewModel
import app.dialog.ConfirmDialog
import input.InputDialog
import kotlin.jvm.internal.Lambda
import party.MyPartyScreen
import social.InfoCard
import social.QrcodeScreen
import status.CommentItem
import app.vip.ui.VipScreen

class ComponentLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    // Selects which component is rendered and how the slots below are read
    val variant: Int
    /**
     * The only slot that every branch of invoke passes on without a cast.
     */
    val action: () -> Unit
    /**
     * primary, secondary, option and owner are untyped, and what each holds depends on variant.
     * For example, with variant 2 primary is the title string, while with variant 3 it is a () ->
     * Unit callback.
     */
    val primary: Any?
    val secondary: Any?
    val option: Any?
    val owner: Any?
    val changedFlags: Int
    /**
     * changedFlags is normally the callee's change bitmask, but variant 5 stores an Int value
     * there and takes its flags from defaultFlags instead.
     */
    val defaultFlags: Int

    /**
     * Variant 8 (CommentItem): the comment goes into secondary and the modifier into owner,
     * matching the casts in invoke.
     */
    constructor(
        info: CommentInfo,
        action: () -> Unit,
        onSecondary: () -> Unit,
        onOption: (String) -> Unit,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 8
        this.secondary = info
        this.action = action
        this.primary = onSecondary
        this.option = onOption
        this.owner = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Variant 5 (InputDialog): value reuses changedFlags, so no separate change bitmask is kept
     * for this dialog.
     */
    constructor(
        title: String,
        message: String,
        value: Int,
        hint: String,
        onValue: (String) -> Unit,
        action: () -> Unit,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 5
        this.primary = title
        this.secondary = message
        this.changedFlags = value
        this.owner = hint
        this.option = onValue
        this.action = action
        this.defaultFlags = defaultFlags
    }

    /**
     * Variant 6 (InfoCard): the color is boxed into option and the content lambda is kept in owner
     * until invoke casts them back.
     */
    constructor(
        title: String,
        message: String,
        color: Color,
        content: (Composer, Int) -> Unit,
        action: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 6
        this.primary = title
        this.secondary = message
        this.option = color
        this.owner = content
        this.action = action
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Variant 10 has no branch of its own and reaches ConfirmDialog through else. title, message
     * and label fill secondary, option and owner in that order.
     */
    constructor(
        title: String,
        message: String,
        label: String,
        action: () -> Unit,
        onSecondary: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 10
        this.secondary = title
        this.option = message
        this.owner = label
        this.action = action
        this.primary = onSecondary
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    constructor(
        title: String,
        subtitle: String,
        detail: GroupDetail,
        action: () -> Unit,
        onOption: (String) -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 2
        this.primary = title
        this.secondary = subtitle
        this.owner = detail
        this.action = action
        this.option = onOption
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    constructor(
        text: String,
        action: () -> Unit,
        onSecondary: () -> Unit,
        onExtra: () -> Unit,
        model: AvatarViewModel,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 1
        this.option = text
        this.action = action
        this.primary = onSecondary
        this.secondary = onExtra
        this.owner = model
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * The only constructor that takes variant from the caller, and the only route to variants 0
     * (LoginScreen) and 7 (QrcodeScreen). value and extra become secondary and option, which
     * variant 0 reads as callbacks and variant 7 reads as strings.
     */
    constructor(
        action: () -> Unit,
        onSecondary: () -> Unit,
        value: Any?,
        extra: Any?,
        model: ViewModel,
        changedFlags: Int,
        defaultFlags: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        this.action = action
        this.primary = onSecondary
        this.secondary = value
        this.option = extra
        this.owner = model
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    constructor(
        action: () -> Unit,
        onSecondary: () -> Unit,
        onOption: (Any?, Any?) -> Unit,
        onExtra: () -> Unit,
        model: VipViewModel,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 9
        this.action = action
        this.primary = onSecondary
        this.option = onOption
        this.secondary = onExtra
        this.owner = model
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Uses the same slot layout as the variant 9 constructor; only the parameter order and the
     * model type differ, and variant decides which screen runs.
     */
    constructor(
        action: () -> Unit,
        onOption: (Any?, Any?) -> Unit,
        onSecondary: () -> Unit,
        onExtra: () -> Unit,
        model: GroupViewModel,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 3
        this.action = action
        this.option = onOption
        this.primary = onSecondary
        this.secondary = onExtra
        this.owner = model
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Variant 4 keeps its (Any?, Any?) callback in secondary, not in option as variants 3 and 9
     * do.
     */
    constructor(
        action: () -> Unit,
        onEvent: (Any?, Any?) -> Unit,
        onOption: (String) -> Unit,
        onSecondary: () -> Unit,
        model: MyPartyViewModel,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        this.variant = 4
        this.action = action
        this.secondary = onEvent
        this.option = onOption
        this.primary = onSecondary
        this.owner = model
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * The changed argument is not used; the flags captured at construction drive the chosen
     * composable.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Sets the low bit of the stored bitmask and normalizes it with updateChangedFlags before
        // passing it on as the callee's changed flags.
        val flags = updateChangedFlags(changedFlags or 1)
        when (variant) {
            0 -> LoginScreen(action, primary as () -> Unit, secondary as () -> Unit, option as (String) -> Unit, owner as AuthViewModel, composer, flags, defaultFlags)
            1 -> AvatarScreen(option as String, action, primary as () -> Unit, secondary as () -> Unit, owner as AvatarViewModel, composer, flags, defaultFlags)
            2 -> GroupDetailItem(primary as String, secondary as String, owner as GroupDetail, action, option as (String) -> Unit, composer, flags, defaultFlags)
            3 -> GroupScreen(action, option as (Any?, Any?) -> Unit, primary as () -> Unit, secondary as () -> Unit, owner as GroupViewModel, composer, flags, defaultFlags)
            4 -> MyPartyScreen(action, secondary as (Any?, Any?) -> Unit, option as (String) -> Unit, primary as () -> Unit, owner as MyPartyViewModel, composer, flags, defaultFlags)
            // Here changedFlags is the dialog's Int value, so the flags passed on come from
            // defaultFlags with its low bit set.
            5 -> InputDialog(primary as String, secondary as String, changedFlags, owner as String, option as (String) -> Unit, action, composer, updateChangedFlags(defaultFlags or 1))
            6 -> InfoCard(primary as String, secondary as String, option as Color, owner as (Composer, Int) -> Unit, action, composer, flags, defaultFlags)
            7 -> QrcodeScreen(action, primary as () -> Unit, secondary as String, option as String, owner as QrcodeViewModel, composer, flags, defaultFlags)
            8 -> CommentItem(secondary as CommentInfo, action, primary as () -> Unit, option as (String) -> Unit, owner as Modifier, composer, flags, defaultFlags)
            9 -> VipScreen(action, primary as () -> Unit, option as (Any?, Any?) -> Unit, secondary as () -> Unit, owner as VipViewModel, composer, flags, defaultFlags)
            else -> ConfirmDialog(secondary as String, option as String, owner as String, action, primary as () -> Unit, composer, flags, defaultFlags)
        }
    }
}
