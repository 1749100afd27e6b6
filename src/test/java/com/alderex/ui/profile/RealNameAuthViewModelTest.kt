package com.alderex.ui.profile

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.chat.UserRepository
import app.storage.TokenStore
import com.alderex.data.remote.api.UserApi
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.events.UserInfoEvent
import social.events.UserInfoFlow
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RealNameAuthViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = SocialBackend()
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        backend.close()
    }

    @Test
    fun openingTheRealNamePagePublishesTheSignedInUser() {
        val me = backend.User("13800000321")
        val tokens = TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "session.preferences_pb") })
        val repository = UserRepository(me.retrofit.create(UserApi::class.java), UserProfileCacheRepository(me.db),
            me.db.footprintDao(), me.db.profileViewerCacheDao(), tokens)
        val bus = UserInfoFlow()

        RealNameAuthViewModel(repository, bus)
        awaitMain { bus.flow.replayCache.isNotEmpty() }
        assertEquals(me.userId, (bus.flow.replayCache.single() as UserInfoEvent).userId)
    }
}
