/*
 * Renders the nearby screen alone in a bare ComponentActivity, with its repository, token store
 * and view model built by hand from a SocialBackend user's Retrofit client and database rather
 * than through the whole app. One user sends a location near the fixed device position given to
 * the location client, and a second user opens the screen. The test taps the listed neighbour and
 * checks that the neighbour's id reaches the screen's second callback. stop clears the fixed
 * position, cancels the DataStore's scope and closes the backend after each test.
 */
package app.status.ui

import android.os.Looper
import android.Manifest
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.chat.StatusRepository
import app.network.NetworkMonitorImpl
import app.storage.TokenEventBus
import app.storage.TokenStore
import app.theme.WhereDrunkTheme
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.model.LocationUpdateRequest
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import com.alderex.ui.status.NearbyViewModel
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NearbyScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    /**
     * The SupervisorJob keeps one failing child from cancelling the store's other work. stop
     * cancels the whole scope when the test ends.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        AMapLocationClient.setDeviceFix(null)
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun theScreenListsTheNeighbourAndOpensTheirPage() {
        val neighbour = backend.User("13800000411")
        // The neighbour's position differs from the device fix set below by 0.0003 in each value,
        // which keeps the two users close together.
        runBlocking { neighbour.retrofit.create(StatusApi::class.java).updateLocation(LocationUpdateRequest(31.2301, 121.4737)) }
        val me = backend.User("13800000412")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = StatusRepository(me.retrofit.create(StatusApi::class.java), me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context))
        // Backing the DataStore file with the rule's temporary folder means no session outlives
        // the test.
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        AMapLocationClient.setDeviceFix(AMapLocation(31.2304, 121.4740, "外滩", 0, "success"))
        val vm = NearbyViewModel(repository, context, TokenEventBus(tokens))
        // 0 stands for "nothing opened yet", so the wait below depends on the neighbour's id not
        // being 0.
        var opened = 0L

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // The location permission is granted before the content is set, so the screen finds it
        // already held.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.setContent {
            WhereDrunkTheme(darkTheme = false, dynamicColor = false) { NearbyScreen({}, { opened = it }, vm) }
        }
        awaitMain { vm.uiState.value.users.isNotEmpty() }
        // single() fails unless exactly one user is listed: the neighbour, not me.
        compose.onNodeWithText(vm.uiState.value.users.single().nickname).performClick()
        awaitMain { opened != 0L }
        assertEquals(neighbour.userId, opened)
        controller.pause().stop().destroy() // no screen is left running for the next test
        // Idling runs the tasks queued by the teardown before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
