package app.vip.ui

import com.alderex.data.remote.model.VipBenefitsResponse
import com.alderex.ui.vip.VipViewModel
import kotlin.jvm.internal.Ref

/**
 * Stores loaded benefits in the shared reference, which the caller reads after load returns.
 */
private class VipBenefitsLoader(
    private val viewModel: VipViewModel,
    private val benefitsRef: Ref.ObjectRef<VipBenefitsResponse?>
) {
    suspend fun load() {
        // Failures are ignored; the previous value stays in place
        viewModel.vipRepository.syncBenefits()
            .onSuccess { benefitsRef.element = it }
    }
}
