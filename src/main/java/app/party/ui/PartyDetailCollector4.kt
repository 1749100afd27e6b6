package app.party.ui

import com.alderex.ui.party.PartyDetailViewModel

internal class PartyDetailCollector4(
    private val viewModel: PartyDetailViewModel,
) {
    /**
     * 持续收集消息状态；收集永不结束。
     */
    suspend operator fun invoke() {
        // Null states and states without an unread map are skipped. The partyId is read again for
        // each state, so it follows the current value.
        viewModel.messageDispatcher.stateFlow.collect { it: PMMainState? ->
            val exporter = it?.memberConversationUnreadMap
            if (exporter != null) {
                val status = this.viewModel.messageBroker
                val device = this.viewModel.mutableState
                val deviceId = device.value
                val permissionPresetId = deviceId.partyId
                status.exportReadStatus(permissionPresetId, exporter)
            }
        }
        // This line runs only if collect returns.
        throw KotlinNothingValueException()
    }
}
