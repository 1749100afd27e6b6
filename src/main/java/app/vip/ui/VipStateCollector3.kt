/*
 * Suspends while it collects vipStateHolder's state into a VipStateCollector built for this view
 * model.
 */
package app.vip.ui

import com.alderex.ui.vip.VipViewModel

internal suspend fun observeVipStateCoroutine(viewModel: VipViewModel) {
    viewModel.vipStateHolder.state.collect(VipStateCollector(viewModel, 2))
}
