/*
 * Fetches VIP plans from the view model's repository and writes the result into caller-owned refs.
 * Success stores the plan list, and failure sets an error flag and message.
 */
package app.vip.ui

import com.alderex.data.remote.model.VipPlanResponse
import com.alderex.ui.vip.VipViewModel
import kotlin.jvm.internal.Ref

private class VipPlansLoader(
    private val viewModel: VipViewModel,
    private val plansRef: Ref.ObjectRef<List<VipPlanResponse>>,
    private val errorOccurredRef: Ref.BooleanRef,
    private val errorMessageRef: Ref.ObjectRef<String>
) {
    suspend fun load() {
        viewModel.vipRepository.clearBenefits()
            .onSuccess { plansRef.element = it }
            .onFailure { e ->
                errorOccurredRef.element = true
                // Uses a fixed message when the exception carries none.
                errorMessageRef.element = e.message ?: "加载套餐失败"
            }
    }
}
