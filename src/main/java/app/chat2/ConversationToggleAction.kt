/*
 * Turns a conversation callback into a pin or mute toggle. Each invocation reads the current flag
 * from the entity it receives, inverts it, and launches the matching update in the view model's
 * scope. The mode fixed at construction decides which flag is toggled.
 */
package app.chat2

import androidx.lifecycle.viewModelScope
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ConversationListViewModel
import kotlinx.coroutines.launch

class ConversationToggleAction(val viewModel: ConversationListViewModel, val mode: Int) : Function1<ConversationEntity, Unit> {
    // Mode 0 toggles pinning, any other mode toggles muting
    fun applyToggle(entity: ConversationEntity) {
        when (mode) {
            0 -> {
                val id = entity.id
                // The new value is derived from the passed entity, not from any stored state; for
                // example, isPinned=true yields pinned=false.
                val pinned = !entity.isPinned
                viewModel.viewModelScope.launch { TogglePinCoroutine(viewModel, id, pinned) }
            }
            else -> {
                val id = entity.id
                val muted = !entity.isMuted
                viewModel.viewModelScope.launch { DoNotDisturbToggle(viewModel, id, muted).emit() }
            }
        }
    }

    override fun invoke(entity: ConversationEntity) {
        applyToggle(entity)
    }
}
