/*
 * Runs the VIP purchase screen. It holds the UI state and one-shot events, starts loading plans
 * and benefits on creation, and lets only one payment run at a time. The atomic paymentStarted
 * flag is the guard: purchaseVip claims it with compareAndSet, and the companion's
 * onPaymentSuccess or resetState release it. The two tracked jobs, orderPollJob and
 * wechatResultJob, are cancelled through cancelJobs when a payment ends. Session events call
 * loadProducts, and a failed WeChat Pay result resets the paying state.
 */
package com.alderex.ui.vip

import app.chat.PaymentRepository
import android.app.Activity
import android.content.Context
import app.vip.ui.VipEvent
import app.vip.ui.VipPlanLoader
import app.vip.ui.VipStateCollector
import app.vip.ui.VipUiState
import app.vip.ui.LoadVipBenefitsLambda
import app.vip.ui.PaymentProcessingMessageLambda
import app.vip.ui.PlanSelectionLambda
import app.vip.ui.VipActionLambda
import app.vip.ui.SelectPlanMessageLambda
import app.vip.ui.createOrderAndPayCoroutine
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
import app.network.NetworkMonitor
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.coroutineContext

@HiltViewModel
class VipViewModel @Inject constructor(
    val vipRepository: VipRepository,
    val networkMonitor: NetworkMonitor,
    private val sessionManager: TokenEventBus,
    val paymentRepository: PaymentRepository,
    val paymentManager: PaymentManager,
    val wechatPayManager: WechatPayManager
) : ViewModel() {

    /**
     * Only purchaseVip's compareAndSet(false, true) sets this to true. createOrder also reads it,
     * so the purchase sheet stays closed while a payment runs.
     */
    val paymentStarted = AtomicBoolean(false)

    val uiState = MutableStateFlow(VipUiState())
    val uiStateFlow: StateFlow<VipUiState> = uiState.asStateFlow()

    /**
     * Has no replay or buffer. If no collector is active, an emitted event is dropped. If a
     * collector is slow, emit suspends the sender until the event is taken.
     */
    val eventFlow = MutableSharedFlow<VipEvent>()
    val events: SharedFlow<VipEvent> = eventFlow.asSharedFlow()

    /** Polls the order being paid. */
    var orderPollJob: Job? = null
    /** Watches WeChat Pay's answer for that order. */
    var wechatResultJob: Job? = null

    init {
        loadAll()

        // Observe connectivity and VIP level changes
        viewModelScope.launch { app.vip.ui.VipStateCollector(this@VipViewModel) }
        viewModelScope.launch { vipRepository.expiryFlow.collect(VipStateCollector(this@VipViewModel, 0)) }

        // Observe session events
        viewModelScope.launch {
            sessionManager.events.collect {
                loadProducts(this@VipViewModel)
            }
        }

        // Observe WeChat Pay results
        viewModelScope.launch {
            // Only failures are handled here. A successful result leaves the state as it is.
            wechatPayManager.paymentResults.collect { result ->
                if (!result.success) {
                    resetState(this@VipViewModel)
                }
            }
        }
    }

    companion object {
        suspend fun onPaymentSuccess(viewModel: VipViewModel, message: String) {
            // Only the first result of a started payment is handled
            if (viewModel.paymentStarted.getAndSet(false)) {
                viewModel.cancelJobs(coroutineContext[Job])
                viewModel.uiState.update { it.copy(isPaying = false) }
                viewModel.eventFlow.emit(VipEvent.ShowSnackbar(message))
                viewModel.cancelJobs(null)
            }
        }

        fun loadProducts(viewModel: VipViewModel) {
            viewModel.viewModelScope.launch {
                viewModel.vipRepository.clearBenefits()
                    .onFailure { e ->
                        viewModel.uiState.update { it.copy(error = e.message) }
                    }
            }
        }

        fun resetState(viewModel: VipViewModel) {
            // Cancellation is cooperative, so the non-suspending lines below still run even when
            // the caller is one of the cancelled jobs.
            viewModel.cancelJobs(null)
            viewModel.paymentStarted.set(false)

            viewModel.uiState.update {
                it.copy(isPaying = false)
            }
        }
    }

    // Cancels and clears the running jobs, except the one passed in
    fun cancelJobs(keep: Job? = null) {
        // Example: when keep is orderPollJob, only wechatResultJob is cancelled and set to null.
        // When keep is null, both are cancelled and cleared.
        if (orderPollJob != keep) { orderPollJob?.cancel(); orderPollJob = null }
        if (wechatResultJob != keep) { wechatResultJob?.cancel(); wechatResultJob = null }
    }

    fun loadVipStatus() {
        viewModelScope.launch {
            vipRepository.syncBenefits().onSuccess { status ->
                uiState.update { it.copy(benefits = status) }
            }.onFailure { e ->
                uiState.update { it.copy(error = e.message ?: "加载会员状态失败") }
            }
        }
    }

    /** Loads the plans and the benefits. */
    fun loadAll() {
        viewModelScope.launch { VipPlanLoader(this@VipViewModel)(this) }
    }

    /** The VIP level changed: plans and benefits again. */
    fun refresh() = loadAll()

    fun onNetworkStateChange(isOnline: Boolean) {
        // The state stores the inverse of the network flag.
        uiState.update { it.copy(isOffline = !isOnline) }
    }

    fun selectLevel(level: Int) = PlanSelectionLambda(0, this)(level)

    fun selectPlan(planId: Long) = PlanSelectionLambda(1, this)(planId)

    /** Opens the purchase sheet for the selected level; while a payment runs it only says so. */
    fun createOrder(state: VipUiState) {
        // Checks both the UI flag and the atomic flag. A payment counts as running as soon as
        // purchaseVip claims the flag, even before isPaying is set.
        if (!uiState.value.isPaying && !paymentStarted.get()) {
            uiState.update { it.copy(showPurchaseSheet = true, purchaseTargetLevel = state.selectedLevel) }
        } else {
            viewModelScope.launch { PaymentProcessingMessageLambda(this@VipViewModel)() }
        }
    }

    fun dismissPurchaseSheet() = VipActionLambda(this, 1)()

    /** Creates an order for the selected plan and pays it through [payMethod]; one payment at a time. */
    fun purchaseVip(payMethod: String, context: Context, autoRenew: Boolean = false) {
        // A Context that is not an Activity ends the call silently, with no message.
        val activity = context as? Activity ?: return
        val planId = uiState.value.selectedPlanId
        if (planId == null) {
            viewModelScope.launch { SelectPlanMessageLambda(this@VipViewModel)() }
        } else if (paymentStarted.compareAndSet(false, true)) {
            viewModelScope.launch { createOrderAndPayCoroutine(this@VipViewModel, planId, payMethod, autoRenew, activity) }
        }
    }

    fun resetPayingState() = resetState(this)

    /** Ends the payment and shows [message]. */
    fun showMessage(message: String) {
        // The paying state is reset first, so the snackbar shows after the payment has ended.
        resetPayingState()
        viewModelScope.launch { eventFlow.emit(VipEvent.ShowSnackbar(message)) }
    }

    /** The order is paid: the benefits are fetched again. */
    fun onPaymentSuccess() {
        // Unlike the companion's onPaymentSuccess, this method neither reads nor clears
        // paymentStarted.
        viewModelScope.launch { LoadVipBenefitsLambda(this@VipViewModel)() }
    }
}
