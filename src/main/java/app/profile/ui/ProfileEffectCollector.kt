/*
 * Collects the view model's events indefinitely (the return type is Nothing) and folds each one
 * into the shared MutableState. Each event copies the current ProfileUiState with one message
 * field replaced, so the other fields are kept.
 */
package app.profile.ui

import androidx.compose.runtime.MutableState
import com.alderex.ui.profile.ProfileViewModel

/**
 * 收集 ViewModel 的一次性事件，并写入 UI 状态。
 */
suspend fun ProfileEffectCollector(
    viewModel: ProfileViewModel,
    stateHolder: MutableState<ProfileUiState>
): Nothing = viewModel.events.collect { event ->
    when (event) {
        is com.alderex.ui.profile.ProfileEvent.ShowError -> {
            stateHolder.value = stateHolder.value.copy(errorMsg = event.message)
        }
        is com.alderex.ui.profile.ProfileEvent.ShowSuccess -> {
            stateHolder.value = stateHolder.value.copy(successMsg = event.message)
        }
        is com.alderex.ui.profile.ProfileEvent.ExchangeResult -> {
            // An exchange result also resets exchangeVip and exchangeGold to 0.
            stateHolder.value = stateHolder.value.copy(
                exchangeMsg = event.message,
                exchangeVip = 0,
                exchangeGold = 0,
            )
        }
    }
}
