package app.vip.ui

import com.alderex.ui.vip.VipViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlin.coroutines.coroutineContext

// Load VIP benefits lambda
class LoadVipBenefitsLambda(private val viewModel: VipViewModel) {
    suspend operator fun invoke() {
        if (!viewModel.paymentStarted.getAndSet(false)) return
        
        // Register the running job
        viewModel.cancelJobs(coroutineContext[Job])
        
        // Reset paying state
        viewModel.uiState.update {
            it.copy(
                isPaying = false
            )
        }
        
        // Clear benefits cache
        viewModel.vipRepository.vipBenefitsDao.clear()
        
        // Load applicable benefits
        val result = viewModel.vipRepository.syncBenefits()
        
        result.onFailure { e ->
            // On failure, refresh VIP status and report the target level
            viewModel.loadVipStatus()
            viewModel.eventFlow.emit(VipEvent.PaymentSuccess(viewModel.uiState.value.purchaseTargetLevel))
            viewModel.cancelJobs(null)
            return
        }
        
        val benefits = result.getOrThrow()
        // Sync reminder alarm
        viewModel.vipRepository.scheduleReminder(benefits.vipLevel)
        
        viewModel.eventFlow.emit(VipEvent.PaymentSuccess(benefits.vipLevel))
        viewModel.cancelJobs(null)
    }
}
