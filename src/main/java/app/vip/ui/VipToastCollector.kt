package app.vip.ui

import app.flow4.FriendSyncCollector
import com.alderex.ui.vip.VipViewModel

/**
 * Watches WeChat Pay's answers for orderNo until the coroutine is cancelled.
 */
internal suspend fun restorePurchaseCoroutine(viewModel: VipViewModel, orderNo: String) {
    viewModel.wechatPayManager.paymentResults.collect(FriendSyncCollector(8, viewModel, orderNo))
}
