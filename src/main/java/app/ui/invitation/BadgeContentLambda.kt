/*
 * Acts as one two-argument function whose behavior is picked by kind, reading the State captured
 * at construction. Kind 0 builds a list key for an invitation. Kind 1 draws the real-name trailing
 * element from a profile state. Any other kind draws a badged box whose badge is another lambda
 * over the same state. The state's value must have the type each kind casts it to, or the cast
 * throws.
 */
package app.ui.invitation

import androidx.compose.material3.BadgeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.flow3.BadgeContent
import app.profile.ui.ProfileScreenKt
import app.profile.ui.ProfileUiState
import app.social.ui.ComposableLambdaHolder
import com.alderex.data.remote.model.DrinkingInvitationInfo
import kotlin.jvm.internal.Lambda

class BadgeContentLambda(
    val state: State<*>,
    val kind: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (first as Number).toInt()
                val item = second as DrinkingInvitationInfo
                // A positive id alone keys the invitation. For an id of 0 or below, the key falls
                // back to the tab, the list position and both user ids. For example, tab 1, index
                // 3, inviter 7 and invitee 9 give inv_1_3_7_9.
                return if (item.id > 0) {
                    "inv_${item.id}"
                } else {
                    val selectedTab = (state.value as InvitationListUiState).selectedTab
                    "inv_${selectedTab}_${index}_${item.inviterId}_${item.inviteeId}"
                }
            }
            1 -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                // When this flag test passes and the composer is skipping, the whole group is
                // skipped and nothing is drawn. Either way the result is Unit.
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1176552010, changed, -1, "com.alderex.ui.profile.ProfileScreen.<anonymous>.<anonymous> (ProfileScreen.kt:221)")
                    }
                    // A null profile counts as not verified.
                    val realNameVerified = (state.value as ProfileUiState).profile?.isRealNameVerified == true
                    ProfileScreenKt.RealNameTrailing(realNameVerified, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }
            else -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1915512523, changed, -1, "com.alderex.ui.social.FriendRequestScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FriendRequestScreen.kt:160)")
                    }
                    // The badge is a composable lambda built from BadgeContent over the same
                    // state, while the icon content comes from the shared holder.
                    BadgeKt.BadgedBox(
                        ComposableLambdaKt.composableLambda(composer, -690843309, true, BadgeContent(state, 1)),
                        null,
                        ComposableLambdaHolder.iconContent,
                        composer,
                        390,
                        2
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }
        }
    }
}
