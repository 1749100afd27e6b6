package com.alderex.ui.status

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.cache2.UserProfileCacheRepository
import app.chat.StatusRepository
import app.chat.UserRepository
import app.network.NetworkMonitorImpl
import app.status.ui.ShowErrorEvent
import app.storage.TokenStore
import com.alderex.data.remote.api.StatusApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.FriendListFlows
import java.io.File
import java.time.Duration
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class PublishStatusViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    /**
     * Signed in on first use, inside the running test.
     */
    private val me by lazy { backend.User("13800000501") }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val statusApi by lazy { me.retrofit.create(StatusApi::class.java) }
    /**
     * Built on first use; its session store lives in this test's temporary folder and runs on
     * storeScope.
     */
    private val users by lazy {
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
    }

    @Test
    fun aStatusWithoutAPhotoIsNotSent() {
        val vm = PublishStatusViewModel(StatusRepository(statusApi, me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context)),
            FriendListFlows(), users, context)
        vm.updateContent("只有文字")
        var event: Any? = null
        // The collector takes only the first event; it runs on storeScope, so stop cancels it if
        // no event ever comes.
        storeScope.launch { event = vm.events.first() }
        // Publishing waits until the collector has subscribed to the view model's channel, so the
        // event cannot be sent while nobody is collecting.
        awaitMain { vm.eventChannel.subscriptionCount.value > 0 }
        vm.publishStatus()
        awaitMain { event != null }
        assertEquals("请至少选择一张照片", (event as ShowErrorEvent).message)
        // The server's recommend feed must still be empty.
        assertEquals(emptyList<Any>(), runBlocking { statusApi.getPublicFeed(1, 20, "recommend", null, null) }.body()!!.data!!.list)
    }

    @Test
    fun aPublishedPhotoStatusShowsInThePublicFeed() {
        // A 40×30 ARGB bitmap compressed to JPEG at quality 90 gives a real image file to upload.
        val photo = folder.newFile("beer.jpg").also { file ->
            file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

        val vm = PublishStatusViewModel(StatusRepository(statusApi, me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context)),
            FriendListFlows(), users, context)
        vm.updateContent("精酿 干杯")
        vm.addImage(Uri.fromFile(photo))
        vm.publishStatus()
        // The wait also ends on an audit rejection, in which case the !! on the next line fails
        // the test.
        awaitMain { vm.uiState.value.publishedStatusId != null || !vm.uiState.value.isPublishing && vm.uiState.value.auditRejectReason != null }
        val id = vm.uiState.value.publishedStatusId!!

        val feed = runBlocking { statusApi.getPublicFeed(1, 20, "recommend", null, null) }.body()!!.data!!.list
        assertEquals("精酿 干杯", feed.single { it.id == id }.content)
        // The one added image gives exactly one photo URL.
        assertEquals(1, feed.single { it.id == id }.photoUrls.size)
        // The location is hidden by default: another user sees no coordinates.
        val other = backend.User("13800000502").retrofit.create(StatusApi::class.java)
        // Read through a second user's client; the latitude must be null for them.
        assertEquals(null, runBlocking { other.getPublicFeed(1, 20, "recommend", null, null) }.body()!!.data!!.list.single { it.id == id }.latitude)
    }

    @Test
    fun aStatusWithExpiryHoursExpiresThatLateAndZeroHoursNever() {
        val photo = folder.newFile("wine.jpg").also { file ->
            file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // A new view model per call, so each publish starts from a fresh state.
        fun publish(hours: Int): DrinkingStatusInfo {
            val vm = PublishStatusViewModel(StatusRepository(statusApi, me.db.statusCacheDao(), me.db.cacheMetaDao(), NetworkMonitorImpl(context)),
                FriendListFlows(), users, context)
            vm.updateContent("${hours} 小时")
            vm.addImage(Uri.fromFile(photo))
            // expireHours is set directly on the state rather than through a UI action.
            vm.state.update { it.copy(expireHours = hours) }
            vm.publishStatus()
            awaitMain { vm.uiState.value.publishedStatusId != null || !vm.uiState.value.isPublishing && vm.uiState.value.auditRejectReason != null }
            return runBlocking { statusApi.getStatusDetail(vm.uiState.value.publishedStatusId!!) }.body()!!.data!!
        }
        val temporary = publish(6)
        // For 6 hours, 360 minutes must lie between createTime and expireTime, both parsed as
        // local date-times without a zone.
        assertEquals(Duration.ofHours(6).toMinutes(),
            Duration.between(LocalDateTime.parse(temporary.createTime), LocalDateTime.parse(temporary.expireTime)).toMinutes())
        // With 0 hours, the stored status has no expiry time at all.
        assertEquals(null, publish(0).expireTime)
    }
}
