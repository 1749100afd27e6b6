package app.chat2

import app.chat.VipExpiryReminder
import com.alderex.ui.im.GroupViewModel

class GroupStateObserver(private val viewModel: GroupViewModel) {

    suspend fun observeBurnAfterReadExpiryAsync() {
        // Throws ClassCastException unless vipRepository is a VipExpiryReminder.
        val flow = (viewModel.vipRepository as VipExpiryReminder).expiryFlow
        flow.collect(GroupEventCollector(viewModel, 0))
    }
}
