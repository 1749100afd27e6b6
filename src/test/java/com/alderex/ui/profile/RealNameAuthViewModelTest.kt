/*
 * Tests the real-name verification view model in three ways. Creating it should publish the
 * signed-in user on the user-info bus. Filling in and submitting the Compose screen should verify
 * an unverified user. An ID number with a wrong check digit should be rejected without being sent.
 * Each test builds a user repository over a backend user and a DataStore created in storeScope.
 * @After cancels that scope before closing the backend, which ends the stores' work.
 */
package com.alderex.ui.profile

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.cache2.UserProfileCacheRepository
import app.profile.ui.HelpFeedbackAction
import app.chat.UserRepository
import app.coroutine.utils.ScreenUtils
import app.storage.TokenStore
import app.theme.WhereDrunkTheme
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import social.events.UserInfoEvent
import social.events.UserInfoFlow
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RealNameAuthViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = SocialBackend()
    /**
     * DataStores created in this scope run on the IO dispatcher. SupervisorJob keeps a failure in
     * one store from cancelling the others.
     */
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

        // The instance is not kept, because only its side effect of publishing on bus is checked.
        RealNameAuthViewModel(repository, bus)
        // Reading replayCache relies on the bus replaying, so the event emitted during
        // construction can still be read afterwards.
        awaitMain { bus.flow.replayCache.isNotEmpty() }
        // single() also fails if more than one event was published.
        assertEquals(me.userId, (bus.flow.replayCache.single() as UserInfoEvent).userId)
    }

    @Test
    fun aNameAndIdNumberSubmittedOnTheScreenVerifyTheUser() {
        // With verified = false the user starts unverified, so the screen shows the form rather
        // than the completed notice.
        val vm = RealNameAuthViewModel(repository(backend.User("13800000322", verified = false)), UserInfoFlow())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent {
            WhereDrunkTheme(darkTheme = false, dynamicColor = false) { ScreenUtils.RealNameAuthScreen(onNavigateBack = {}, model = vm) }
        }
        awaitMain { !vm._uiState.value.isLoadingStatus } // the form shows once the status has loaded: not verified
        // Each field is found by its placeholder text, and input goes through the UI rather than
        // into the state directly.
        compose.onNodeWithText("请输入真实姓名").performTextInput("李四")
        compose.onNodeWithText("请输入18位身份证号").performTextInput("11010519491231002x")
        vm.onBackImageClick()
        // Submitting through the button means the values reach the view model exactly as the
        // screen passes them on.
        compose.onNodeWithText("提交认证").performClick()
        awaitMain { vm._uiState.value.isVerified }
        // Once verification succeeds, the submitting flag must be back to false.
        assertEquals(false, vm._uiState.value.isSubmitting)
        compose.onNodeWithText("已完成实名认证").assertExists()
        // Destroying the activity ends its composition before the test returns.
        activity.destroy()
    }

    @Test
    fun anIdNumberWithAWrongCheckDigitIsRefusedBeforeSending() {
        val vm = RealNameAuthViewModel(repository(backend.User("13800000323")), UserInfoFlow())
        // The state is set directly, with no screen, so only the view model's own check runs. The
        // first 17 digits, weighted 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2, sum to 167. Since 167 mod
        // 11 is 2, the check character is X. So a final 1 is wrong, while the same digits ending
        // in x pass in the test above.
        vm._uiState.value = vm._uiState.value.copy(realName = "李四", idCardNo = "110105194912310021")

        // Invoking HelpFeedbackAction(vm, 2) triggers the check whose result the next two
        // assertions read.
        HelpFeedbackAction(vm, 2)()
        assertEquals("身份证号格式不正确", vm._uiState.value.idCardError)
        // isSubmitting staying false shows that no request was started.
        assertEquals(false, vm._uiState.value.isSubmitting)
    }

    /**
     * Each user gets a store file named after its phone number, so stores built for different
     * users never share a file.
     */
    private fun repository(me: SocialBackend.User) = UserRepository(me.retrofit.create(UserApi::class.java),
        UserProfileCacheRepository(me.db), me.db.footprintDao(), me.db.profileViewerCacheDao(),
        TokenStore(PreferenceDataStoreFactory.create(scope = storeScope) { File(folder.root, "${me.phone}.preferences_pb") }))
}
