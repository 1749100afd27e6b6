package app.chat2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ChatStateCollector2(viewModel: ChatSessionManager) {
    // Keyed on Unit, so collection starts once and stops when this leaves composition.
    LaunchedEffect(Unit) {
        viewModel.messageDispatcher.appEvents.collect { event -> viewModel.handleAppEvent(event) }
    }
}
