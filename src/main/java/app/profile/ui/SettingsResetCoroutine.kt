package app.profile.ui

import app.chat.ChatUtils
import com.alderex.ui.profile.SettingsViewModel

suspend fun SettingsResetCoroutine(viewModel: SettingsViewModel, enabled: Boolean) {
    // Wraps viewModel and enabled in a QuickPartyStep, with null as its second argument.
    ChatUtils.produceFlow(QuickPartyStep(viewModel, null, enabled))
}
