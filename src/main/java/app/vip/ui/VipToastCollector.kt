package app.vip.ui

import app.flow.FailedRestoreCollector
import com.alderex.ui.vip.VipViewModel

/**
 * Watches the pay manager's state for orderNo until the coroutine is cancelled.
 */
internal suspend fun restorePurchaseCoroutine(viewModel: VipViewModel, orderNo: String) {
    viewModel.wechatPayManager.state.collect(FailedRestoreCollector(8, viewModel, orderNo))
}
