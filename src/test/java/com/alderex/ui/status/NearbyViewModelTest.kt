package com.alderex.ui.status

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.chat.StatusRepository
import app.network.NetworkMonitorImpl
import app.status.ui.loadMore
import app.storage.TokenEventBus
import app.storage.TokenStore
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LocationUpdateRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NearbyViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        // Cleared first, so a fix set in one test is not seen by the next.
        AMapLocationClient.setDeviceFix(null)
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun aLocationFixSendsMyPlaceAndListsThePeopleNearby() {
        val neighbour = backend.User("13800000401")
        runBlocking { neighbour.retrofit.create(StatusApi::class.java).updateLocation(LocationUpdateRequest(31.2301, 121.4737)) }
        val me = backend.User("13800000402")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = StatusRepository(me.retrofit.create(StatusApi::class.java), me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context))
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        // My fix is set before the view model exists, a short way from the neighbour's posted
        // place.
        AMapLocationClient.setDeviceFix(AMapLocation(31.2304, 121.4740, "外滩", 0, "success"))

        val vm = NearbyViewModel(repository, context, TokenEventBus(tokens))
        vm.startLocationListening()
        // A list can come before the fix's state (a load begun at start); wait for both.
        awaitMain { vm.uiState.value.hasLocation && vm.uiState.value.users.isNotEmpty() }
        // The neighbour must be the only person listed.
        assertEquals(listOf(neighbour.userId), vm.uiState.value.users.map { it.userId })
    }

    @Test
    fun theNextPageOfPeopleNearbyFollowsTheFirst() {
        // 21 neighbours, each a little farther away: a page of 20, then one more.
        val neighbours = (0 until 21).map { i ->
            backend.User("138000005%02d".format(i)).also {
                // Each step adds 0.0001 degrees of latitude, about 11 metres, so neighbour i is i
                // steps from my fix at neighbour 0's place; neighbour 20 is the farthest and falls
                // on the second page.
                runBlocking { it.retrofit.create(StatusApi::class.java).updateLocation(LocationUpdateRequest(31.2301 + i * 0.0001, 121.4737)) }
            }
        }
        // 599 lies outside 500 to 520, the neighbours' numbers from the %02d pattern.
        val me = backend.User("13800000599")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = StatusRepository(me.retrofit.create(StatusApi::class.java), me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context))
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        // My fix sits exactly on neighbour 0's place.
        AMapLocationClient.setDeviceFix(AMapLocation(31.2301, 121.4737, "外滩", 0, "success"))

        val vm = NearbyViewModel(repository, context, TokenEventBus(tokens))
        vm.startLocationListening()
        // 20 is the size of the first page.
        awaitMain { vm.uiState.value.hasLocation && vm.uiState.value.users.size == 20 }
        vm.loadMore()
        awaitMain { vm.uiState.value.users.size == 21 }
        // Nearest first, which here is also the order in which the neighbours were made.
        assertEquals(neighbours.map { it.userId }, vm.uiState.value.users.map { it.userId })
    }
}
