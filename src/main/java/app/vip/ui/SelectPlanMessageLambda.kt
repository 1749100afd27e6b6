package app.vip.ui

import com.alderex.ui.vip.VipViewModel

// Lambda to send select plan message
class SelectPlanMessageLambda(private val viewModel: VipViewModel) {
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(VipEvent.ShowError("请先选择套餐"))
    }
}
