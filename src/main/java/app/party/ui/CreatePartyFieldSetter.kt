/*
 * Turns create-party form edits into state changes. Each extension below builds a
 * CreatePartyFieldSetter with a mode code and calls it once. The setter casts the value and
 * rewrites one field of the view model's UI state flow. It does this through update, which reruns
 * its copy lambda if another write lands first.
 */
package app.party.ui

import app.ui.text.StringUtils2
import com.alderex.ui.party.CreatePartyViewModel
import kotlinx.coroutines.flow.update

class CreatePartyFieldSetter(
    private val viewModel: CreatePartyViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The mode picks the field. Any code other than 0, 1 or 2 falls to the participant branch,
        // and a value of the wrong type throws a ClassCastException.
        when (mode) {
            0 -> {
                val e = value as String
                // Editing the title also clears titleError.
                viewModel._uiState.update { it.copy(title = StringUtils2.truncate(30, e), titleError = null) }
            }
            1 -> {
                val e = value as String
                viewModel._uiState.update { it.copy(description = StringUtils2.truncate(200, e)) }
            }
            2 -> {
                // Casting through Number accepts either Int or Long input.
                val e = (value as Number).toLong()
                viewModel._uiState.update { it.copy(scheduledTime = e, timeError = null) }
            }
            else -> {
                val e = (value as Number).toInt()
                // The count is clamped to 2..50, so 1 becomes 2 and 80 becomes 50.
                viewModel._uiState.update { it.copy(maxParticipants = e.coerceIn(2, 50)) }
            }
        }
    }
}

/** The named copy the setters and the submit flow use, over the Java state's constructor. */
internal fun CreatePartyUiState.copy(title: String = this.title, description: String = this.description, scheduledTime: Long? = this.scheduledTime, maxParticipants: Int = this.maxParticipants, isSubmitting: Boolean = this.isSubmitting, titleError: String? = this.titleError, timeError: String? = this.timeError) =
    CreatePartyUiState(title, description, locationName, locationAddress, latitude, longitude, scheduledTime, maxParticipants, isSubmitting, titleError, locationError, timeError, presetGroupId, selectedGroupName, selectedFriendIds, selectedFriendNames, maxMonthlyParties, inviteMode)

fun CreatePartyViewModel.updateTitle(value: String) = CreatePartyFieldSetter(this, 0)(value)
fun CreatePartyViewModel.updateDescription(value: String) = CreatePartyFieldSetter(this, 1)(value)
fun CreatePartyViewModel.updateTime(value: Long) = CreatePartyFieldSetter(this, 2)(value)
fun CreatePartyViewModel.setMaxParticipants(value: Int) = CreatePartyFieldSetter(this, 3)(value)
