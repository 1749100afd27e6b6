/*
 * Checks decoration templates end to end. One test taps through the profile tab until the server
 * records an applied template. The other builds DecorationViewModel from the app's generated
 * component and applies a template the server refuses. The backend is shared by the class, and
 * each test signs in a different user. Decorations.applied reads the server's record and gives
 * null when nothing was applied.
 */
package app.composables2

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.cache2.CacheMetaDao
import app.cache2.ProfileCacheDao
import app.component.ApplicationComponent
import app.storage.TokenEventBus
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.ApiService
import com.alderex.ui.decoration.DecorationViewModel
import db.VipRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Decorations

/** The decoration page from the app's start: the profile tab's 个性装扮 entry, a template applied on the server. */
@RunWith(RobolectricTestRunner::class)
class DecorationScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * This tap advances no clock; the awaitText that follows each tap is what lets the UI settle.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun aTemplateTappedOnTheDecorationPageIsAppliedOnTheServer() {
        app.start("13700000611")
        tap("我的")
        app.awaitText("个性装扮")
        tap("个性装扮")
        app.awaitText("选择装扮")
        app.awaitText("清新")
        tap("清新")
        // Up to 100 rounds, each of 100 ms compose time, a looper drain and a 10 ms real sleep,
        // stopping as soon as the server holds an applied template.
        for (step in 0 until 100) {
            if (Decorations.applied(SignedInApp.server, app.userId) != null) break
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The 清新 tile must reach the server as template 2. If the loop ran out, null fails here.
        assertEquals(2L, Decorations.applied(SignedInApp.server, app.userId))
    }

    @Test
    fun aTemplateTheServerRefusesForTheUsersVipLevelOpensTheVipPromptInsteadOfApplying() {
        app.start("13700000612")
        val c = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        // Each dependency comes from the app's own providers, so the view model shares the app's
        // API service, caches and token bus instead of fakes.
        val vm = DecorationViewModel(c.apiServiceProvider.get() as ApiService, c.provideProfileCacheDaoProvider.get() as ProfileCacheDao,
            c.cacheMetaDaoProvider.get() as CacheMetaDao, c.vipRepositoryProvider.get() as VipRepository, c.tokenEventBusProvider.get() as TokenEventBus)
        // Template 3 needs VIP 1; a free user's apply is checked by the server (as when the page's level is stale).
        runBlocking { applyDecoration(vm, 3) }
        // The server's refusal must turn into showVipDialog, and the server must record no applied
        // template.
        assertEquals(true, vm.uiState.value.showVipDialog)
        assertEquals(null, Decorations.applied(SignedInApp.server, app.userId))
    }
}
