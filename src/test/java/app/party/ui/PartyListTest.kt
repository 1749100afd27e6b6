/*
 * Seeds public parties on the server from other users, then reaches 发现酒局 through 我的 and 我的酒局 as a
 * user would. One test checks which parties are listed, narrows them with a search and opens one;
 * the other seeds 25 parties, swipes until the second page appears, then opens the create form
 * from the list's button.
 */
package app.party.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.alderex.SignedInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The party list from the app's start: 我的 -> 我的酒局 -> 发现酒局, a search, a party's detail. */
@RunWith(RobolectricTestRunner::class)
class PartyListTest {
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
    fun thePublicPartiesShowASearchNarrowsThemAndOneOpensItsDetail() {
        val (_, host) = otherUser("13800000771")
        runBlocking {
            host.createParty("周五小酌", null, "2030-03-01T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow()
            host.createParty("江边撸串", null, "2030-03-02T19:00:00", 6, 0, null, null, "滨江路", null, null).getOrThrow()
            // Created with 2 where the other two pass 0; the list below must leave this one out.
            host.createParty("只请熟人", null, "2030-03-03T19:00:00", 6, 2, null, null, "家里", null, null).getOrThrow()
        }
        app.start("13800000770")
        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("发现酒局")
        compose.onNodeWithText("发现酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周五小酌")
        app.awaitText("江边撸串")
        assertFalse("只请熟人" in app.texts())

        // 滨江 is in one party's place only
        compose.onNode(hasSetTextAction()).performTextInput("滨江")
        app.await("the search kept only 江边撸串") { "周五小酌" !in app.texts() && "江边撸串" in app.texts() }
        compose.onNodeWithText("江边撸串").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("加入聚会")
    }

    @Test
    fun theListsEndLoadsTheNextPageAndItsButtonOpensTheCreateForm() {
        // 25 public parties, the newest first: the first page holds 第25局 to 第6局
        val hosts = listOf("13800000772", "13800000773", "13800000774").map { otherUser(it).second }
        // Party n goes to host (n - 1) / 10: 第1局 to 第10局 to the first host, 第11局 to 第20局 to the
        // second, 第21局 to 第25局 to the third.
        runBlocking { (1..25).forEach { n -> hosts[(n - 1) / 10].createParty("第${n}局", null, "2030-04-01T20:00:00", 6, 0, null, null, "老地方", null, null).getOrThrow() } }
        app.start("13800000775")
        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("发现酒局")
        compose.onNodeWithText("发现酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("第25局")
        // The list is the single node with a scroll-to-index action; this interaction is reused
        // for every swipe.
        val list = compose.onNode(hasScrollToIndexAction())
        // Each poll swipes once more, so the loop ends when 第6局, the first page's last item, is on
        // screen.
        app.await("the list's end showed") { list.performTouchInput { swipeUp() }; "第6局" in app.texts() }
        // the second page's parties go below the list's end
        app.await("the second page (第5局 to 第1局) came in") {
            list.performTouchInput { swipeUp() }
            "第5局" in app.texts()
        }
        // 发起聚会 opens the create form (the list's events through PartyListCollector)
        compose.onNodeWithContentDescription("发起聚会").performSemanticsAction(SemanticsActions.OnClick)
        // The create form is recognised by its submit button's text, the same text
        // CreatePartyScreenTest waits for.
        app.awaitText("🥂 发起酒局邀请")
    }
}
