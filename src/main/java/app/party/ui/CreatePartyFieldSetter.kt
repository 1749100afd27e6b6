package app.party.ui

import app.ui.text.StringUtils2
import com.alderex.ui.party.CreatePartyViewModel
import kotlinx.coroutines.flow.update

/**
 * Writes one form field into the view model state; mode selects the field.
 */
class CreatePartyFieldSetter(
    private val viewModel: CreatePartyViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * Mode 0 is title, 1 description, 2 scheduled time, any other max participants; a value of the
     * wrong type throws on its cast.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val e = value as String
                viewModel.state.update { it.copy(title = StringUtils2.truncate(30, e), titleError = null) }
            }
            1 -> {
                val e = value as String
                viewModel.state.update { it.copy(description = StringUtils2.truncate(200, e)) }
            }
            2 -> {
                val e = (value as Number).toLong()
                viewModel.state.update { it.copy(scheduledTime = e, timeError = null) }
            }
            else -> {
                val e = (value as Number).toInt()
                // Clamped to 2..50, so 1 becomes 2 and 80 becomes 50.
                viewModel.state.update { it.copy(maxParticipants = e.coerceIn(2, 50)) }
            }
        }
    }
}
