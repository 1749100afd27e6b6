/*
 * Turns raw text-field input into view model state updates, picking the target field by an integer
 * kind. Kind 0 sets feedback text, 1 sets a filtered name, and any other value sets a filtered ID
 * number.
 */
package app.profile.ui

import androidx.lifecycle.ViewModel
import com.alderex.ui.profile.HelpFeedbackViewModel
import com.alderex.ui.profile.RealNameAuthViewModel
import kotlinx.coroutines.flow.update

internal class InputFilterReference(private val receiver: ViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(rawValue: String) {
        when (kind) {
            0 -> {
                // The cast throws if receiver does not match kind.
                val typed = receiver as HelpFeedbackViewModel
                // Editing clears any earlier submit success or error.
                typed.mutableUiState.value = typed.mutableUiState.value.copy(feedbackText = rawValue, submitSuccess = false, submitError = null)
            }
            1 -> {
                val typed = receiver as RealNameAuthViewModel
                // Keeps only CJK unified ideographs, at most 6 of them
                val cleaned = buildString {
                    for (char in rawValue) {
                        if (Regex("[\\u4e00-\\u9fa5]").matches(char.toString())) {
                            append(char)
                        }
                    }
                }.take(6)
                // Only realName changes, and update applies the copy atomically.
                typed._uiState.update { it.copy(realName = cleaned) }
            }
            else -> {
                val typed = receiver as RealNameAuthViewModel
                // Keeps digits and the check character X, at most 18 characters
                val cleaned = buildString {
                    for (char in rawValue) {
                        if (char.isDigit() || char == 'X' || char == 'x') {
                            append(char)
                        }
                    }
                }.uppercase().take(18)
                typed._uiState.update { it.copy(idCardNo = cleaned) }
            }
        }
    }
}
