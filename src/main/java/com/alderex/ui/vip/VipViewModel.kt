package com.alderex.ui.vip

import app.chat.PaymentRepository
import com.alderex.ui.vip.ShowMessage
import app.vip.ui.VipUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import db.VipRepository
import app.payment.PaymentManager
import app.payment.WechatPayManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.storage.TokenEventBus
import wa.NetworkMonitor
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.coroutineContext

@HiltViewModel
class VipViewModel @Inject constructor(
    private val vipRepository: VipRepository,
    private val networkMonitor: NetworkMonitor,
    private val sessionManager: TokenEventBus,
    private val paymentRepository: PaymentRepository,
    val paymentManager: PaymentManager,
    val wechatPayManager: WechatPayManager
) : ViewModel() {

    /**
     * The payment handlers act only while this is true. getAndSet makes a success handled once,
     * and later duplicates are ignored.
     */
    private val paymentStarted = AtomicBoolean(false)

    private val uiState = MutableStateFlow(VipUiState())
    val uiStateFlow: StateFlow<VipUiState> = uiState.asStateFlow()

    /**
     * Events emitted with no active collector are lost, because this flow has no replay.
     */
    private val eventFlow = MutableSharedFlow<VipEvent>()
    val events: SharedFlow<VipEvent> = eventFlow.asSharedFlow()

    private var purchaseJob: Job? = null
    private var restoreJob: Job? = null

    init {
        loadVipStatus()

        // Observe payment results
        viewModelScope.launch {
            paymentManager.paymentEvents.collect { event ->
                if (event is PaymentManager.Event.PaymentSuccess) {
                    onPaymentSuccess(this@VipViewModel, event.message)
                } else if (event is PaymentManager.Event.PaymentFailed) {
                    resetState(this@VipViewModel)
                }
            }
        }

        // Observe session events
        viewModelScope.launch {
            sessionManager.sessionEvents.collect {
                // Every session event triggers a reload. Only a failure is written into the state.
                loadProducts(this@VipViewModel)
            }
        }

        // Observe WeChat Pay results
        viewModelScope.launch {
            wechatPayManager.payResults.collect { result ->
                if (!result.success) {
                    // Only failed WeChat results are handled here. A successful one changes
                    // nothing in this collector.
                    resetState(this@VipViewModel)
                }
            }
        }
    }

    companion object {
        suspend fun onPaymentSuccess(viewModel: VipViewModel, message: String) {
            // Only the first result of a started payment is handled
            if (viewModel.paymentStarted.getAndSet(false)) {
                // The coroutine running this handler is spared so it can finish the update and
                // emit below. Every job is cleared afterwards.
                viewModel.cancelJobs(coroutineContext[Job])
                viewModel.uiState.update { it.copy(isPurchasing = false) }
                viewModel.eventFlow.emit(ShowMessage(message))
                viewModel.cancelJobs(null)
            }
        }

        fun loadProducts(viewModel: VipViewModel) {
            viewModel.viewModelScope.launch {
                viewModel.vipRepository.getVipPlans()
                    .onFailure { e ->
                        viewModel.uiState.update { it.copy(error = e.message) }
                    }
            }
        }

        fun resetState(viewModel: VipViewModel) {
            // Jobs are cancelled and the flag is cleared before isPurchasing is reset, so a
            // success arriving late is ignored.
            viewModel.cancelJobs(null)
            viewModel.paymentStarted.set(false)

            viewModel.uiState.update {
                it.copy(isPurchasing = false)
            }
        }
    }

    // Cancels and clears the running jobs, except the one passed in
    private fun cancelJobs(keep: Job? = null) {
        // A null keep cancels and clears both jobs.
        if (purchaseJob != keep) { purchaseJob?.cancel(); purchaseJob = null }
        if (restoreJob != keep) { restoreJob?.cancel(); restoreJob = null }
    }

    private fun loadVipStatus() {
        viewModelScope.launch {
            vipRepository.getVipStatus().onSuccess { status ->
                uiState.update { it.copy(vipStatus = status) }
            }.onFailure { e ->
                uiState.update { it.copy(error = e.message ?: "加载会员状态失败") }
            }
        }
    }
}
