/*
 * Stores every argument for ParticipantsCard and, when invoked, forwards them unchanged and in
 * order, so the card can be drawn from a saved object.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PartyParticipantInfo
import com.alderex.data.remote.model.PendingInviteeInfo

internal class PartyDetailLambda(
    val items: List<PartyParticipantInfo>, 
    val maxLines: Int, 
    val containerColor: Long, 
    val selectedKeys: Set<Long>, 
    val enabled: Boolean, 
    val entries: List<PendingInviteeInfo>, 
    val width: Long, 
    val onClick: Function1<Any?, Unit>, 
    val onDismiss: Function1<Any?, Unit>, 
    val onSelect: Function1<Any?, Unit>, 
    val options: Set<Long>, 
    val theme: AppThemeColors, 
    val brush: Brush) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so this order must match ParticipantsCard's parameters; a
        // mismatch among same-typed ones, like the three callbacks or the two Long sets, would
        // compile yet swap values.
        ParticipantsCard(
            items, 
            maxLines, 
            containerColor, 
            selectedKeys, 
            enabled, 
            entries, 
            width, 
            onClick, 
            onDismiss, 
            onSelect, 
            options, 
            theme, 
            brush)
    }
}
