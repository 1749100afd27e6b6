/*
 * Bundles the arguments for one of three composables into one object that can be invoked later.
 * Each secondary constructor fixes `kind`, and `invoke()` dispatches on it.
 */
package app.chat2

import androidx.compose.runtime.Composable
import app.chat.ChatLocationPicker
import app.party.ui.PendingInviteeRow
import app.party.ui.SectionHeader
import com.alderex.data.remote.model.PendingInviteeInfo
import app.theme.AppThemeColors

class ComposeLambdaWrapper(val kind: Int, val changed: Int, val flag: Boolean, val payload: Any, val cb: Any) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Kind 0 shows the location picker, 1 a section header, and any other value an invitee
        // row. The unchecked casts throw `ClassCastException` if `payload` and `cb` don't match
        // the chosen kind.
        when (kind) {
            0 -> ChatLocationPicker.LocationPickerScreen(
                payload as Function4<Double, Double, String, String, Unit>,
                cb as Function0<Unit>,
                flag
            )

            1 -> SectionHeader(payload as String, changed, flag, cb as AppThemeColors)
            else -> PendingInviteeRow(payload as PendingInviteeInfo, flag, cb as Function0<Unit>)
        }
    }

    /**
     * Kind 0: the `Function4` becomes `payload`, the `Function0` becomes `cb`, and `changed` is
     * fixed at 0.
     */
    constructor(cb: Function4<*, *, *, *, *>, kind: Function0<Unit>, changed: Boolean) :
        this(0, 0, changed, cb, kind)

    constructor(cb: String, changed2: Int, kind: Boolean, changed: AppThemeColors) :
        this(1, changed2, kind, cb, changed)

    constructor(cb: PendingInviteeInfo, changed: Boolean, kind: Function0<Unit>) :
        this(2, 0, changed, cb, kind)
}
