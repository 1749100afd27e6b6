package app.party.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.PartyRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Party detail from the app's start: the host opens the party from my parties, starts it and ends it. */
@RunWith(RobolectricTestRunner::class)
class PartyDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @Test
    fun hostStartsAndEndsTheParty() {
        app.start("13800000702")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        val parties = component.partyRepositoryProvider.get() as PartyRepository
        val partyId = runBlocking {
            (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X"))
            parties.createParty("周六派对", null, "2030-01-05T20:00:00", 6, 0, null, null, "河边", null, null).getOrThrow()
        }

        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我发起的")
        compose.onNodeWithText("我发起的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周六派对")
        compose.onNodeWithText("周六派对").performSemanticsAction(SemanticsActions.OnClick)

        app.awaitText("开始聚会")
        compose.onNodeWithText("开始聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("结束聚会")
        assertEquals(1, runBlocking { parties.getPartyDetail(partyId).getOrThrow()!!.status })
        compose.onNodeWithText("结束聚会").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒局已结束")
        assertEquals(2, runBlocking { parties.getPartyDetail(partyId).getOrThrow()!!.status })
    }
}
