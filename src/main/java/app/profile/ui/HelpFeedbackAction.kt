/*
 * Runs a view-model action picked by kind: submit feedback, flip the real-name agreement, or
 * validate and submit real-name authentication. Failed checks write error messages into the
 * mutable UI state, and a submit coroutine starts in viewModelScope only when all checks pass.
 */
package app.profile.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.ui.profile.HelpFeedbackViewModel
import com.alderex.ui.profile.RealNameAuthViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Precondition: no has at least 18 characters, or substring and indexing throw, so the caller
 * checks the length first.
 */
private fun isValidIdCardFormat(no: String): Boolean {
    // Validate 18-digit ID card including check digit
    if (!no.substring(0, 17).all { it.isDigit() }) return false
    val last = no[17]
    if (!last.isDigit() && last != 'X') return false
    val weight = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val checkCodes = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')
    // The remainder of this weighted sum mod 11 picks the expected last character. For example, a
    // sum of 189 gives 189 % 11 = 2, so the last character must be X.
    val sum = (0 until 17).sumOf { (no[it] - '0') * weight[it] }
    return checkCodes[sum % 11] == last
}

private fun isAdult(no: String): Boolean {
    val year  = no.substring(6, 10).toIntOrNull() ?: return false
    val month = no.substring(10, 12).toIntOrNull() ?: return false
    val day   = no.substring(12, 14).toIntOrNull() ?: return false
    val curYear  = Calendar.getInstance().get(Calendar.YEAR)
    val curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    val curDay   = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    // Subtracts a year if this year's birthday hasn't arrived yet. Birth month 7 day 15, checked
    // on month 7 day 14, gives the year difference minus 1.
    val age = curYear - year - if (curMonth < month || (curMonth == month && curDay < day)) 1 else 0
    return age >= 18
}

/**
 * Bound action on a view model: 0 submits feedback, 1 toggles the real-name
 * agreement, any other kind submits the real-name authentication.
 */
class HelpFeedbackAction(
    private val receiver: ViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The receiver's type must match kind, or this cast throws ClassCastException.
                val viewModel = receiver as HelpFeedbackViewModel
                val uiState = viewModel.mutableUiState
                val content = uiState.value.feedbackText.trim()
                // Blank or whitespace-only text only sets an error and never submits.
                if (content.isBlank()) {
                    uiState.value = uiState.value.copy(submitError = "请先填写反馈内容")
                } else {
                    viewModel.viewModelScope.launch { SubmitFeedbackAction(viewModel, content)(this) }
                }
            }
            1 -> {
                val viewModel = receiver as RealNameAuthViewModel
                viewModel._uiState.update { it.copy(agreementChecked = !it.agreementChecked) }
            }
            else -> {
                val viewModel = receiver as RealNameAuthViewModel
                val uiState = viewModel._uiState
                // All checks run on one snapshot and every failure is recorded, so name and ID
                // errors can show together.
                val state = uiState.value
                var hasError = false
                if (state.realName.length < 2) {
                    uiState.update { it.copy(nameError = "请输入2-6个中文字符的姓名") }
                    hasError = true
                }
                val idCard = state.idCardNo
                // The length is checked first so the helpers' fixed-position indexing stays in
                // range.
                if (idCard.length != 18) {
                    uiState.update { it.copy(idCardError = "请输入18位身份证号") }
                    hasError = true
                } else if (!isValidIdCardFormat(idCard)) {
                    uiState.update { it.copy(idCardError = "身份证号格式不正确") }
                    hasError = true
                } else if (!isAdult(idCard)) {
                    uiState.update { it.copy(idCardError = "需年满18周岁才能使用本应用") }
                    hasError = true
                }
                if (!hasError) {
                    val current = uiState.value
                    viewModel.viewModelScope.launch { RealNameAuthSubmitJob(viewModel, current)(this) }
                }
            }
        }
    }
}
