/*
 * Applies one untyped field value to the view model's quick-party UI state, with cursor choosing
 * the field. invoke casts the value by cursor and routes it to a string or long handler, or clamps
 * it as a participant limit, and every change goes through updateState's compare-and-set loop.
 */
package app.party.ui

import app.ui.text.StringUtils2
import app.party.ui.QuickPartyUiState
import com.alderex.ui.party.QuickPartyViewModel

/**
 * 快速派对字段更新器.
 */
class QuickPartyFieldUpdater(
    private val viewModel: QuickPartyViewModel,
    private val cursor: Int
) : (Any?) -> Unit {

    /**
     * A value whose type does not match the cursor throws ClassCastException; cursor 5 or higher,
     * or a negative cursor, treats the value as the participant limit.
     */
    override fun invoke(p1: Any?) {
        when (cursor) {
            0 -> dispatchString(p1 as String)
            1 -> dispatchLong((p1 as Number).toLong())
            2 -> dispatchString(p1 as String)
            3 -> dispatchString(p1 as String)
            4 -> dispatchLong((p1 as Number).toLong())
            else -> {
                val maxHp = (p1 as Number).toInt()
                // Clamped to the range 2 to 50, so 1 becomes 2 and 80 becomes 50.
                updateState { it.copy(maxParticipants = maxHp.coerceIn(2, 50)) }
            }
        }
    }

    /**
     * Retries until no other write changed the state between the read and the swap, so concurrent
     * updates are not lost; transform may run more than once.
     */
    private fun updateState(transform: (QuickPartyUiState) -> QuickPartyUiState) {
        val state = viewModel.uiState
        while (true) {
            val current = state.value
            if (state.compareAndSet(current, transform(current))) return
        }
    }

    private fun dispatchString(value: String) {
        when (cursor) {
            0 -> updateState { it.copy(searchKeyword = value) }
            // The title goes through StringUtils2.truncate with 30, and any other string cursor's
            // text with 200; a new title also clears titleError.
            2 -> updateState { it.copy(title = StringUtils2.truncate(30, value), titleError = null) }
            else -> updateState { it.copy(description = StringUtils2.truncate(200, value)) }
        }
    }

    private fun dispatchLong(value: Long) {
        if (cursor == 1) {
            updateState { state ->
                val old = state.selectedFriendIds
                // Toggles membership, so selecting an id that is already selected removes it.
                val modified = if (value in old) old - value else old + value
                state.copy(selectedFriendIds = modified)
            }
        } else {
            // Cursor 4 lands here; the new time replaces the old one and clears timeError.
            updateState { it.copy(scheduledTime = value, timeError = null) }
        }
    }
}
