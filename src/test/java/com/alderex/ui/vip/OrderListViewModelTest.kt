/*
 * Checks that OrderListViewModel lists an order made through PaymentRepository on SocialBackend
 * but never paid. The order is created before the view model exists, so its load should already
 * contain it. awaitMain polls on the main thread until loading has finished with a non-empty list.
 */
package com.alderex.ui.vip

import app.chat.PaymentRepository
import app.vip.ui.OrderListUiState
import com.alderex.data.remote.api.PaymentApi
import com.alderex.data.remote.model.OrderItem
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderListViewModelTest {
    private val backend = SocialBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun anOrderCreatedAndNotPaidIsListedPending() {
        val me = backend.User("13800000301")
        val repository = PaymentRepository(me.retrofit.create(PaymentApi::class.java))
        val orderNo = runBlocking { repository.createOrder(10L, "alipay", false).getOrThrow().orderNo }

        val vm = OrderListViewModel(repository)
        // The lambda rereads and casts uiStateFlow's current value on every call, so each poll
        // sees fresh state rather than a snapshot.
        val state = { vm.uiStateFlow.value as OrderListUiState }
        awaitMain { !state().isLoading && state().orders.isNotEmpty() }
        // single() also asserts that the new user has exactly one order.
        val order = state().orders.single() as OrderItem
        assertEquals(orderNo, order.orderNo)
        assertEquals(OrderItem.STATUS_PENDING, order.status)
    }
}
